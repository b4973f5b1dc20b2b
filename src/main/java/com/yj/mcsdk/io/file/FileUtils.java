/*
 * Maps a folder name to a directory under the app's cache dir, creating it when missing. The
 * mkdirs result is not checked, so the returned File may not exist.
 */
package com.yj.mcsdk.io.file;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /** Creates (if needed) the folder under the app's cache dir and returns it. */
    public static File ensureDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
