/*
 * Copies a fixed set of installer variables (ports, host URLs, database, account and proxy
 * settings) into the shared TempVariables singleton, and also publishes the DataLoader itself
 * there. Instances come only from valueOf, and save is their single action. Later steps such as
 * ProxyWritter read through TempVariables.getDataLoader, so save must run before them.
 */
package br.com.miletix.winthor.installer.components.shared;

public final class LoadTempVariables {

	private final DataLoader dataLoader;
	private final TempVariables tempVariables;

	private LoadTempVariables(DataLoader dataLoader) {
		// The singleton is captured here, so a TempVariables.reset between valueOf and save sends
		// the values to the old instance.
		this.tempVariables = TempVariables.getInstance();
		this.dataLoader = dataLoader;
	}

	public void save() {
		this.setTempProperty(Variavel.HTTP);
		this.setTempProperty(Variavel.USE_HOSTNAME);
		this.setTempProperty(Variavel.HOST_URL);
		this.setTempProperty(Variavel.HOST_API_URL);
		this.setTempProperty(Variavel.RMI);
		this.setTempProperty(Variavel.SSH);
		this.setTempProperty(Variavel.DB_HOST);
		this.setTempProperty(Variavel.TNSFILE);
		this.setTempProperty(Variavel.IS_SID);
		this.setTempProperty(Variavel.IS_TNS);
		this.setTempProperty(Variavel.ACCOUNT_NAME);
		this.setTempProperty(Variavel.ACCOUNT_PASSWORD);
		this.setTempProperty(Variavel.ACCOUNT_SKIP);
		this.setTempProperty(Variavel.USE_PROXY);
		this.setTempProperty(Variavel.PROXY_PROTOCOL);
		this.setTempProperty(Variavel.PROXY_PASS);
		this.setTempProperty(Variavel.PROXY_USER);
		this.setTempProperty(Variavel.PROXY_PORT);
		this.setTempProperty(Variavel.PROXY_URL);
		// Publishing the loader gives later steps live access to every install variable, not just
		// the copied snapshot.
		this.tempVariables.setDataLoader(this.dataLoader);
	}

	private void setTempProperty(Variavel variavel) {
		String value = this.dataLoader.getValue(variavel);
		// An unset variable is stored as null, which TempVariables.getValue reports as its
		// not-found marker.
		this.tempVariables.setValue(variavel, value);
	}

	public static LoadTempVariables valueOf(DataLoader dataLoader) {
		return new LoadTempVariables(dataLoader);
	}

}
