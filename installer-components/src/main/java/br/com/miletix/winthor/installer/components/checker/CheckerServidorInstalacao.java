/*
 * Confirms that SERVER_HOST names the machine running the installer. checar delegates to valido,
 * which picks the rule from USE_HOSTNAME. As an address, the host must appear in the local IP list
 * from ExistingIPAdressValidator; as a hostname, it only has to resolve. Any failure throws
 * InstaladorException built from the message and the SERVER_HOST variable.
 */
package br.com.miletix.winthor.installer.components.checker;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.InstaladorException;
import br.com.miletix.winthor.installer.components.shared.Variavel;
import br.com.miletix.winthor.installer.components.validator.ExistingIPAdressValidator;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.commons.lang3.StringUtils;

public final class CheckerServidorInstalacao {

	private final DataLoader dataLoader;

	private CheckerServidorInstalacao(DataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	public static CheckerServidorInstalacao valueOf(DataLoader dataLoader) {
		return new CheckerServidorInstalacao(dataLoader);
	}

	public void checar() {
		if (!this.valido(dataLoader.getValue(Variavel.SERVER_HOST))) {
			throw new InstaladorException("O host '%s' não pertence a este servidor", dataLoader, Variavel.SERVER_HOST);
		}
	}

	private boolean valido(String host) {
		// Boolean.parseBoolean ignores case and returns false for null, so an unset USE_HOSTNAME
		// selects the IP-list check.
		if (!Boolean.parseBoolean(dataLoader.getValue(Variavel.USE_HOSTNAME))) {
			return ExistingIPAdressValidator.obterListaIp().contains(host);
		}
		try {
			// A blank host returns false before any lookup. InetAddress.getByName either returns
			// an address or throws, so a name that doesn't resolve ends up in the catch below.
			return StringUtils.isNotBlank(host) && InetAddress.getByName(host) != null;
		} catch (UnknownHostException ex) {
			return false;
		}
	}
}
