/*
 * Shows a view supplied by the app as a draggable overlay window once enable() has been called;
 * while the static flag is false, every public method returns at once. attach must come first: it
 * stores the activity and view, detaches any window already tied to that activity, may ask for
 * overlay permission, and installs drag handling. show, hide, updatePosition and detach post their
 * window manager work onto the task group keyed by this object, and detach cancels that group.
 * onResult handles the return from the permission screen.
 */
package com.zaltavia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.yj.mcsdk.activityresult.ActivityResultCallback;
import com.yj.mcsdk.constants.PlacementKeys;
import com.yj.mcsdk.activityresult.model.ActivityResult;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.manager.TaskManager;
import com.yj.mcsdk.base.BaseActivity;
import com.yj.mcsdk.util.Logger;
import com.yj.mcsdk.util.ToastHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FloatingWindow implements ActivityResultCallback<ActivityResult> {
    private int x;
    private int y;
    private int gravity;
    /**
     * Static, so one enable() call switches the feature on for every instance; this class only
     * ever sets it to true.
     */
    private static boolean enabled = false;
    private boolean needsPermission = false;

    private View view;
    private BaseActivity activity;
    private boolean attached = false;

    /**
     * Compared with the result's request code in onResult to recognise the return from the overlay
     * settings screen.
     */
    private int requestCode = 9527;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Maps each activity to its current window. attach detaches the earlier entry for the same
     * activity, so at most one window per activity stays registered.
     */
    private static Map<Activity, FloatingWindow> windows = Collections.synchronizedMap(new HashMap<Activity, FloatingWindow>());

    public static FloatingWindow create(int x, int y) {
        return new FloatingWindow(x, y);
    }

    public static FloatingWindow createWithGravity(int x, int y, int gravity) {
        return new FloatingWindow(x, y, gravity);
    }

    public static void enable() {
        enabled = true;
    }

    private FloatingWindow(int x, int y) {
        // The default gravity measures x and y from the top-start corner.
        this(x, y, Gravity.TOP | Gravity.START);
    }

    private FloatingWindow(int x, int y, int gravity) {
        // The window manager comes from the application object, so it exists before any activity
        // is attached.
        this.windowManager = (WindowManager) ActivityTracker.getApplication().getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        this.x = x;
        this.y = y;
        this.gravity = gravity;
    }


    public void updatePosition(final int x, final int y) {
        // The fields change at once, but the layout update is posted. x and y are also the origin
        // the drag listener adds its deltas to.
        if (!enabled) return;
        if (!attached) {
            return;
        }
        this.x = x;
        this.y = y;
        layoutParams.x = x;
        layoutParams.y = y;
        TaskManager.getTaskGroup(this).post(new Runnable() {
            @Override
            public void run() {
                windowManager.updateViewLayout(view, layoutParams);
            }
        });
    }

    private void addToWindow() {
        if (!enabled) return;
        layoutParams.x = x;
        layoutParams.y = y;
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch modal, so key input stays with the app and touches outside
        // the view pass through to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = gravity;
        this.windowManager.addView(view, layoutParams);
        view.setVisibility(View.VISIBLE);
    }

    private void requestOverlayPermission() {
        if (!enabled) return;
        if (!needsPermission) return;
        // Opens the system overlay settings for this package only when permission is missing; the
        // outcome comes back through onResult.
        if (!canDrawOverlays()) {
            Intent overlayPermissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            overlayPermissionIntent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(overlayPermissionIntent, requestCode);
        }
    }

    private boolean canDrawOverlays() {
        // Below Android 6.0 the overlay permission is granted at install, so this is always true
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    private void setupDrag() {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Gesture state lives in the listener. touchSlop keeps Java's default of 0, so any
            // movement away from the down point counts as a drag.
            private boolean moved = false;
            float downX, downY, lastX, lastY, deltaX, deltaY;
            int newX, newY;
            int touchSlop;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moved = false;
                        downX = event.getRawX();
                        downY = event.getRawY();
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        deltaX = event.getRawX() - lastX;
                        deltaY = event.getRawY() - lastY;
                        // The new position is the window's stored origin plus the movement since
                        // the last handled event: x 100, last raw X 300 and raw X 320 give newX
                        // 120.
                        newX = (int) (x + deltaX);
                        newY = (int) (y + deltaY);
                        moved = Math.abs(event.getRawX() - downX) > touchSlop
                                || Math.abs(event.getRawY() - downY) > touchSlop
                                || Math.abs(deltaY) > touchSlop
                                || Math.abs(deltaX) > touchSlop;
                        // lastX and lastY only advance after a move is applied, so the deltas keep
                        // building until one is handled.
                        if (moved) {
                            updatePosition(newX, newY);
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                        } else {
                            return false;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        break;
                    }
                }
                // Returning true after a drag consumes the event; false lets taps reach the view's
                // own touch handling.
                return moved;
            }
        });
    }

    /**
     * shown tracks the current visibility. everShown records whether the view was ever added, so
     * later shows only change visibility instead of adding the view again.
     */
    private boolean shown = false;
    private boolean everShown = false;

    public void show() {
        if (!enabled) return;
        if (!canDrawOverlays()) return;
        if (!attached) return;
        if (shown) return;//已经显示成功了则不多执行
        // Permission is checked again inside the task because it can change between posting and
        // running.
        TaskManager.getTaskGroup(this).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!canDrawOverlays()) {
                        return;
                    }
                    if (everShown) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        addToWindow();
                    }
                    everShown = true;
                    shown = true;
                    Logger.logError("FloatingWindow", "window shown");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void hide() {
        if (!enabled) return;
        if (!canDrawOverlays()) return;
        if (!attached) return;
        if (!shown) return;
        TaskManager.getTaskGroup(this).post(new Runnable() {
            @Override
            public void run() {
                // Hiding only sets the view to GONE; it stays in the window manager until detach.
                view.setVisibility(View.GONE);
                shown = false;
            }
        });
    }


    public void attach(BaseActivity activity, View view) {
        if (!enabled) return;
        // A second attach on the same window is ignored until a detach has run.
        if (attached) return;
        if (activity == null || view == null) return;
        this.view = view;
        this.activity = activity;
        this.activity.registerCallback(PlacementKeys.FLOATING_WINDOW, this);
        // Any window already registered for this activity is detached before this one takes its
        // place in the map.
        FloatingWindow previous = windows.get(activity);
        if (previous != null) {
            previous.detach();
        }
        windows.put(activity, this);
        requestOverlayPermission();
        setupDrag();
        attached = true;
        Logger.logError("FloatingWindow", "window attached");
    }


    public void detach() {
        if (!enabled) return;
        // The map entry is dropped at once, while resetting the flags and removing the view wait
        // for the posted task.
        windows.remove(activity);
        if (!attached) {
            // If the window was never attached there is no view to remove, only pending tasks to
            // cancel.
            TaskManager.getTaskGroup(this).cancelAll();
            return;
        }
        TaskManager.getTaskGroup(this).post(new Runnable() {
            @Override
            public void run() {
                try {
                    attached = false;
                    shown = false;
                    everShown = false;
                    // The flags are reset before the parent check, so even a view that was never
                    // added leaves the window ready for another attach.
                    if (view.getParent() == null) return;
                    windowManager.removeViewImmediate(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cancelling after removal drops any show, hide or move still queued for this
                // window.
                TaskManager.getTaskGroup(FloatingWindow.this).cancelAll();
            }
        });
    }

    @Override
    public void onResult(ActivityResult o) {
        if (o.getRequestCode() == requestCode) {
            // Waits 500 ms after the return from settings, then shows a toast if the overlay
            // permission is still off.
            TaskManager.getTaskGroup(this).postDelayed(500L, new Runnable() {
                @Override
                public void run() {
                    if (!canDrawOverlays()) {
                        ToastHelper.getInstance().show("请检查悬浮窗权限是否开启，若未开启将没有任务提示");
                    }
                }
            });
        }
    }
}
