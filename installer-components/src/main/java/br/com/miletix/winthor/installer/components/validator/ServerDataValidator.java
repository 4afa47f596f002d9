/*
 * Runs the server-configuration checks for an installer panel and then saves temporary variables.
 * A single DataLoader over the install data is shared by the URL, port and installation-server
 * checkers. The checks run in a fixed order, and the first one that throws stops the rest; its
 * message becomes the panel error.
 */
package br.com.miletix.winthor.installer.components.validator;

import br.com.miletix.winthor.installer.components.checker.CheckerServidorInstalacao;
import br.com.miletix.winthor.installer.components.checker.CheckerSystemRequirement;
import br.com.miletix.winthor.installer.components.checker.PCSistemasUrlChecker;
import br.com.miletix.winthor.installer.components.checker.PortChecker;
import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.IntallationUtils;
import br.com.miletix.winthor.installer.components.shared.LoadTempVariables;

import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.installer.DataValidator;

public final class ServerDataValidator extends AbstractDataValidator {

    @Override
    public DataValidator.Status validateData(InstallData installData) {
    	 try {
             var dataLoader = new DataLoader(installData);
             var pcSistemasUrlChecker = new PCSistemasUrlChecker(dataLoader);
             // When IntallationUtils.validateData returns false, all four checks are skipped, but
             // the variables are still saved and the step can pass.
             if (IntallationUtils.validateData(dataLoader)) {
                 pcSistemasUrlChecker.checar();
                 PortChecker.valueOf(dataLoader).checar();
                 CheckerSystemRequirement.valueOf().checar();
                 CheckerServidorInstalacao.valueOf(dataLoader).checar();
             }
             // Runs only after every check has passed or been skipped; an exception from the save
             // also yields ERROR.
             LoadTempVariables.valueOf(dataLoader).save();
         } catch (Exception ex) {
             setMensagem(ex.getMessage());
             return DataValidator.Status.ERROR;
         }
    	 return DataValidator.Status.OK;
    }
}
