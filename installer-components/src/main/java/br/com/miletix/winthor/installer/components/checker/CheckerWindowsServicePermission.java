/*
 * Tries a Windows logon of service type with the configured account, to prove the credentials can
 * run a service. On any other system check returns at once. The account is split at the first
 * backslash into domain and user, with "." for the local machine when there is no backslash. A
 * refused logon throws InvalidLogonException; on success the token is closed.
 */
package br.com.miletix.winthor.installer.components.checker;

import br.com.miletix.winthor.installer.components.shared.DataLoader;
import br.com.miletix.winthor.installer.components.shared.InvalidLogonException;
import br.com.miletix.winthor.installer.components.shared.Variavel;

import com.sun.jna.platform.win32.Advapi32;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.WinBase;
import com.sun.jna.platform.win32.WinNT.HANDLEByReference;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;

/**
 * Verifica se a conta informada pode iniciar serviços no Windows
 */
public class CheckerWindowsServicePermission {

	private final DataLoader dataLoader;

	public CheckerWindowsServicePermission(DataLoader dataLoader) {
		this.dataLoader = dataLoader;
	}

	public void check() {
		if (!SystemUtils.IS_OS_WINDOWS) {
			return;
		}
		String conta = dataLoader.getValue(Variavel.ACCOUNT_NAME);
		// Example: "DOMINIO\servico" gives domain "DOMINIO" and user "servico".
		String dominio = StringUtils.substringBefore(conta, "\\");
		String usuario = StringUtils.substringAfter(conta, "\\");
		// Without a backslash, substringAfter would give an empty user and substringBefore the
		// whole name, so both are replaced here.
		if (!conta.contains("\\")) {
			dominio = ".";
			usuario = conta;
		}
		HANDLEByReference token = new HANDLEByReference();
		if (!Advapi32.INSTANCE.LogonUser(usuario, dominio, dataLoader.getValue(Variavel.ACCOUNT_PASSWORD),
				WinBase.LOGON32_LOGON_SERVICE, WinBase.LOGON32_PROVIDER_DEFAULT, token)) {
			throw new InvalidLogonException();
		}
		// The token is used for nothing beyond this check, so it is released right after a
		// successful logon.
		Kernel32.INSTANCE.CloseHandle(token.getValue());
	}
}
