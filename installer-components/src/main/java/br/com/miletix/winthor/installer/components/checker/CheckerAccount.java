/*
 * Stops the install when the service account name or password is missing: checar reads both from
 * the DataLoader, name first, and throws an InstaladorException naming the first one that is
 * blank.
 */
package br.com.miletix.winthor.installer.components.checker;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.InstaladorException;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import org.apache.commons.lang3.StringUtils;

public final class CheckerAccount {

	private final DataLoader dataLoader;

	private CheckerAccount(DataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	public static CheckerAccount valueOf(DataLoader dataLoader) {
		return new CheckerAccount(dataLoader);
	}

	public void checar() {
		for (Variavel variavel : new Variavel[] { Variavel.ACCOUNT_NAME, Variavel.ACCOUNT_PASSWORD }) {
			// StringUtils.isBlank treats null, empty and whitespace-only text alike, so a password
			// of only spaces is rejected too.
			if (StringUtils.isBlank(dataLoader.getValue(variavel))) {
				throw new InstaladorException(variavel.getDescricao() + " não informado(a)");
			}
		}
	}
}
