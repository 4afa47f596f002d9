/*
 * Builds a service-name URL and marks IS_SID false. Host dbhost, port 1521 and schema ORCL give
 * jdbc:oracle:thin:@dbhost:1521/ORCL.
 */
package br.com.miletix.winthor.installer.components.connection;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.Variavel;

final class OracleServiceNameConnectionFactory extends AbstractConnectionFactory {
	private static final String TEMPLATE_URL = "jdbc:oracle:thin:@%s:%s/%s";

	OracleServiceNameConnectionFactory(final DataLoader dataLoader) {
		super(dataLoader);
	}

	@Override
	public String createUrl() {
		// The flag is written before any connection is tried, so it is set even if this URL then
		// fails.
		getDataLoader().setValue(Variavel.IS_SID, "false");

		return String.format(TEMPLATE_URL, getHost(), getPort(), getSchema());
	}
}
