/*
 * Database connection error. Its fixed text has no format placeholder, so the DB_HOST value passed
 * in does not appear in the message.
 */
package br.com.miletix.winthor.installer.components.shared;

public class DatabaseException extends InstaladorException {

	private static final long serialVersionUID = -5757151969613181274L;

	public DatabaseException(DataLoader dataLoader) {
		super("Falha ao conectar no banco!", dataLoader, Variavel.DB_HOST);
	}

}
