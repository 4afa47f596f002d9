/*
 * Looks up OSGi services through JNDI under the name osgi:service/ followed by the fully qualified
 * class name, and opens and closes a fresh InitialContext for each lookup.
 */
package com.welmeren.winthor.framework.commons;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.lang3.Validate;

public final class JndiOsgiUtils {

	private JndiOsgiUtils() {
	}

	public static <T> T getInstance(Class<T> clazz) {
		InitialContext context = null;
		try {
			context = new InitialContext();
			String jndiName = getJndiName(clazz);
			// This cast is unchecked, so an object of another type surfaces as a
			// ClassCastException where the caller uses it.
			return (T) context.lookup(jndiName);
		} catch (Exception ex) {
			// Any lookup failure becomes the service-not-found message, and the original exception
			// is not attached.
			throw new RuntimeException(errorMessage(clazz));
		} finally {
			if (context != null) {
				try {
					context.close();
				} catch (NamingException ex) {
					// falha ao fechar não muda o resultado da busca
				}
			}
		}
	}

	private static String errorMessage(Class<?> clazz) {
		return String.format("O Servico (%s) OSGi não foi encontrado", clazz.getSimpleName());
	}

	public static String getJndiName(Class<?> clazz) {
		Validate.notNull(clazz, "Classe informada inválida");
		// For example, java.lang.String maps to osgi:service/java.lang.String.
		return String.format("osgi:service/%s", clazz.getName());
	}
}
