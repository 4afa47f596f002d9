/*
 * Checks the database connection settings and then writes the database configuration through
 * SaveDatabaseInfo, reporting the first failure as ERROR.
 */
package br.com.miletix.winthor.installer.components.validator;

import br.com.miletix.winthor.installer.components.checker.CheckerDatabase;
import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.IntallationUtils;
import br.com.miletix.winthor.installer.components.shared.SaveDatabaseInfo;

import com.izforge.izpack.api.data.InstallData;

public final class DatabaseDataValidator extends AbstractDataValidator {

    @Override
    public Status validateData(InstallData installData) {
        final DataLoader dataLoader = new DataLoader(installData);
        // The connection check runs only when IntallationUtils.validateData accepts the loader. A
        // failed check returns before anything is saved.
        if (IntallationUtils.validateData(dataLoader)) {
            try {
                final CheckerDatabase checkerDatabase = new CheckerDatabase(dataLoader);
                checkerDatabase.checar();
            } catch (Exception ex) {
                this.setMensagem(ex.getMessage());
                return Status.ERROR;
            }
        }

        // Saving runs even when the check was skipped. Its failure message has its own prefix so
        // it can be told apart from a connection failure.
        try {
            final SaveDatabaseInfo saveDatabaseInfo = new SaveDatabaseInfo(dataLoader);
            saveDatabaseInfo.save();
        } catch (Exception ex) {
            this.setMensagem("Não foi possível gerar o arquivo de configuração do banco: " + ex.getMessage());
            return Status.ERROR;
        }

        return Status.OK;
    }

}
