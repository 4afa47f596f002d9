/*
 * Rewrites a Java properties file by loading it with Commons Configuration, setting each
 * configured key, and saving it back to the same path. Variable keys are written first and static
 * keys second, so a key present in both maps ends up with the static value.
 */
package br.com.miletix.winthor.installer.components.externals;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

final class PropertiesReplace extends AbstractReplace {

    public PropertiesReplace(String name) {
        super(name);
    }

    @Override
    public void replace(String fileName) throws IOException, ConfigurationException {
        PropertiesConfiguration properties = new PropertiesConfiguration(fileName);
        this.replace(properties);
        // Opening a FileOutputStream on the same path overwrites the original file; the stream is
        // closed even if saving fails.
        this.save(fileName, properties);
    }

    private void save(String fileName, PropertiesConfiguration properties) throws ConfigurationException, IOException {
        try (FileOutputStream outputStream = new FileOutputStream(fileName)) {
            properties.save(outputStream);
        }
    }

    public void replace(PropertiesConfiguration properties) {
        this.variables(properties);
        this.statics(properties);
    }

    private void variables(PropertiesConfiguration properties) {
        for (Map.Entry<String, VariableReplace> entry : getVariables().entrySet()) {
            // Each variable is resolved at this point, reading the current installer value rather
            // than one captured at construction.
            properties.setProperty(entry.getKey(), entry.getValue().get());
        }
    }

    private void statics(PropertiesConfiguration properties) {
        getStatics().entrySet().forEach(e -> properties.setProperty(e.getKey(), e.getValue()));
    }
}
