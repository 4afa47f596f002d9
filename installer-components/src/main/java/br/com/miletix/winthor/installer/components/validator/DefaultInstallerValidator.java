/*
 * Lets the advanced install through unchecked and, for any other install type, requires the server
 * validation to pass.
 */
package br.com.miletix.winthor.installer.components.validator;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import com.izforge.izpack.api.data.InstallData;

public class DefaultInstallerValidator extends AbstractDataValidator {

    /**
     * One instance is reused on every call, and its message is read right after a failed
     * validation.
     */
    private ServerDataValidator serverValidator = new ServerDataValidator();

    @Override
    public Status validateData(InstallData installData) {
        DataLoader dataLoader = new DataLoader(installData);
        // Matches avancada exactly and expects getValue to return a value here. Any other value,
        // including a different letter case, runs the server check.
        if (dataLoader.getValue(Variavel.INSTALL_TYPE).equals("avancada")) {
            return Status.OK;
        }

        if (serverValidator.validateData(installData).equals(Status.ERROR)) {
            String causa = serverValidator.getMensagem();
            // The server validator's message is appended after fixed advice to switch to the
            // advanced installation.
            this.setMensagem("Erro na validação do servidor, proceda pela instalação avançada. \nCausa: " + causa);
            return Status.ERROR;
        }

        return Status.OK;
    }
}
