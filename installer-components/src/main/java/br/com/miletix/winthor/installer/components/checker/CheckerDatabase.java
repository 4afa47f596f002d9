/*
 * Checks the database connection settings kept in a DataLoader. When IS_TNS is set, checar hands
 * the loader to ConnectionUrlBuilder.tnsValidate. Otherwise it takes the URL from
 * ConnectionUrlBuilder.valueOf and writes it back as DB_URL, so later steps read it from the same
 * loader.
 */
package br.com.miletix.winthor.installer.components.checker;

import br.com.miletix.winthor.installer.components.connection.ConnectionUrlBuilder;
import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.Variavel;

public class CheckerDatabase {

	private final DataLoader dataLoader;

	public CheckerDatabase(DataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	public boolean isTNS() {
		// Only the exact lowercase text "true" counts; "TRUE", null or anything else gives false.
		// isSID follows the same rule.
		return "true".equals(dataLoader.getValue(Variavel.IS_TNS));
	}

	public boolean isSID() {
		return "true".equals(dataLoader.getValue(Variavel.IS_SID));
	}

	/**
	 * Valida a conexão com o banco e guarda a url que conectou.
	 */
	public void checar() throws Exception {
		if (isTNS()) {
			ConnectionUrlBuilder.tnsValidate(dataLoader);
		} else {
			dataLoader.setValue(Variavel.DB_URL, ConnectionUrlBuilder.valueOf(dataLoader));
		}
	}
}
