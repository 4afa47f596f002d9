/*
 * Thin wrapper over IzPack's InstallData that reads and writes installer variables by their
 * Variavel name. Constructing one also records the current Windows domain user as DOMAIN_USER.
 */
package br.com.miletix.winthor.installer.components.shared;

import com.izforge.izpack.api.data.InstallData;

public class DataLoader {

	private final InstallData installData;

	public DataLoader(InstallData installData) {
		this.installData = installData;
		// Runs on every construction, overwriting any earlier DOMAIN_USER value.
		this.setUser(installData);
	}

	public InstallData getInstallData() {
		return this.installData;
	}

	public String getValue(Variavel variavel) {
		return this.installData.getVariable(variavel.getNome());
	}

	public void setValue(Variavel variavel, String value) {
		this.installData.setVariable(variavel.getNome(), value);
	}

	public String getDirectValue(Variavel variavel) {
		return this.getDirectValue(variavel.getNome());
	}

	/**
	 * Reads a variable by raw name, for names that have no Variavel constant.
	 */
	public String getDirectValue(String variavel) {
		return this.installData.getVariable(variavel);
	}

	private void setUser(InstallData installData) {
		String domainUserVar = "DOMAIN_USER";
		String userDomain = System.getenv("USERDOMAIN");
		String userName = System.getenv("USERNAME");
		installData.setVariable(domainUserVar, userDomain + "\\" + userName);
	}

}
