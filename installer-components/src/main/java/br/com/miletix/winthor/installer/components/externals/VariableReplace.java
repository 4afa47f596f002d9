/*
 * Describes how one installer variable becomes text: on each get call the value is looked up in
 * TempVariables and wrapped with a fixed prefix and suffix.
 */
package br.com.miletix.winthor.installer.components.externals;

import br.com.miletix.winthor.installer.components.shared.TempVariables;
import br.com.miletix.winthor.installer.components.shared.Variavel;

final class VariableReplace {

    private final Variavel variavel;
    private final String prefix;
    private final String sufix;

    private VariableReplace(Variavel variavel, String prefix, String sufix) {
        this.variavel = variavel;
        this.prefix = prefix;
        this.sufix = sufix;
    }

    public String get() {
        final TempVariables variables = TempVariables.getInstance();
        final String value = variables.getValue(this.variavel);
        return prefix.concat(value).concat(sufix);
    }

    public static VariableReplace valueOf(Variavel variavel) {
        return new VariableReplace(variavel, "", "");
    }

    public static VariableReplace prefixo(Variavel variavel, String prefix) {
        return new VariableReplace(variavel, prefix, "");
    }

    public static VariableReplace sufixo(Variavel variavel, String sufix) {
        return new VariableReplace(variavel, "", sufix);
    }
}
