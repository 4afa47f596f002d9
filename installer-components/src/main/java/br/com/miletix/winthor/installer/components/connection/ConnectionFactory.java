/*
 * Contract for building an Oracle JDBC URL and opening connections, either to a given URL or to
 * one the factory builds.
 */
package br.com.miletix.winthor.installer.components.connection;

import java.sql.Connection;
import java.sql.SQLException;

public interface ConnectionFactory {

	String getUrl() throws ClassNotFoundException, SQLException;

	Connection createConnection(String url) throws SQLException;

	Connection createConnection() throws SQLException, ClassNotFoundException;
}
