/*
 * Checks that .NET Framework 3.5 is present, and only on Windows. It lists the framework version
 * directories under the system root in a child `dir` process. A StreamGobbler feeds each output
 * line, on the current thread, to a consumer that sets the hasNet35 flag. The flag is read only
 * after the process has exited.
 */
package br.com.miletix.winthor.installer.components.validator;

import br.com.miletix.winthor.installer.components.util.StreamGobbler;

import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.installer.DataValidator;

import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;

public class MSNetValidator extends AbstractDataValidator {

	/**
	 * Set only by the consumer from searchNet and never cleared by validateData, so its value
	 * carries over between calls on the same instance.
	 */
	private boolean hasNet35 = false;

	@Override
	public DataValidator.Status validateData(InstallData installData) {
		if (!SystemUtils.IS_OS_WINDOWS) {
			return DataValidator.Status.OK;
		}
		try {
			ProcessBuilder builder = new ProcessBuilder();
			// /b prints bare names and /o-n sorts them by name in descending order; the v?.*
			// pattern matches names such as v2.0.50727 or v3.5.
			builder.command("cmd", "/C", "dir", "/b", "/o-n", "%systemroot%\\Microsoft.NET\\Framework\\v?.*");
			Process process = builder.start();

			StreamGobbler streamGobbler = new StreamGobbler(process.getInputStream(), searchNet());
			streamGobbler.run();
			int exitCode = process.waitFor();
			// A nonzero exit fails the check before the flag is consulted.
			if (exitCode != 0) {
				setMensagem("Falha ao validar existência do .NET 3.5");
				return DataValidator.Status.ERROR;
			}
			if (!hasNet35) {
				setMensagem(".NET 3.5 não encontrado, por favor verifique antes de continuar a instalação do WinThor Anywhere");
				return DataValidator.Status.ERROR;
			}
		} catch (Exception ex) {
			setMensagem("Erro Inesperado '" + ex.getMessage() + "'");
			return DataValidator.Status.ERROR;
		}
		return DataValidator.Status.OK;
	}

	private Consumer<String> searchNet() {
		return (line) -> {
			// This is a substring match, so any line containing v3.5 counts, and
			// StringUtils.contains returns false for a null line.
			if (StringUtils.contains(line, "v3.5")) {
				hasNet35 = true;
			}
		};
	}

}
