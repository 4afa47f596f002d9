/*
 * Wraps the system requirement checker as a panel validator: any exception becomes ERROR carrying
 * its message, and otherwise the step passes.
 */
package br.com.miletix.winthor.installer.components.validator;

import br.com.miletix.winthor.installer.components.checker.CheckerSystemRequirement;

import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.installer.DataValidator;

public class SystemRequirementValidator extends AbstractDataValidator {

    @Override
    public DataValidator.Status validateData(InstallData installData) {
        try {
            // The install data is not consulted, so the result depends only on the checker.
            CheckerSystemRequirement.valueOf().checar();
        } catch (Exception e) {
            setMensagem(e.getMessage());
            return DataValidator.Status.ERROR;
        }
        return DataValidator.Status.OK;
    }
}
