/*
 * Helpers that decide from INSTALLATION_TYPE whether the install runs unattended. Input validation
 * is wanted only when it is not unattended.
 */
package br.com.miletix.winthor.installer.components.shared;

public final class IntallationUtils {

	public static final String UNATTENDED = "unattended";

	private IntallationUtils() {
		// utility class constructor
	}

	public static boolean validateData(DataLoader dataLoader) {
		return !IntallationUtils.isUnattended(dataLoader);
	}

	public static boolean isUnattended(DataLoader dataLoader) {
		String installationType = dataLoader.getValue(Variavel.INSTALLATION_TYPE);
		// Constant-first equals makes an unset type count as attended.
		return IntallationUtils.UNATTENDED.equals(installationType);
	}
}
