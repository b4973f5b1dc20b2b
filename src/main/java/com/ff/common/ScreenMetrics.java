package com.ff.common;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ff.common.host.HostHolder;

public class ScreenMetrics {
    private static ScreenMetrics instance;
    private final DisplayMetrics metrics = new DisplayMetrics();

    private ScreenMetrics() {
        refresh();
    }

    /** Reads the display as it is now: its size changes with rotation, and another window may have read it before. */
    private void refresh() {
        Context context = HostHolder.getHost().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
    }

    public static synchronized ScreenMetrics getInstance() {
        if (instance == null) {
            instance = new ScreenMetrics();
        } else {
            instance.refresh();
        }
        return instance;
    }

    public static boolean isPortrait() {
        return HostHolder.getHost().getContext().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }

    public int dpToPixels(float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }

    public int getRealWidthPixels() {
        return metrics.widthPixels;
    }

    public int getRealHeightPixels() {
        return metrics.heightPixels;
    }

    public float getDensity() {
        return metrics.density;
    }
}
