package br.com.miletix.winthor.installer.components.connection;

import br.com.miletix.winthor.installer.components.shared.DataLoader;

final class OracleServiceNameConnectionFactory extends AbstractConnectionFactory {
	private static final String TEMPLATE_URL = "jdbc:oracle:thin:@%s:%s/%s";

	OracleServiceNameConnectionFactory(final DataLoader dataLoader) {
		super(dataLoader);
	}

	@Override
	public String createUrl() {
		return String.format(TEMPLATE_URL, getHost(), getPort(), getShema());
	}
}
