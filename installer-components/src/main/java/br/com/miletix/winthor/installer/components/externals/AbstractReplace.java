/*
 * Holds the shared state for file replacers: a file-name suffix to match, plus two key maps, one
 * of installer variables resolved only when a file is replaced and one of fixed strings.
 * Subclasses read both maps through the package-private getters and decide how the keys are
 * written into the file.
 */
package br.com.miletix.winthor.installer.components.externals;

import br.com.miletix.winthor.installer.components.shared.Variavel;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

abstract class AbstractReplace implements Replacer {

    private final Map<String, VariableReplace> variables;
    private final Map<String, String> statics = new HashMap<>();
    private final String name;

    public AbstractReplace(String name) {
        this.variables = new HashMap<>();
        this.name = name;
    }

    public void set(String key, Variavel variavel) {
        this.variables.put(key, VariableReplace.valueOf(variavel));
    }

    public void set(String key, VariableReplace variableReplace) {
        this.variables.put(key, variableReplace);
    }

    public void setStatic(String key, String value) {
        this.statics.put(key, value);
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equalsName(String fileName) {
        // Matches by case-insensitive suffix, so "/opt/etc/ORG.APACHE.KARAF.SHELL.CFG" matches the
        // name "org.apache.karaf.shell.cfg".
        return StringUtils.endsWithIgnoreCase(fileName, this.name);
    }

    Map<String, VariableReplace> getVariables() {
        return this.variables;
    }

    Map<String, String> getStatics() {
        return this.statics;
    }
}
