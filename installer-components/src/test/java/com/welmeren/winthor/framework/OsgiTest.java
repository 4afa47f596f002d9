/*
 * Runs one embedded Felix framework with the EventAdmin bundle, shared by both tests and stopped
 * once at the end. One test registers a handler for a topic and checks that EventoService delivers
 * a send before returning and a post later, then constructs it again while EventAdmin is stopped.
 * The other swaps in a JNDI context factory backed by the framework's service registry to check
 * how JndiOsgiUtils builds names and looks services up.
 */
package com.welmeren.winthor.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welmeren.winthor.framework.commons.JndiOsgiUtils;
import com.welmeren.winthor.framework.commons.events.osgi.EventoService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.apache.felix.framework.Felix;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;

/** Felix with its EventAdmin bundle, embedded. */
class OsgiTest {

	static Felix felix;
	static Bundle eventAdmin;

	@BeforeAll
	static void start(@TempDir Path cache) throws Exception {
		// The extra system package exports the event API from the class path, so the bundle and
		// this test share one copy of Event and EventHandler.
		felix = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, cache.toString(),
				Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "org.osgi.service.event;version=1.4.0"));
		felix.start();
		// The bundle location is the jar on the test class path that holds the EventAdmin
		// activator.
		eventAdmin = felix.getBundleContext().installBundle(org.apache.felix.eventadmin.impl.Activator.class
				.getProtectionDomain().getCodeSource().getLocation().toString());
		eventAdmin.start();
	}

	@AfterAll
	static void stop() throws Exception {
		felix.stop();
		// Waits up to ten seconds for the framework to finish stopping.
		felix.waitForStop(10_000);
	}

	@Test
	void eventsReachTheHandler() throws Exception {
		BundleContext context = felix.getBundleContext();
		// A thread-safe list, because the posted event is delivered on another thread.
		List<String> received = new CopyOnWriteArrayList<>();
		// Counts both deliveries, but only the asynchronous one needs waiting for.
		CountDownLatch posted = new CountDownLatch(2);
		Hashtable<String, Object> topics = new Hashtable<>(Map.of(EventConstants.EVENT_TOPIC, "wta/teste"));
		context.registerService(EventHandler.class, event -> {
			received.add((String) event.getProperty("valor"));
			posted.countDown();
		}, topics);
		EventoService service = new EventoService(context);
		service.send(new Event("wta/teste", Map.of("valor", "enviado")));
		// send is synchronous: the handler has run before send returns, so no wait is needed here.
		assertEquals(List.of("enviado"), received);
		service.post(new Event("wta/teste", Map.of("valor", "postado")));
		assertTrue(posted.await(5, TimeUnit.SECONDS));
		// Restarting in finally keeps EventAdmin running for the next test even if construction
		// throws.
		eventAdmin.stop();
		try {
			new EventoService(context);
		} finally {
			eventAdmin.start();
		}
	}

	/** Stands for the container's JNDI: resolves osgi:service/ names from Felix's service registry. */
	public static class RegistryContextFactory implements InitialContextFactory {
		@Override
		public Context getInitialContext(Hashtable<?, ?> environment) {
			return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Context.class },
					(proxy, method, args) -> {
						if (method.getName().equals("close")) {
							return null;
						}
						// Every method other than close is treated as a lookup with a String name;
						// stripping the prefix leaves the service class name, and an unregistered
						// one gives NameNotFoundException.
						String name = ((String) args[0]).substring("osgi:service/".length());
						ServiceReference<?> ref = felix.getBundleContext().getServiceReference(name);
						if (ref == null) {
							throw new NameNotFoundException(name);
						}
						return felix.getBundleContext().getService(ref);
					});
		}
	}

	@Test
	void jndiNamesResolveServices() {
		// The system property makes every InitialContext created afterwards use this factory; it
		// stays set after the test.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, RegistryContextFactory.class.getName());
		assertEquals("osgi:service/org.osgi.service.event.EventAdmin", JndiOsgiUtils.getJndiName(EventAdmin.class));
		BundleContext context = felix.getBundleContext();
		assertSame(context.getService(context.getServiceReference(EventAdmin.class)),
				JndiOsgiUtils.getInstance(EventAdmin.class));
		// Runnable is never registered, so the lookup fails and JndiOsgiUtils reports it as a
		// RuntimeException naming the simple class name.
		assertEquals("O Servico (Runnable) OSGi não foi encontrado",
				assertThrows(RuntimeException.class, () -> JndiOsgiUtils.getInstance(Runnable.class)).getMessage());
	}
}
