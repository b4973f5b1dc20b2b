/*
 * Writes the QR code image shown in the activity to a JPEG at the root of external storage and
 * reports the outcome by toast.
 */
package com.tordator.duck.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.ff.common.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

class MyQRcodeSaveRunnable implements Runnable {
    final MyQRcodeActivity activity;

    MyQRcodeSaveRunnable(MyQRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Drawable drawable = activity.qrCodeView.getDrawable();
        // Only a BitmapDrawable carries a bitmap to save; any other drawable, or none, falls
        // through to the failure toast.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            if (bitmap != null) {
                FileOutputStream outputStream = null;
                try {
                    // The file name is fixed, so each save replaces the previous qrcode.jpg.
                    File targetFile = new File(Environment.getExternalStorageDirectory(), "qrcode.jpg");
                    if (targetFile.exists()) {
                        // 删除文件
                        targetFile.delete();
                    }
                    outputStream = new FileOutputStream(targetFile);
                    // JPEG at quality 100, the highest setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    ToastUtils.show("二维码已保存在:" + targetFile.getPath());
                    // Returning here skips the failure toast; the finally block still closes the
                    // stream.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is null when opening the file failed, so only an opened stream is
                    // closed.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        ToastUtils.show("保存二维码失败");
    }
}
