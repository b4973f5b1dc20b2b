/*
 * Cuts at the last '/' and, when asked, before the last '.'. A name whose only dot is at index 0,
 * such as ".hidden", is kept whole, and a null path gives an empty string.
 */
package com.ff.common;

/** Last path segment of a file path, with or without its extension. */
public class FileNameUtils {
    public static String getFileName(String path, boolean withExtension) {
        if (path == null) return "";
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return withExtension || dot <= 0 ? name : name.substring(0, dot);
    }
}
