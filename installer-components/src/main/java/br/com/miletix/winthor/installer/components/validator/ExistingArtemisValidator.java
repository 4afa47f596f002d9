/*
 * Decides whether Artemis must be installed by comparing the version recorded in an existing
 * Artemis directory with the expected ARTEMIS_VERSION. The answer is stored in ARTEMIS_INSTALL as
 * "true" or "false".
 */
package br.com.miletix.winthor.installer.components.validator;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.Variavel;
import br.com.miletix.winthor.installer.components.util.WinthorDirUtils;

import com.izforge.izpack.api.data.InstallData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class ExistingArtemisValidator extends AbstractDataValidator {

    @Override
    public Status validateData(InstallData installData) {
        DataLoader dataLoader = new DataLoader(installData);
        File artemisVersionFile = Paths.get(WinthorDirUtils.artemisPath(), "version.properties").toFile();
        // Without version.properties there is no prior install to compare, so control falls
        // through and sets ARTEMIS_INSTALL to "true".
        if (artemisVersionFile.exists()) {
            Properties artemisProps = new Properties();
            try (InputStream inputStream = Files.newInputStream(artemisVersionFile.toPath())) {
                artemisProps.load(inputStream);
                // A file without artemis.version yields none, which matches only if the expected
                // version is literally none. For example, a recorded version A and an expected
                // version B differ, so control falls through and sets install to "true".
                String artemisVersion = artemisProps.getProperty("artemis.version", "none");
                if (artemisVersion.equals(dataLoader.getValue(Variavel.ARTEMIS_VERSION))) {
                    dataLoader.setValue(Variavel.ARTEMIS_INSTALL, "false");
                    return Status.OK;
                }
            } catch (IOException e) {
                // A read failure returns ERROR before ARTEMIS_INSTALL is set, leaving any earlier
                // value in place.
                this.setMensagem("Falha a o obter versão do Artemis");
                return Status.ERROR;
            }
        }
        dataLoader.setValue(Variavel.ARTEMIS_INSTALL, "true");
        return Status.OK;
    }
}
