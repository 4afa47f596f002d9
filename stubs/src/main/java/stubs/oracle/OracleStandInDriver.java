// Stand-in for the Oracle database server, which can't be had here: a JDBC driver for
// jdbc:oracle:thin: URLs that hands each connection on to MariaDB at the same host and port.
package stubs.oracle;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Collections;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Service name {@code @host:port/name}, SID {@code @host:port:name} or TNS alias {@code @ALIAS}
 * (read from the tnsnames.ora in the folder of the system property oracle.net.tns_admin) all
 * become {@code jdbc:mariadb://host:port/NAME}, with the same user and password.
 */
public class OracleStandInDriver implements Driver {

	private static final String PREFIX = "jdbc:oracle:thin:@";
	private static final Pattern HOST_PORT_NAME = Pattern.compile("([^:/]+):(\\d+)[:/](.+)");
	private static final int MARIADB_ACCESS_DENIED = 1045;

	static {
		// Oracle's own driver would answer the same URLs: load it, then take it off the list.
		try {
			Class.forName("oracle.jdbc.OracleDriver");
		} catch (ClassNotFoundException ex) {
			// not on the class path: nothing to take off
		}
		try {
			for (Driver driver : Collections.list(DriverManager.getDrivers())) {
				if (driver.getClass().getName().startsWith("oracle.")) {
					DriverManager.deregisterDriver(driver);
				}
			}
			DriverManager.registerDriver(new OracleStandInDriver());
		} catch (SQLException ex) {
			throw new ExceptionInInitializerError(ex);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String target = url.substring(PREFIX.length());
		Matcher matcher = HOST_PORT_NAME.matcher(target);
		String mariadbUrl = matcher.matches() ? mariadbUrl(matcher.group(1), matcher.group(2), matcher.group(3))
				: alias(target);
		try {
			return new org.mariadb.jdbc.Driver().connect(mariadbUrl, info);
		} catch (SQLException ex) {
			if (ex.getErrorCode() == MARIADB_ACCESS_DENIED) {
				throw new SQLException("ORA-01017: invalid username/password; logon denied", "72000", 1017, ex);
			}
			throw ex;
		}
	}

	// Oracle takes service names and SIDs in any case: the MariaDB database is named in upper case.
	private static String mariadbUrl(String host, String port, String name) {
		return String.format("jdbc:mariadb://%s:%s/%s", host, port, name.toUpperCase(Locale.ROOT));
	}

	private static String alias(String alias) throws SQLException {
		String text = tnsnames();
		Matcher start = Pattern.compile("(?im)^\\s*" + Pattern.quote(alias) + "\\s*=").matcher(text);
		if (!start.find()) {
			throw unresolved();
		}
		String rest = text.substring(start.end());
		Matcher next = Pattern.compile("(?m)^[^\\s()#]").matcher(rest);
		String entry = next.find() ? rest.substring(0, next.start()) : rest;
		return mariadbUrl(value(entry, "HOST"), value(entry, "PORT"), value(entry, "(?:SERVICE_NAME|SID)"));
	}

	private static String tnsnames() throws SQLException {
		Path file = Paths.get(System.getProperty("oracle.net.tns_admin", "."), "tnsnames.ora");
		try {
			return Files.isReadable(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
		} catch (IOException ex) {
			throw new SQLException(ex);
		}
	}

	private static String value(String entry, String key) throws SQLException {
		Matcher matcher = Pattern.compile("(?i)\\b" + key + "\\s*=\\s*([^)\\s]+)").matcher(entry);
		if (!matcher.find()) {
			throw unresolved();
		}
		return matcher.group(1);
	}

	private static SQLException unresolved() {
		return new SQLException("ORA-12154: TNS:could not resolve the connect identifier specified", "08001", 12154);
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
