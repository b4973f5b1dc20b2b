/*
 * Reads a system property through reflection on a class the public SDK does not expose.
 */
package zalverio.library.utils;

import java.lang.reflect.Method;

/** Reads an Android system property (android.os.SystemProperties, a hidden class). */
public class SystemProps {
    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // A static method, so invoke gets null as the target.
            Object value = get.invoke(null, key, def);
            return value == null ? def : value.toString();
        } catch (Throwable e) {
            // Any failure, such as the class or method not being found, returns def.
            return def;
        }
    }
}
