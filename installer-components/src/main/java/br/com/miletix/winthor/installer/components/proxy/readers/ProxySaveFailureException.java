/*
 * Unchecked exception wrapping an I/O failure while writing the proxy settings file.
 */
package br.com.miletix.winthor.installer.components.proxy.readers;

public class ProxySaveFailureException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ProxySaveFailureException(Throwable cause) {
		super("Falha ao salvar arquivo de configuração de proxy!", cause);
	}
}
