/*
 * Writes the poster on the current pager page as a full-quality PNG to one fixed file in external
 * storage, replacing any earlier copy. It reports the saved path or a failure through a toast.
 */
package com.tordator.duck.invite_history;

import android.graphics.Bitmap;
import android.os.Environment;

import com.ff.common.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

class SaveQrCodeTask implements Runnable{
    final ActivateFriendActivity activity;

    SaveQrCodeTask(ActivateFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing is saved while the posters are still loading.
        if (activity.bitmaps.isEmpty()) {
            return;
        }

        Bitmap mBitmap = activity.bitmaps.get(activity.currentPage);


        if (mBitmap != null) {
            FileOutputStream fos = null;
            try {
                File f = new File(Environment.getExternalStorageDirectory(), "qrcode_invite.png");
                if (f.exists()) {
                    f.delete();
                }
                fos = new FileOutputStream(f);
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                ToastUtils.showLong("图片已保存在:" + f.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLong("保存失败");
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            ToastUtils.showLong("保存失败");
        }


    }
}
