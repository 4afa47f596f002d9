/*
 * Decides whether the JDK must be installed by reading the version in an existing JDK directory's
 * version.properties. It sets JDK_INSTALL to "false" only when that version equals the expected
 * JDK_VERSION.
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

public class ExistingJdkValidator extends AbstractDataValidator {

    @Override
    public Status validateData(InstallData installData) {
        DataLoader dataLoader = new DataLoader(installData);
        File jdkVersionFile = Paths.get(WinthorDirUtils.jdkPath(), "version.properties").toFile();
        // A missing file means no prior JDK, so control skips to marking the JDK for installation.
        if (jdkVersionFile.exists()) {
            Properties jdkProps = new Properties();
            try (InputStream inputStream = Files.newInputStream(jdkVersionFile.toPath())) {
                jdkProps.load(inputStream);
                // A missing jdk.version key falls back to none. Any mismatch, such as a recorded A
                // against an expected B, also leads to JDK_INSTALL being set to "true" below.
                String jdkVersion = jdkProps.getProperty("jdk.version", "none");
                if (jdkVersion.equals(dataLoader.getValue(Variavel.JDK_VERSION))) {
                    dataLoader.setValue(Variavel.JDK_INSTALL, "false");
                    return Status.OK;
                }
            } catch (IOException e) {
                // An IOException returns ERROR without touching JDK_INSTALL.
                this.setMensagem("Falha a o obter versão da JDK");
                return Status.ERROR;
            }
        }
        dataLoader.setValue(Variavel.JDK_INSTALL, "true");
        return Status.OK;
    }
}
