/*
 * Builds the gallery and camera intents used for page uploads and turns their results back into a
 * file path. Camera photos are written to a JPEG with a time-based name in a fixed folder on
 * external storage. The camera intent carries both the output Uri and the plain path, so
 * getImagePath can find the file again even when the camera returns no data.
 */
package com.ff.common.customer_service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ff.common.host.HostHolder;

import java.io.File;

/**
 * Helper for creating Intents for camera and gallery.
 */
public class ImageIntents {

    /**
     * Wraps ACTION_GET_CONTENT in a system chooser with no title, so the user can pick any app
     * that returns an image.
     */
    public static Intent createGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return Intent.createChooser(intent, null);
    }


    /**
     * The activity's startup check and createImageFilePath both use this same folder.
     */
    public static String getUploadDirectory(){
        return Environment.getExternalStorageDirectory().getPath() + "/WebViewUploadImage";
    }


    /**
     * The "path" extra keeps the real file path, because a FileProvider Uri does not expose it.
     * The write-grant flag lets the camera app write to that Uri.
     */
    public static Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = createImageFilePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toFileUri(path));
        intent.putExtra("path", path).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Creates the folder if needed and names the file after the current time in milliseconds plus
     * ".jpg".
     */
    private static String createImageFilePath() {
        String time = "" + System.currentTimeMillis();
        new File(getUploadDirectory()).mkdirs();
        return getUploadDirectory() + "/" + time + ".jpg";
    }

    /**
     * The authority is the package name plus ".fileprovider", which has to match a provider
     * declared by the app.
     */
    private static Uri toFileUri(String path) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return Uri.fromFile(new File(path));
        Context context = HostHolder.getHost().getContext(); // from Android 7 a file:// uri may not leave the app
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    /**
     * Gallery data wins when it resolves to an existing file. Otherwise the camera intent's output
     * is used: a file Uri gives its path directly, and any other scheme falls back to the "path"
     * extra. The camera path is returned even when no such file exists, so callers check existence
     * themselves.
     */
    public static String getImagePath(Context context, Intent cameraData, Intent galleryData) {
        String imagePath = null;
        Uri uri;
        if (galleryData != null) {
            uri = galleryData.getData();
            if (uri != null) {
                imagePath = ImageUriResolver.getPath(context, uri);
            }

            if (isValidFile(imagePath))
                return imagePath;
        }

        if (cameraData != null) {
            uri = cameraData.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (uri != null) {
                String scheme = uri.getScheme();
                if (scheme != null && scheme.startsWith(ContentResolver.SCHEME_FILE))
                    imagePath = uri.getPath();
                else
                    imagePath = cameraData.getStringExtra("path"); // the file the FileProvider uri names
            }

            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                if (file.exists() && file.isFile()) {
                }
            }
        }
        return imagePath;
    }

    private static boolean isValidFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        return true;
    }
}
