/*
 * Returns the first non-empty value from a fixed list of system properties, read through
 * SystemProps.
 */
package zalverio.library.utils;

import android.text.TextUtils;

/** The vendor ROM's version (MIUI, EMUI, ColorOS, Funtouch, Flyme...), "unknown" if none is found. */
public class RomInfo {
    /**
     * Order sets priority: a phone with both a MIUI version and a build display id reports the
     * MIUI value.
     */
    private static final String[] KEYS = {"ro.miui.ui.version.name", "ro.build.version.emui", "ro.build.version.opporom",
            "ro.vivo.os.version", "ro.build.display.id"};

    public static String getRomVersion() {
        for (String key : KEYS) {
            String value = SystemProps.get(key, "");
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        // Reached only when every key is empty or cannot be read.
        return "unknown";
    }
}
