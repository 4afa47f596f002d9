/*
 * Reads the user-chosen target directory from the installer data, picking the Windows or the Unix
 * key by the running operating system.
 */
package br.com.miletix.winthor.installer.components.util;

import br.com.miletix.winthor.installer.components.shared.DataLoader;

import org.apache.commons.lang3.SystemUtils;

public final class InstallDirUtils {

    private static final String TARGET_DIR_UNIX = "TargetPanel.dir.unix";
    private static final String TARGET_DIR_WINDOWS = "TargetPanel.dir.windows";

    private InstallDirUtils(){
    }

    public static String installDir(DataLoader dataLoader){
        if(SystemUtils.IS_OS_WINDOWS){
            return dataLoader.getDirectValue(TARGET_DIR_WINDOWS);
        }
        // Every non-Windows system, macOS included, reads the TargetPanel.dir.unix entry.
        return dataLoader.getDirectValue(TARGET_DIR_UNIX);
    }
}
