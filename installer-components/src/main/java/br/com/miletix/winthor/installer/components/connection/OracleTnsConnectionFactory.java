/*
 * Connects through a tnsnames alias, using the schema value as the alias in
 * jdbc:oracle:thin:@ALIAS.
 */
package br.com.miletix.winthor.installer.components.connection;

import br.com.miletix.winthor.installer.components.shared.DataLoader;

import java.sql.SQLException;

public final class OracleTnsConnectionFactory extends AbstractConnectionFactory {
	private static final String TEMPLATE_URL = "jdbc:oracle:thin:@%s";

	public OracleTnsConnectionFactory(final DataLoader dataLoader) {
		super(dataLoader);
	}

	@Override
	public String  getUrl() throws ClassNotFoundException, SQLException  {
		// The driver reads tnsnames.ora from this directory, so this JVM-wide property must be set
		// before super.getUrl probes the connection.
		System.setProperty("oracle.net.tns_admin", getTnsLocation());
		return super.getUrl();

    }

	@Override
	protected String createUrl() {
		return String.format(TEMPLATE_URL, getSchema());
	}
}
