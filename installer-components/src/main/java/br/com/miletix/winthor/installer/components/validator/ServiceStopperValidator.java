/*
 * Stops two named services in a fixed order before the installation continues.
 */
package br.com.miletix.winthor.installer.components.validator;

import br.com.miletix.winthor.installer.components.util.servicestopper.BaseServiceStopper;
import br.com.miletix.winthor.installer.components.util.servicestopper.ServiceStopper;

import com.izforge.izpack.api.data.InstallData;
import com.izforge.izpack.api.installer.DataValidator;

public class ServiceStopperValidator extends AbstractDataValidator {

	@Override
	public DataValidator.Status validateData(InstallData installData) {
		ServiceStopper serviceStopper = new BaseServiceStopper();
		try {
			serviceStopper.stop("artemis-service");
			serviceStopper.stop("winthor");
		} catch (Exception ex) {
			setMensagem(ex.getMessage());
			// A failure yields WARNING rather than ERROR, so the user can still proceed; if
			// stopping the first service throws, the second is never attempted.
			return DataValidator.Status.WARNING;
		}
		return DataValidator.Status.OK;
	}
}
