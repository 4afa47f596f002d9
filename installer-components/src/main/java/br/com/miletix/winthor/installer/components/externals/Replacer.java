/*
 * Contract for a file rewriter that is chosen by file-name match.
 */
package br.com.miletix.winthor.installer.components.externals;

import java.io.IOException;

import org.apache.commons.configuration.ConfigurationException;

interface Replacer {

    /**
     * Fallback used when no replacer matches; it has no keys.
     */
    Replacer EMPTY = new PropertiesReplace("");

    boolean equalsName(String fileName);

    void replace(String fileName) throws IOException, ConfigurationException;
}
