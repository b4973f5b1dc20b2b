/*
 * encode asks QRCodeWriter for a UTF-8 matrix scaled to the requested pixel size with a one-module
 * quiet zone, then copies it into an int array and a bitmap. setQRCode only picks the size and
 * applies the result.
 */
package com.google.zxing.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Project helper (not part of zxing): draws QR codes with zxing core's QRCodeWriter.
 */
public class QRCodeEncoder {

    /**
     * Black-on-white QR code of size x size pixels, or null when the text cannot be encoded.
     */
    public static Bitmap encode(String text, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 module keeps the white border narrower than zxing's default of 4.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The writer scales the modules to fill the requested width and height.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major layout: pixel (x, y) is stored at index y * size + x.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the view with the QR code of url, sized to the view (at least 200 dp).
     */
    public static void setQRCode(Context context, ImageView imageView, String url) {
        // Before layout the view's width and height are 0, so the 200 dp floor decides; at density
        // 3 that is 600 px.
        int size = Math.max(Math.max(imageView.getWidth(), imageView.getHeight()),
                (int) (200 * context.getResources().getDisplayMetrics().density));
        Bitmap bitmap = encode(url, size);
        // When encoding fails, the view keeps whatever it showed before.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
