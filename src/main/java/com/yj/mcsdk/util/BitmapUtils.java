/*
 * Resizes an image file by power-of-two subsampling and saves it as JPEG, reading the bounds first
 * so the full-size bitmap is never decoded.
 */
package com.yj.mcsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * Decodes the image scaled down to fit maxWidth x maxHeight and writes it as JPEG.
     */
    public static boolean compressImage(String src, int maxWidth, int maxHeight, int quality, String dest) {
        if (src == null || dest == null) {
            return false;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        // Doubles the sample while the halved image still covers both limits, so the output stays
        // at or above them. Example: a 4000x3000 source with limits 1000x700 goes 1, 2, 4 and
        // stops, because 4000/8 is below 1000, giving 1000x750.
        while (opts.outWidth / (sample * 2) >= maxWidth && opts.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, opts);
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            return false;
        } finally {
            // Recycled in finally so the bitmap memory is freed whether compress succeeds, fails
            // or throws.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
