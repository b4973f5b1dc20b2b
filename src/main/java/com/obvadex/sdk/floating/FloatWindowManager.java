/*
 * Shows a debug overlay as two system windows that take turns on screen: a small draggable button
 * and a full-width log panel. One shared instance owns the WindowManager, both views, their lazily
 * built layout params, and the floatShowing and logcatShowing flags that record which window is
 * attached. showFloatView has to run first, since it creates floatLayoutParams, which dragging and
 * the panel's fallback path use. Tapping the button swaps it for the panel, the panel's close
 * button swaps back, and a long press resets the session id.
 */
package com.obvadex.sdk.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.obvadex.admediation.fw.view.FloatView;
import com.obvadex.admediation.fw.view.LogcatView;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.SessionIdProvider;

import java.lang.reflect.Field;

public class FloatWindowManager {

    private static FloatWindowManager instance;
    private WindowManager windowManager;
    private WindowManager.LayoutParams floatLayoutParams;
    private WindowManager.LayoutParams logcatLayoutParams;
    private FloatView floatView;
    private LogcatView closeView;

    /**
     * These flags, not the window manager, decide whether addView or removeView is called. They
     * are expected to match what is actually attached, since WindowManager throws on adding a view
     * twice or removing one it does not hold.
     */
    private boolean floatShowing = false;
    private boolean logcatShowing = false;
    private Context context;

    /**
     * Private, so the views are built once per instance through getInstance. The context given
     * here is kept for the life of the instance.
     */
    private FloatWindowManager(Context context){
        this.context = context;
        initViews();
    }

