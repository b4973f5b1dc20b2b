/*
 * Builds the share posters off the UI thread. Each poster resource is decoded as a mutable bitmap
 * and passed to ImageLoader.addQRCode with a name and two dp-based sizes. The returned file path
 * is stored on the activity and loaded back as a bitmap. Activity mode builds one poster and the
 * default mode builds three, in page order. At the end it posts InitPostersTask to the host
 * handler, so the pager is set up only after bitmaps is filled.
 */
package com.tordator.duck.invite_history;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ff.common.ScreenMetrics;
import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;

class LoadPosterBitmapsTask implements Runnable {

    final ActivateFriendActivity activity;

    LoadPosterBitmapsTask(ActivateFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoded bitmaps are mutable, so code that receives them can draw onto them directly.
        options.inMutable = true;

        if (activity.activityMode) {
            Bitmap bitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.invite_awaken_invit_dash, options);
            activity.qrCodePath1 = ImageLoader.addQRCode("invite_awaken_invit_dash", bitmap1, ScreenMetrics.getInstance().dpToPixels(110), ScreenMetrics.getInstance().dpToPixels(183));
            // The bitmap shown and shared is reloaded from the path returned by addQRCode, not
            // taken from the decoded resource.
            Bitmap mBitmap1 = ImageLoader.getInstance().getLocalImage(activity.qrCodePath1, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            activity.bitmaps.add(mBitmap1);
        } else {
            Bitmap bitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.invite_awaken_poster01, options);
            activity.qrCodePath1 = ImageLoader.addQRCode("invite_awaken_poster01", bitmap1, ScreenMetrics.getInstance().dpToPixels(110), ScreenMetrics.getInstance().dpToPixels(183));
            Bitmap mBitmap1 = ImageLoader.getInstance().getLocalImage(activity.qrCodePath1, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            activity.bitmaps.add(mBitmap1);

            Bitmap bitmap2 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.invite_awaken_poster02, options);
            activity.qrCodePath2 = ImageLoader.addQRCode("invite_awaken_poster02", bitmap2, ScreenMetrics.getInstance().dpToPixels(110), ScreenMetrics.getInstance().dpToPixels(183));
            Bitmap mBitmap2 = ImageLoader.getInstance().getLocalImage(activity.qrCodePath2, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            activity.bitmaps.add(mBitmap2);

            Bitmap bitmap3 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.invite_awaken_poster03, options);
            activity.qrCodePath3 = ImageLoader.addQRCode("invite_awaken_poster03", bitmap3, ScreenMetrics.getInstance().dpToPixels(110), ScreenMetrics.getInstance().dpToPixels(183));
            Bitmap mBitmap3 = ImageLoader.getInstance().getLocalImage(activity.qrCodePath3, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            activity.bitmaps.add(mBitmap3);
        }


        // Posted only after every bitmap is appended, so setupImages sees the final count.
        HostHolder.getHost().getHandler().post(new InitPostersTask(this));
    }
}
