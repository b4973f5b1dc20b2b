/*
 * Turns an image Uri into a file path. A file Uri gives its path directly; any other Uri is
 * queried through the content resolver for the media DATA column. Null means no path could be
 * found.
 */
package com.yj.mcsdk.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtil {
    /** File path of a picked image: file:// path or the media store's DATA column. */
    public static String getPath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Only the first row is read. A null cursor or an empty result falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // A query failure is logged and the method returns null, so the exception does not
            // reach the caller.
            Logger.logError("UriUtil", e.toString());
        } finally {
            // The finally block closes the cursor on every path, including the early return of a
            // found path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
