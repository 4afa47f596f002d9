/*
 * Builds a SID URL, with a colon before the SID, and marks IS_SID true. Host dbhost, port 1521 and
 * schema ORCL give jdbc:oracle:thin:@dbhost:1521:ORCL.
 */
package br.com.miletix.winthor.installer.components.connection;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.Variavel;

public final class OracleSidConnectionFactory extends AbstractConnectionFactory	{
	private static final String TEMPLATE_URL = "jdbc:oracle:thin:@%s:%s:%s";

	OracleSidConnectionFactory(DataLoader dataLoader) {
		super(dataLoader);
	}

	@Override
	 protected String createUrl()  {
		getDataLoader().setValue(Variavel.IS_SID, "true");

		return String.format(TEMPLATE_URL, getHost(), getPort(), getSchema());
    }
}
