/*
 * Unchecked exception naming the parameter that could not be updated, keeping the underlying
 * cause.
 */
package br.com.miletix.winthor.installer.components.shared;

public class ParamUpdateException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ParamUpdateException(String param, Throwable cause) {
		super("Falha ao atualizar o parâmetro '" + param + "'", cause);
	}

}
