/*
 * Unchecked exception with a fixed Portuguese message for failing to reach external servers
 * through the configured proxy.
 */
package br.com.miletix.winthor.installer.components.proxy;

public class ProxyConnectionFailureException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ProxyConnectionFailureException() {
		super("Não foi possível se comunicar com os servidores externos utilizando o proxy informado");
	}

}
