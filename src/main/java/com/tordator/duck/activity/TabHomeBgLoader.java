/*
 * Builds a two-state background for the home tab from two images. The first image is for the
 * unselected state and the second for the selected state. The images load on whatever thread runs
 * this Runnable. The finished StateListDrawable is then posted through the host handler inside a
 * SectionBackgroundRunnable, which applies it.
 */
package com.tordator.duck.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.home.HomeEntryBgBean;

class TabHomeBgLoader implements Runnable {
    final MainTabActivity tabActivity;
    final HomeEntryBgBean bean;

    TabHomeBgLoader(MainTabActivity tabActivity, HomeEntryBgBean bean) {
        this.tabActivity = tabActivity;
        this.bean = bean;
    }

    @Override
    public void run() {
        try {
            // bgTabHome must hold at least two comma-separated paths, unselected first; for
            // example "a.png,b.png" gives split[0] = "a.png" and split[1] = "b.png". A single path
            // throws ArrayIndexOutOfBoundsException and a null field throws NullPointerException.
            // The empty catch swallows both, so nothing is posted.
            String[] split = bean.bgTabHome.split(",");
            Bitmap bitmap = ImageLoader.getInstance().loadImageFromDiskThenInternet(
                    ImageLoader.getPrefixedUrl(split[0]),
                    ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false
            );

            Bitmap bitmap1 = ImageLoader.getInstance().loadImageFromDiskThenInternet(
                    ImageLoader.getPrefixedUrl(split[1]),
                    ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false
            );

            // If either load returns null, nothing is posted and the tab keeps whatever background
            // it already had.
            if (bitmap != null && bitmap1 != null) {
                        StateListDrawable drawable = new StateListDrawable();
                        // -state_selected matches a view that is not selected, and state_selected
                        // matches a selected one.
                        drawable.addState(new int[]{-android.R.attr.state_selected}, new BitmapDrawable(bitmap));
                        drawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(bitmap1));
                        HostHolder.getHost().getHandler().post(new SectionBackgroundRunnable(this, drawable));
            }
        } catch (Exception e) {
        }
    }
}
