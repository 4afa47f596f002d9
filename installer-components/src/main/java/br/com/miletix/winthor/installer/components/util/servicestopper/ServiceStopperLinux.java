/*
 * Stops a service by running "service <name> stop" and waiting for the command to finish.
 */
package br.com.miletix.winthor.installer.components.util.servicestopper;

public class ServiceStopperLinux implements ServiceStopper {
    
    @Override
    public int stop(String service) {
        try {
            ProcessBuilder builder = new ProcessBuilder();
            
            builder.command("service", service, "stop");
            
            Process process = builder.start();
            
            // Blocks until the command exits and returns its exit code. A non-zero code is
            // returned, not thrown, so callers must check it.
            return process.waitFor();
        } catch (Exception ex) {
            throw new RuntimeException("Falha ao parar serviço " + service + "\n Causa: " + ex.getMessage());
        }
    }
}
