/*
 * Package-private unchecked exception raised when the Maven settings file cannot be built. It
 * either wraps a cause or lists the builder's problems.
 */
package br.com.miletix.winthor.installer.components.proxy.readers;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.maven.settings.building.SettingsProblem;

class InvalidProxySettingsException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidProxySettingsException(Throwable cause) {
		super("O Arquivo de configurações do Maven está com erros!", cause);
	}

	@SuppressWarnings("ConstantConditions")
	InvalidProxySettingsException(List<SettingsProblem> problems) {
		// Problem messages are joined with no separator, so problems "A" and "B" read as
		// "...erros! AB".
		super("O Arquivo de configurações do Maven está com erros! " + problems.stream()
						.map(SettingsProblem::getMessage)
						.collect(Collectors.joining()));
	}

}
