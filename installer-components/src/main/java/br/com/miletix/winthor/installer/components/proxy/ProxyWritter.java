/*
 * Installer process step that writes the proxy entered by the user into the Maven settings file
 * whose path is the first argument. It skips the write when the proxy option is "false".
 */
package br.com.miletix.winthor.installer.components.proxy;

import br.com.miletix.winthor.installer.components.proxy.readers.ProxySettingsReader;
import br.com.miletix.winthor.installer.components.shared.TempVariables;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import com.izforge.izpack.panels.process.AbstractUIProcessHandler;

public class ProxyWritter {

	public void run(AbstractUIProcessHandler handler, String[] args) {
		try {
			TempVariables tempVar = TempVariables.getInstance();

			handler.logOutput("Iniciando processamento de proxy...", false);

			// Reads through the shared TempVariables loader, so LoadTempVariables.save must have
			// run before this step.
			if (tempVar.getDataLoader().getValue(Variavel.USE_PROXY).equals("false")) {
				handler.logOutput("Não é utilizado proxy", false);
				return;
			}

			ProxyService proxyService = new ProxySettingsReader(args[0]);
			proxyService.save(new ProxyInfo(tempVar.getDataLoader()));
		} catch (Exception ex) {
			handler.emitError("Falha ao configurar arquivos de proxy do WinThor", ex.getMessage());
		}
	}
}
