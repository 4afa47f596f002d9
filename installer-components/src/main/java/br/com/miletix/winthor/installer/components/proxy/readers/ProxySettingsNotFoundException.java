/*
 * Unchecked exception naming the absolute path at which no readable Maven settings file was found.
 */
package br.com.miletix.winthor.installer.components.proxy.readers;

public class ProxySettingsNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ProxySettingsNotFoundException(String location) {
		super("Não foi possível encontrar as configurações maven no diretório '" + location + "'");
	}

}
