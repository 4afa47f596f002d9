/*
 * Stops a named operating-system service by handing it to the Windows stopper or the Linux
 * stopper, whichever matches the running system.
 */
package br.com.miletix.winthor.installer.components.util.servicestopper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.SystemUtils;

public class BaseServiceStopper implements ServiceStopper {
    
    /**
     * The constructor fills this with exactly two entries, keyed windows and linux, and stop only
     * ever reads those two keys.
     */
    private Map<String, ServiceStopper> serviceStoppers = new HashMap<>(2);
    
    public BaseServiceStopper() {
        this.serviceStoppers.put("windows", new ServiceStopperWindows());
        this.serviceStoppers.put("linux", new ServiceStopperLinux());
    }
    
    @Override
    public int stop(String service) {
        // Every non-Windows system, macOS included, takes the linux branch.
        if (SystemUtils.IS_OS_WINDOWS) {
            return this.serviceStoppers.get("windows").stop(service);
        }
        return this.serviceStoppers.get("linux").stop(service);
    }
    
}
