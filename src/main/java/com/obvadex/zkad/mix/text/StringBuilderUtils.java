/*
 * Wraps new StringBuilder(start), so a null start throws NullPointerException.
 */
package com.obvadex.zkad.mix.text;

public class StringBuilderUtils {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
