/*
 * Installer validation error, unchecked through IllegalArgumentException, whose messages are built
 * from the current value of an installer variable.
 */
package br.com.miletix.winthor.installer.components.shared;

public class InstaladorException extends IllegalArgumentException {

	private static final long serialVersionUID = 1L;

	public InstaladorException(String message) {
		super(message);
	}

	public InstaladorException(String format, DataLoader dataLoader, Variavel variavel) {
		super(InstaladorException.message(format, dataLoader, variavel));
	}

	public static String message(String format, DataLoader dataLoader, Variavel variavel) {
		// The variable's value is the only format argument. For example, "Host %s" with value
		// "db01" gives "Host db01".
		return String.format(format, InstaladorException.getValue(dataLoader, variavel));
	}

	public static InstaladorException portaInvalida(DataLoader dataLoader, Variavel variavel) {
		String value = InstaladorException.getValue(dataLoader, variavel);
		// Names the variable by its toString and appends its current value, which may read "null"
		// when the variable is unset.
		String message = String.format("%s não está disponível em: %s", variavel, value);
		return new InstaladorException(message);
	}

	private static String getValue(DataLoader dataLoader, Variavel variavel) {
		return dataLoader.getValue(variavel);
	}

}
