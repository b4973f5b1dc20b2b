/*
 * Shows and hides one floating overlay view kept in static fields. show creates the
 * FloatWindowView on first use, builds new window parameters on every call, and adds the view on
 * the main thread through AddViewAction. hide clears attached and removes and discards the view
 * through StepCode. The static layoutParams is shared by the window and the view, so dragging
 * changes it directly.
 */
package com.tordator.duck.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ff.common.ScreenMetrics;
import com.ff.common.host.HostHolder;

public class TaskLaunchGuard {

    public static int screenWidth;
    public static int screenHeight;
    public static FloatWindowView floatView;
    static boolean attached;
    public static WindowManager.LayoutParams layoutParams;

    /**
     * The listener is set only when the view is created, so a later show keeps the first listener
     * until hide discards the view.
     */
    public static void show(final String taskId, View.OnClickListener onClickListener) {
        final WindowManager windowManager = getWindowManager();
        screenWidth = ScreenMetrics.getInstance().getRealWidthPixels();
        screenHeight = ScreenMetrics.getInstance().getRealHeightPixels();
        // The default display's size replaces the ScreenMetrics values just read, so y below uses
        // this height.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();



        // Lazily创建floatView代替直接初始化
        if (floatView == null) {
            floatView = new FloatWindowView(taskId);
            floatView.setOnClickListener(onClickListener);
        }



        layoutParams = new WindowManager.LayoutParams();
        int currentVersion = Build.VERSION.SDK_INT;
        // Chooses the overlay type by API level: application overlay from O, phone at 7.1 and
        // below 4.4, and toast from 4.4 through 7.0.
        if (currentVersion >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (currentVersion >= Build.VERSION_CODES.N_MR1) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (currentVersion >= Build.VERSION_CODES.KITKAT) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {//4.4以下
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window never takes focus and lets touches outside it reach the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Starts 15% down the screen; for example, height 1920 gives y=288, and x stays 0.
        layoutParams.y = (screenHeight) * 15 / 100;


        // subscribeOn runs the add on the main thread; nothing is emitted.
        rx.Observable.create(new AddViewAction(windowManager)).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe();



    }

    public static void hide() {
        // attached is cleared at once, before the removal runs on the main thread.
        attached = false;
        rx.Observable.create(new StepCode()).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
    }


    /**
     * Looks the service up from the host context on every call instead of caching it.
     */
    public static WindowManager getWindowManager() {
        return (WindowManager) HostHolder.getHost().getContext().getSystemService(Context.WINDOW_SERVICE);
    }

}
