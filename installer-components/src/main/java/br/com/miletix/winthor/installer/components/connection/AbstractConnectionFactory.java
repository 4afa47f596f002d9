/*
 * Base for the Oracle JDBC factories. It reads host, port, schema, credentials and TNS path from
 * the DataLoader on every call and leaves only the URL format to subclasses. getUrl loads the
 * driver, asks createUrl for the URL and proves it by opening and closing a connection, so a URL
 * is returned only after a login succeeds.
 */
package br.com.miletix.winthor.installer.components.connection;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

abstract class AbstractConnectionFactory implements ConnectionFactory {
	private static final String ORACLE_DRIVER = "oracle.jdbc.OracleDriver";
	private final DataLoader dataLoader;

	public AbstractConnectionFactory(final DataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	@Override
	public String getUrl() throws ClassNotFoundException, SQLException {
		Class.forName(ORACLE_DRIVER);
		final String jdbcUrl = createUrl();
		createConnection(jdbcUrl).close();
		return jdbcUrl;
	}

	@Override
	public Connection createConnection(final String url) throws SQLException {
		return DriverManager.getConnection(url, getUsername(), getPassword());
	}

	@Override
	public Connection createConnection() throws SQLException, ClassNotFoundException {
		// This goes through getUrl, so each call opens and closes a probe connection before
		// opening the one it returns.
		return DriverManager.getConnection(getUrl(), getUsername(), getPassword());
	}

	protected abstract String createUrl();

	protected String getPassword() {
		return dataLoader.getValue(Variavel.DB_PASSWORD);
	}

	protected DataLoader getDataLoader() {
		return this.dataLoader;
	}

	protected String getUsername() {
		return dataLoader.getValue(Variavel.DB_USERNAME);
	}

	protected String getSchema() {
		return dataLoader.getValue(Variavel.DB_SID);
	}

	protected String getPort() {
		return dataLoader.getValue(Variavel.DB_PORT);
	}

	protected String getHost() {
		return dataLoader.getValue(Variavel.DB_HOST);
	}

	protected String getTnsLocation() {
		// Yields the directory that holds the TNS file, so a value of dir/tnsnames.ora gives dir.
		final File tnsFile = new File(dataLoader.getValue(Variavel.TNSFILE));
		return tnsFile.getParent();
	}

}
