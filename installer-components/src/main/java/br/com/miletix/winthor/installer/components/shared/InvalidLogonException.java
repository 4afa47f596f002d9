/*
 * Unchecked exception with a fixed message that the given user lacks permission to start system
 * services. It can optionally wrap a cause.
 */
package br.com.miletix.winthor.installer.components.shared;

public class InvalidLogonException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidLogonException(Throwable cause) {
		super("O Usuário informado não possui permissões para iniciar serviços do Sistema", cause);
	}

	public InvalidLogonException() {
		super("O Usuário informado não possui permissões para iniciar serviços do Sistema");
	}

}
