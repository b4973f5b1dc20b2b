/*
 * Downloads an image by URL through an image loader looked up by reflection, saves it as a JPEG
 * under the given file name in the public DCIM directory, then asks the media scanner to index it.
 * Toasts report each stage, and every failure ends in a toast rather than an exception.
 */
package com.ff.common.support;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.ff.common.ScreenMetrics;
import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

class ImageSaver implements Runnable {
    final FileChooserBridge.ImageSaveCallback callback;
    final String url, fileName;

    ImageSaver(FileChooserBridge.ImageSaveCallback callback, String url, String fileName) {
        this.callback = callback;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        Object object = null;
        FileOutputStream fos = null;
        try {
            ToastUtils.showLong("下载图片中");
            // ImageLoader is loaded by reflection since it is an optional module
            Class imageLoader = Class.forName("com.ff.imgloader.ImageLoader");
            Method imageLoaderGetInstance = imageLoader.getMethod("getInstance");
            Object instance = imageLoaderGetInstance.invoke(null);
            // getDeclaredMethod looks only at methods declared on the loader class itself, not
            // inherited ones.
            Method loadImageMethod = imageLoader.getDeclaredMethod("loadImageFromDiskThenInternet", String.class,
                    int.class, int.class, boolean.class);
            // Both requested dimensions are the screen's real width. Any reflection failure, such
            // as a missing class or method or an exception from the call, is swallowed and leaves
            // object null.
            object = loadImageMethod.invoke(instance, url, ScreenMetrics.getInstance().getRealWidthPixels(),
                    ScreenMetrics.getInstance().getRealWidthPixels(), false);
        } catch (Exception ignored) {
        }
        // A null or non-Bitmap result falls through to the failure toast in the else branch.
        if (object != null && object instanceof Bitmap) {
            Bitmap realImage = (Bitmap) object;
            try {
                File imageDirectory = null;
                try {
                    File file = null;

                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            fileName);
                    imageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

                    // The result of mkdirs is ignored, so a directory that cannot be created only
                    // surfaces when the stream fails to open.
                    if (!imageDirectory.exists()) imageDirectory.mkdirs();
                    // Deleting an existing file of the same name makes the new image replace it.
                    if (file.exists()) file.delete();
                    fos = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG quality setting.
                    realImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    ToastUtils.showLong("图片已保存在:" + file.getPath());
                    // The broadcast lets gallery apps see the new file without waiting for a full
                    // media rescan.
                    HostHolder.getHost().getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(file)));

                } catch (Exception ignored) {
                    // Any exception while opening or writing the file lands here.
                    ToastUtils.showLong("路径有误，无法保存");
                }
            } finally {
                // The stream is closed on every path, whether or not writing succeeded.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            ToastUtils.showLong("保存图片失败");
        }
    }
}
