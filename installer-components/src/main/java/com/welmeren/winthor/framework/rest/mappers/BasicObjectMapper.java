/*
 * Jackson ObjectMapper preset for the REST layer that writes dates as text, ignores unknown JSON
 * properties, omits nulls, and handles java.time, JDK 8 types, Codahale metrics and Vavr types.
 * Subclasses can add per-class serializers that run a Transform on a value and write its result
 * instead. Those serializers collect in one SimpleModule. Spring's afterPropertiesSet registers
 * that module only after calling the addModules hook, so every addition must happen inside that
 * hook.
 */
package com.welmeren.winthor.framework.rest.mappers;

import com.codahale.metrics.json.HealthCheckModule;
import com.codahale.metrics.json.MetricsModule;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import io.vavr.jackson.datatype.VavrModule;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public class BasicObjectMapper extends ObjectMapper implements InitializingBean {

	private static final long serialVersionUID = 1L;

	@Autowired
	private transient ApplicationContext context;

	private SimpleModule module = new SimpleModule("WinThor Jackson Conversion Module");

	public BasicObjectMapper() {
		this.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

		this.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		this.setSerializationInclusion(JsonInclude.Include.NON_NULL);

		this.registerModule(new JavaTimeModule());
		this.registerModule(new Jdk8Module());
		this.registerModule(new HealthCheckModule());
		// Rates are reported per second and durations in milliseconds, with samples included in
		// the output.
		this.registerModule(new MetricsModule(TimeUnit.SECONDS, TimeUnit.MILLISECONDS, true));
		this.registerModule(new VavrModule());

	}

	protected <T> void addSerializer(final Class<T> clazz, final Transform<T, ?> transform) {
		// Whenever a value of clazz is written, the transform's output is written in its place.
		module.addSerializer(clazz, new DtoEncoderSerializer<>(transform));
	}

	protected <T, I extends Transform<T, ?>> void addSerializer(final Class<T> clazz, final Class<I> transformClass) {
		// Looks up the transform as a Spring bean by type; getBean throws if no single bean of
		// that type exists.
		Transform<T, ?> transform = context.getBean(transformClass);

		module.addSerializer(clazz, new DtoEncoderSerializer<>(transform));
	}

	/**
	 * Generic DTO adapter serializer for the writer
	 *
	 * @param <T>
	 *            type of the input value
	 */
	private class DtoEncoderSerializer<T> extends JsonSerializer<T> {

		private final Transform<T, ?> encoder;

		DtoEncoderSerializer(final Transform<T, ?> encoder) {
			this.encoder = encoder;
		}

		@Override
		public void serialize(final T value, final JsonGenerator jgen, final SerializerProvider prov)
				throws IOException {
			// writeObject hands the converted value back to the mapper, so its type is serialized
			// with this mapper's settings and modules.
			jgen.writeObject(encoder.parse(value));
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	@Override
	public final void afterPropertiesSet() throws Exception {
		// The hook runs first so every serializer it adds is already in the module when the module
		// is registered; the method is final so subclasses cannot change this order.
		addModules();

		registerModule(module);

	}

	/**
	 * Hook for subclasses to register their serializers before the module is registered.
	 */
	protected void addModules() {
	}

}
