/*
 * Prepares the WTA install flags. It always marks WTA for installation, records whether the saved
 * server host file exists, and returns a warning when the winthor directory already has content.
 */
package br.com.miletix.winthor.installer.components.validator;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.Variavel;
import br.com.miletix.winthor.installer.components.util.WinthorDirUtils;

import com.izforge.izpack.api.data.InstallData;

import java.io.File;
import java.nio.file.Paths;
import java.util.Objects;

public class ExistingWtaInstallValidator extends AbstractDataValidator {

    @Override
    public Status validateData(InstallData installData) {
        DataLoader dataLoader = new DataLoader(installData);
        // This is set before any check, so WTA_INSTALL is "true" on every return path, the warning
        // included.
        dataLoader.setValue(Variavel.WTA_INSTALL, "true");
        this.validateServerHostFile(dataLoader);
        File winthorPath = Paths.get(WinthorDirUtils.winthorPath()).toFile();
        Boolean existsWinthor = Boolean.FALSE;
        if (winthorPath.exists()) {
            // list() returns null when the path exists but cannot be listed as a directory, and
            // requireNonNull then throws out of validateData. An empty directory counts as no
            // existing install.
            existsWinthor = Objects.requireNonNull(winthorPath.list()).length > 0;
        }
        if (existsWinthor) {
            this.setMensagem("Já existe uma instalação do WinThor Anywhere nessa máquina.\n Os serviços serão parados e a instalação existente será removida e substituída por uma instalação limpa.");
            return Status.WARNING;
        }
        return Status.OK;
    }

    private void validateServerHostFile(DataLoader dataLoader) {
        File serverHostFilePath = Paths.get(WinthorDirUtils.etcPath("wtahost.properties")).toFile();
        if (serverHostFilePath.exists()) {
            // The flag is the inverse of the file's existence: EMPTY_SERVERHOST is "false" when
            // wtahost.properties exists under etc and "true" when it does not.
            dataLoader.setValue(Variavel.EMPTY_SERVERHOST, "false");
        } else {
            dataLoader.setValue(Variavel.EMPTY_SERVERHOST, "true");
        }
    }
}
