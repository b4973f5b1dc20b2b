/*
 * Maps a picked image uri to a file path. A file uri gives its own path, a media-documents uri is
 * looked up in the media store by id, and any other content uri is asked directly for its DATA
 * column. Every failure yields null.
 */
package com.ff.common.customer_service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** File path of a picked image uri (file, media store or documents uri); null if unknown. */
final class ImageUriResolver {
    static String getPath(Context context, Uri uri) {
        // A file uri already carries the path; any scheme other than file or content gives null.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Media document ids have the form type:number; the part after the colon is the media
            // store _ID.
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{id});
        }
        // Other content uris are asked directly for the DATA column.
        return query(context, uri, null, null);
    }

    private static String query(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Null on any failure, such as a missing column or no rows, and the cursor is closed
            // in every case.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
