/*
 * Two-step shrink: a bounds-only decode picks a power-of-two sample size, and the sampled decode
 * is then scaled so its long side is at most MAX_SIDE. The result is written as a JPEG under the
 * given name in dir.
 */
package com.ff.imgloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/** Shrinks an image for upload: at most 1280 px on the long side, JPEG quality 80. */
public class ImageCompressor {
    static final int MAX_SIDE = 1280;

    /** Writes dir/fileName.jpg and returns its path; the source path if it can't be read or written. */
    public static String compress(String srcPath, String dir, String fileName) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE * 2) sample *= 2;
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bm = BitmapFactory.decodeFile(srcPath, opts);
        // If the source cannot be decoded, the original path is returned so the caller can use it
        // unchanged.
        if (bm == null) return srcPath;
        // The scale is capped at 1, so small images are never enlarged; a 1500x1000 decode scales
        // by about 0.853 to 1280x853.
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(bm.getWidth(), bm.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * scale), Math.round(bm.getHeight() * scale), true);
            // createScaledBitmap may return the same object, so the source is recycled only when a
            // new bitmap was made.
            if (scaled != bm) bm.recycle();
            bm = scaled;
        }
        File out = new File(dir, fileName + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return srcPath;
        } finally {
            // The bitmap is recycled on both the success and the failure path, after compress has
            // finished with it.
            bm.recycle();
            if (fos != null) try {
                fos.close();
            } catch (Exception ignored) {
            }
        }
    }
}
