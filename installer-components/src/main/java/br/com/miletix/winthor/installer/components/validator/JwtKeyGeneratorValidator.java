/*
 * Generates a fresh random signing key each time the installer runs this validation step, and
 * stores it under the JWT key variable through a DataLoader built over the install data.
 */
package br.com.miletix.winthor.installer.components.validator;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.installer.DataValidator;

import java.security.SecureRandom;

import org.apache.commons.lang3.RandomStringUtils;

public class JwtKeyGeneratorValidator extends AbstractDataValidator {

    @Override
    public DataValidator.Status validateData(InstallData installData) {
        DataLoader dataLoader = new DataLoader(installData);
        // Alphanumeric key drawn from a cryptographically strong source
        var newKey = RandomStringUtils.random(32, 0, 0, true, true, null, new SecureRandom());
        dataLoader.setValue(Variavel.JWTKEY, newKey);
        // This step always passes, so it never blocks the installer, and each run draws a new key
        // instead of reusing one.
        return DataValidator.Status.OK;
    }
}
