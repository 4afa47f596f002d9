/*
 * Unchecked exception naming the parameter that could not be read, keeping the underlying cause.
 */
package br.com.miletix.winthor.installer.components.shared;

public class ParamReadException extends RuntimeException {

	private static final long serialVersionUID = 347079424221641419L;

	public ParamReadException(String param, Throwable cause) {
		super("Falha ao obter o parâmetro '" + param + "'", cause);
	}

}
