/*
 * Checks whether a class can be loaded by name. Catching Throwable makes a missing class, or a
 * linkage or initializer error, return false instead of propagating.
 */
package com.obvadex.b.utils;

public class ReflectUtils {
    public static boolean classIsExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
