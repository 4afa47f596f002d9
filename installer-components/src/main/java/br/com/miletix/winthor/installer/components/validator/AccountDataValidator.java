/*
 * Validates the service account page. When the user chooses to skip the account, it blanks the
 * name and password; otherwise it checks the account and then the Windows service permission.
 * These checks run only when IntallationUtils.validateData accepts the loader, and otherwise the
 * page passes unchecked. Any exception from the checkers becomes an ERROR whose message is the
 * exception's own message.
 */
package br.com.miletix.winthor.installer.components.validator;

import br.com.miletix.winthor.installer.components.checker.CheckerAccount;
import br.com.miletix.winthor.installer.components.checker.CheckerWindowsServicePermission;
import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.IntallationUtils;
import br.com.miletix.winthor.installer.components.shared.TempVariables;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import com.izforge.izpack.api.data.InstallData;

public final class AccountDataValidator extends AbstractDataValidator {

    @Override
    public Status validateData(InstallData installData) {
        try {
            final DataLoader dataLoader = new DataLoader(installData);
            if (IntallationUtils.validateData(dataLoader)) {
                // parseBoolean is true only for "true" in any letter case, so a missing or
                // different value means the account must be checked.
                if(Boolean.parseBoolean(dataLoader.getValue(Variavel.ACCOUNT_SKIP))){
                    dataLoader.setValue(Variavel.ACCOUNT_NAME, "");
                    dataLoader.setValue(Variavel.ACCOUNT_PASSWORD, "");
                    // The blanked values and the skip flag are copied into the TempVariables
                    // singleton. The non-skip path leaves that singleton untouched.
                    TempVariables.getInstance().setValue(Variavel.ACCOUNT_SKIP, "true");
                    TempVariables.getInstance().setValue(Variavel.ACCOUNT_NAME, "");
                    TempVariables.getInstance().setValue(Variavel.ACCOUNT_PASSWORD, "");
                    return Status.OK;
                }

                final CheckerAccount checkerAccount = CheckerAccount.valueOf(dataLoader);
                // A failure here throws before the permission check, so the permission check only
                // runs for an account that passed.
                checkerAccount.checar();
                final CheckerWindowsServicePermission checkerWindowsServicePermission = new CheckerWindowsServicePermission(dataLoader);
                checkerWindowsServicePermission.check();
            }
        } catch (Exception ex) {
            this.setMensagem(ex.getMessage());
            return Status.ERROR;
        }
        return Status.OK;
    }

}
