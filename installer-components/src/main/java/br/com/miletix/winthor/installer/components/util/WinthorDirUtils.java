/*
 * Builds the product's fixed directory layout from one root that depends on the operating system.
 * Every other path is built from installPath, and none of them reads the target directory the user
 * chose.
 */
package br.com.miletix.winthor.installer.components.util;

import java.nio.file.Paths;

import org.apache.commons.lang3.SystemUtils;

public final class WinthorDirUtils {

    public static final String INSTALL_PROPERTIES = "br.com.miletix.winthor.core.data.json";

    private WinthorDirUtils() {

    }

    /**
     * Windows gets C:\miletix\produtos and every other system gets /opt/miletix/produtos. For
     * example, winthorPath() then yields /opt/miletix/produtos/winthor on Linux.
     */
    public static String installPath() {
        if (SystemUtils.IS_OS_WINDOWS) {
            return Paths.get("C:", "miletix", "produtos").toString();
        }
        return Paths.get("/", "opt", "miletix", "produtos").toString();
    }

    public static String winthorPath() {
        return Paths.get(installPath(), "winthor").toString();
    }

    public static String jdkPath() {
        return Paths.get(installPath(), "winthor-jdk").toString();
    }

    public static String artemisPath() {
        return Paths.get(installPath(), "artemis").toString();
    }

    /**
     * On Linux this resolves to
     * /opt/miletix/produtos/winthor/etc/br.com.miletix.winthor.core.data.json.
     */
    public static String winthorPropertiesPath() {
        return etcPath(INSTALL_PROPERTIES);
    }

    public static String etcPath() {
        return Paths.get(winthorPath(), "etc").toString();
    }

    /**
     * Each argument becomes a further path segment under etc, so etcPath("a", "b") gives
     * .../winthor/etc/a/b. The inner etcPath() call binds to the no-argument overload, not back to
     * this method.
     */
    public static String etcPath(String... fileName) {
        return Paths.get(etcPath(), fileName).toString();
    }

    public static String dataPath() {
        return Paths.get(winthorPath(), "data").toString();
    }

    public static String dataPath(String... fileName) {
        return Paths.get(dataPath(), fileName).toString();
    }

}
