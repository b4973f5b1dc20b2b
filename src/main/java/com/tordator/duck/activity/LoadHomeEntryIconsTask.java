/*
 * Builds a two-state tab icon from a pair of image references and hands it to the host handler.
 * The bean's comma-separated string names the unselected image first and the selected one second.
 * Both are loaded from disk or the network, wrapped in a StateListDrawable and passed on with this
 * task to a SectionBackgroundRunnable2.
 */
package com.tordator.duck.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.home.HomeEntryBgBean;

class LoadHomeEntryIconsTask implements Runnable {
    final HomeEntryBgBean bean;
    final MainTabActivity activity;

    LoadHomeEntryIconsTask(MainTabActivity activity, HomeEntryBgBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        // Any failure leaves the icon unchanged, for example a string without a comma, where
        // split[1] throws and is caught below.
        try {
            String[] split = bean.bgTabDiscover.split(",");
            String picture_int = split[0];
            String gif_int = split[1];
            Bitmap picture = ImageLoader.getInstance().loadImageFromDiskThenInternet(ImageLoader.getPrefixedUrl(picture_int), ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
            Bitmap gif = ImageLoader.getInstance().loadImageFromDiskThenInternet(ImageLoader.getPrefixedUrl(gif_int), ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
            // The drawable is built only when both images loaded, so half a pair is never posted.
            if (picture != null && gif != null) {
                final StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{-android.R.attr.state_selected}, new BitmapDrawable(picture));
                drawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(gif));
                HostHolder.getHost().getHandler().post(new SectionBackgroundRunnable2(this, drawable));
            }
        } catch (Exception ignored) {
        }
    }
}
