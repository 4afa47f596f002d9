/*
 * Contract for stopping an operating-system service by name and returning the exit code of the
 * stop command.
 */
package br.com.miletix.winthor.installer.components.util.servicestopper;

public interface ServiceStopper {
    
    int stop(String service);
    
}