    /**
     * Reads the framework's internal status_bar_height dimen by reflection and converts it to
     * pixels. Any failure yields 0, so callers then subtract nothing.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (int) field.get(o);
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            return 0;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        floatView = new FloatView(context);
        closeView = new LogcatView(context);
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            float lastX;
            float lastY;
            float downX;
            float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Adds only the change since the previous event, and each step is
                        // truncated to int by the compound assignment, so a 10 px drag spread over
                        // several moves shifts the window by about 10 px.
                        float dx = event.getRawX() - lastX;
                        float dy = event.getRawY() - lastY;
                        floatLayoutParams.x += dx;
                        floatLayoutParams.y += dy;
                        windowManager.updateViewLayout(floatView, floatLayoutParams);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float currentX = event.getRawX();
                        float currentY = event.getRawY();
                        // 松手后吸附到屏幕左侧或右侧边缘
                        if (currentX < (getScreenWidth() / 2)) {
                            currentX = 0;
                        } else {
                            currentX = getScreenWidth()- floatView.viewWidth;
                        }
                        floatLayoutParams.x = (int) currentX;
                        windowManager.updateViewLayout(floatView, floatLayoutParams);
                        // A release within 6 px of the press on both axes returns false, so the
                        // click listener still fires. Larger moves return true and suppress the
                        // click.
                        if (Math.abs(event.getRawX() - downX) <= 6 && Math.abs(currentY - downY) <= 6) {
                            break;
                        }
                        // 移动距离较大时消费事件, 不再触发点击
                        return true; 
                }
                return false;
            }
        };

        View.OnClickListener floatViewOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is detached before the panel is tried. If the log content is empty,
                // the panel is not added and the button is attached again.
                windowManager.removeView(floatView);
                showLogcatView();
            }
        };
        floatView.setOnTouchListener(onTouchListener);
        floatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press clears the session id and returns false, leaving the event
                // unconsumed.
                SessionIdProvider.reset(context);
                return false;
            }
        });
        floatView.setOnClickListener(floatViewOnClickListener);
        closeView.setMCloseViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaches the panel first, then showFloatView re-adds the button, which was
                // marked not showing when the panel opened.
                removeCloseView();
                showFloatView();
            }
        });
    }


    private void showLogcatView() {
        // Built once on first use: full screen width, screen height minus the status bar, anchored
        // to the top, with the window type chosen by API level as in showFloatView.
        if (logcatLayoutParams == null) {
            logcatLayoutParams = new WindowManager.LayoutParams();
            logcatLayoutParams.width = getScreenWidth();
            logcatLayoutParams.height = getScreenHeight() - getStatusBarHeight();
            logcatLayoutParams.gravity = Gravity.TOP;
            logcatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            logcatLayoutParams.format = PixelFormat.RGBA_8888;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                logcatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                logcatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                logcatLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                logcatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        String logcatContent = closeView.getLogContent();
        // Empty log content keeps the panel closed and re-adds the button, and the flags are left
        // unchanged in that case.
        if (!TextUtils.isEmpty(logcatContent)) {
            AdLog.log(true, "loacat content:" + logcatContent);
            windowManager.addView(closeView, logcatLayoutParams);
            floatShowing = false;
            logcatShowing = true;
        } else {
            AdLog.log(true, "logcat content is null:");
            windowManager.addView(floatView, floatLayoutParams);
        }
    }

    public static FloatWindowManager getInstance(Context context){
        // Double-checked creation: only the first caller's context is used, and later arguments
        // are ignored while the instance exists.
        if (instance == null){
            synchronized (FloatWindowManager.class){
                if (instance == null){
                    instance = new FloatWindowManager(context);
                }
            }
        }
        return instance;
    }


    private int getScreenHeight(){
        int height = 0;
        Point point = new Point();
        // Without a window manager the point stays at (0, 0), so the size reported is 0.
        if (windowManager != null){
            windowManager.getDefaultDisplay().getSize(point);
        }
        height = point.y;
        return height;
    }
    private int getScreenWidth(){
        int width = 0;
        Point point = new Point();
        if (windowManager != null){
            windowManager.getDefaultDisplay().getSize(point);
        }
        width = point.x;
        return width;
    }

    public  void hideLogcatView(){
        // The panel is removed only when it is the attached window. A showing button is hidden
        // with GONE but stays attached, so showFloatView can later just make it visible again.
        if (closeView != null && !floatShowing && logcatShowing){
            windowManager.removeView(closeView);
            logcatShowing = false;
        }
        if (floatView != null && floatShowing){
            floatView.setVisibility(View.GONE);
        }
    }

    public void showFloatView() {
        if (floatLayoutParams == null) {
            floatLayoutParams = new WindowManager.LayoutParams();
            floatLayoutParams.width = floatView.viewWidth;
            floatLayoutParams.height = floatView.viewHeight - getStatusBarHeight();
            floatLayoutParams.gravity = Gravity.TOP | Gravity.START;
            floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            floatLayoutParams.format = PixelFormat.RGBA_8888;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                floatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                floatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                floatLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                floatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        // A GONE button is still attached from hideLogcatView, so it is made visible instead of
        // added again. Otherwise it is added unless floatShowing says it already is.
        if (floatView.getVisibility() == View.GONE) {
            floatView.setVisibility(View.VISIBLE);
        } else {
            if (floatShowing) {
                return;
            }
            windowManager.addView(floatView, floatLayoutParams);
        }
        floatShowing = true;
        logcatShowing = false;
    }

    /**
     * Removes the panel without checking or clearing logcatShowing. The close handler relies on
     * showFloatView, called right after, to reset that flag.
     */
    public void removeCloseView() {
        if (closeView != null) {
            windowManager.removeView(closeView);
        }
    }

    /**
     * Replaces the listener set in initViews, so a tap no longer opens the log panel unless the
     * new listener does so.
     */
    public void setOnFloatClickListener(View.OnClickListener mFloatViewListener) {
        floatView.setOnClickListener(mFloatViewListener);
    }

    /**
     * Clearing instance makes the next getInstance build fresh views. Whichever overlay is
     * attached is removed here.
     */
    public void destroy() {
        // With no window manager, nothing is removed and the instance and flags are left as they
        // are.
        if (windowManager != null) {
            if (floatView != null && floatShowing) {
                windowManager.removeView(floatView);
            }
            if (closeView != null && logcatShowing) {
                windowManager.removeView(closeView);
            }
            if (instance != null) {
                instance = null;
            }
            floatShowing = false;
            logcatShowing = false;
        }
    }
}
