/*
 * Runs a process step for an IzPack panel. run logs a start message, takes the DataLoader shared
 * through the TempVariables singleton and has SaveDatabaseInfo save it.
 */
package br.com.miletix.winthor.installer.components.database;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.SaveDatabaseInfo;
import br.com.miletix.winthor.installer.components.shared.TempVariables;

import com.izforge.izpack.panels.process.AbstractUIProcessHandler;

public class DatabaseWriter {

	public void run(final AbstractUIProcessHandler handler, final String[] args) {
		try {
			handler.logOutput("Iniciando processamento de database...", false);
			DataLoader dataLoader = TempVariables.getInstance().getDataLoader();
			SaveDatabaseInfo databaseInfo = new SaveDatabaseInfo(dataLoader);
			databaseInfo.save();

		} catch (final Exception ex) {
			// Any failure is reported to the panel with its message instead of being rethrown.
			handler.emitError("Falha ao configurar arquivo de Database do WinThor", ex.getMessage());
		}
	}
}
