/*
 * Builds the background for the "mine" tab from two image URLs, one for the unselected state and
 * one for the selected state. The finished StateListDrawable is posted to the host handler inside
 * a MineIconBackgroundTask, so this run never touches the view itself.
 */
package com.tordator.duck.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.home.HomeEntryBgBean;

class LoadTabBackgroundRunnable implements Runnable {
    final MainTabActivity activity;
    final HomeEntryBgBean bean;

    LoadTabBackgroundRunnable(MainTabActivity activity, HomeEntryBgBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        try {
            // bgTabMine holds a comma-separated pair: "a.png,b.png" gives normal "a.png" and
            // selected "b.png". With no comma, imgUrls[1] throws and the empty catch leaves the
            // tab unchanged.
            String[] imgUrls = bean.bgTabMine.split(",");
            // The loader returns the bitmap directly, so this run blocks while it reads from disk
            // or the network.
            Bitmap bitmapNormal = ImageLoader.getInstance().loadImageFromDiskThenInternet(ImageLoader.getPrefixedUrl(imgUrls[0]), ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
            Bitmap bitmapSelected = ImageLoader.getInstance().loadImageFromDiskThenInternet(ImageLoader.getPrefixedUrl(imgUrls[1]), ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);

            // If either image fails to load, the tab keeps its current background rather than
            // getting a drawable with only one of the two states.
            if (bitmapNormal == null || bitmapSelected == null) {
                return;
            }
            StateListDrawable drawable = new StateListDrawable();
            // The negated attribute matches the not-selected state, so the two entries cover both
            // states without overlapping.
            drawable.addState(new int[]{-android.R.attr.state_selected}, new BitmapDrawable(bitmapNormal));
            drawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(bitmapSelected));
            HostHolder.getHost().getHandler().post(new MineIconBackgroundTask(this, drawable));
        } catch (Exception e) {
        }
    }
}
