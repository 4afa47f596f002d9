/*
 * Builds a fixed list of file replacers for the Karaf management, shell and web configs, the
 * broker bootstrap XML and the Windows service wrapper, then routes each file path to the first
 * replacer whose name matches its suffix. Static values such as directory paths and the broker
 * location are computed when the list is built, while variable values are read from TempVariables
 * only when a file is replaced. A path with no match goes to Replacer.EMPTY.
 */
package br.com.miletix.winthor.installer.components.externals;

import br.com.miletix.winthor.installer.components.shared.TempVariables;
import br.com.miletix.winthor.installer.components.shared.Variavel;
import br.com.miletix.winthor.installer.components.util.WinthorDirUtils;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.lang3.SystemUtils;

final class Replacers {

    private final List<Replacer> replaces;

    public Replacers() {
        this.replaces = new LinkedList<>();
        // Order matters only if two names could match the same path, because findReplace takes the
        // first match.
        this.add(this.management());
        this.add(this.shell());
        this.add(this.web());
        this.add(this.activemq());
        this.add(this.windowsCredential());
    }

    private void add(Replacer replacer) {
        if (replacer != null) {
            replaces.add(replacer);
        }
    }

    private PropertiesReplace web() {
        PropertiesReplace file = new PropertiesReplace("org.ops4j.pax.web.cfg");
        file.set("org.osgi.service.http.port", Variavel.HTTP);
        file.setStatic("javax.servlet.context.tempdir", WinthorDirUtils.dataPath("pax-web-jsp"));
        file.setStatic("org.ops4j.pax.web.config.file", WinthorDirUtils.etcPath("jetty.xml"));

        return file;
    }

    private PropertiesReplace management() {
        PropertiesReplace file = new PropertiesReplace("org.apache.karaf.management.cfg");
        file.set("rmiRegistryPort", Variavel.RMI);

        return file;
    }

    private PropertiesReplace shell() {
        PropertiesReplace file = new PropertiesReplace("org.apache.karaf.shell.cfg");
        file.set("sshPort", Variavel.SSH);

        return file;
    }

    private PropertiesReplace windowsCredential() {
        PropertiesReplace file = new PropertiesReplace("windows-wrapper.conf");

        //Ignora o preenchimento das credenciais de acesso
        final TempVariables variables = TempVariables.getInstance();
        // parseBoolean is true only for "true" in any letter case; null or any other text keeps
        // the account and password keys.
        if (!Boolean.parseBoolean(variables.getValue(Variavel.ACCOUNT_SKIP))) {
            file.set("wrapper.ntservice.account", Variavel.ACCOUNT_NAME);
            file.set("wrapper.ntservice.password", Variavel.ACCOUNT_PASSWORD);
        }

        return file;
    }

    private TokenReplace activemq() {
        TokenReplace file = new TokenReplace("bootstrap.xml");

        // The broker config location depends on the host OS and is fixed when the list is built.
        if (SystemUtils.IS_OS_WINDOWS) {
            file.setStatic("BOOTSTRAP.CONF", "file:/C:/miletix/produtos/artemis/bin/wtabroker/etc//broker.xml");

        } else {
            file.setStatic("BOOTSTRAP.CONF", "file:/opt/miletix/produtos/artemis/bin/wtabroker/etc//broker.xml");
        }

        return file;
    }

    public void replace(String fileName) throws IOException, ConfigurationException {
        this.findReplace(fileName).replace(fileName);
    }

    private Replacer findReplace(String fileName) {
        Stream<Replacer> stream = replaces.stream().filter(f -> f.equalsName(fileName));
        // EMPTY still loads and saves the file as properties, writing it back with no key changed.
        return stream.findFirst().orElse(Replacer.EMPTY);
    }
}
