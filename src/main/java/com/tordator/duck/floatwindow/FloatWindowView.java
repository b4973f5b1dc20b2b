/*
 * Small draggable overlay button shown in its own window. It inflates a fixed layout, stores view
 * and screen sizes in static fields, and handles touches itself. A drag moves the window by
 * updating its WindowManager.LayoutParams, a release snaps it to the left or right edge, and a
 * release without a drag calls the listener given to setOnClickListener. Touches only move
 * anything after setParams has supplied the parameters the window was added with.
 */
package com.tordator.duck.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ff.common.ScreenMetrics;
import com.ff.common.host.HostHolder;
import com.tordator.duck.R;

import java.lang.reflect.Field;

public class FloatWindowView extends LinearLayout {

    /**
     * Static sizes, so each construction overwrites them for every instance.
     */
    public static int viewWidth;
    public static int viewHeight;
    public static int screenWidth;
    /**
     * Fetched on the first construction and then shared by all instances.
     */
    private static WindowManager windowManager;
    /**
     * Zero means not yet known or lookup failed, so the lookup is retried on the next call.
     */
    private static int statusBarHeight;
    /**
     * Decides whether a release counts as a click; static, so it is shared across instances.
     */
    private static boolean moved;
    /**
     * Null until setParams runs; while null, touches are consumed without moving the window.
     */
    private WindowManager.LayoutParams layoutParams;
    private Context context = HostHolder.getHost().getContext();
    private ImageView imageView;
    /**
     * 记录手指在小悬浮窗内按下时的偏移量
     */
    private float offsetX, offsetY;
    /**
     * Latest raw screen touch point, with y reduced by the status bar height.
     */
    private float touchX, touchY;

    OnClickListener clickListener;
    public static int screenHeight;

    public FloatWindowView(String s) {
        super(HostHolder.getHost().getContext());
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        LayoutInflater.from(context).inflate(R.layout.window_small, this);
        View view = findViewById(R.id.small_window);
        // Declared layout sizes, not measured ones; viewWidth later sets how far from the right
        // edge the window snaps.
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        imageView = (ImageView) findViewById(R.id.imageview1);
        imageView.setImageResource(R.mipmap.float_window_back_to_ddfun);
        // Forces the image to 93 by 30 dp regardless of the layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenMetrics.getInstance().dpToPixels(93.0F), ScreenMetrics.getInstance().dpToPixels(30.0F));
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Keeps the point first touched under the finger. For example, a touch at x=20 inside the view
     * with the finger now at raw x=300 gives layoutParams.x=280. Errors from updateViewLayout are
     * ignored.
     */
    private void updatePosition() {
        try {
            if (layoutParams != null && windowManager != null) {
                layoutParams.x = (int) (touchX - offsetX);
                layoutParams.y = (int) (touchY - offsetY);
                windowManager.updateViewLayout(this, layoutParams);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 用于获取状态栏的高度
     */
    private int getStatusBarHeight() {
        // Reads the platform's internal status_bar_height id by reflection and converts it to
        // pixels. On failure it logs the exception and returns 0.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layoutParams != null && windowManager != null) {
            int action = event.getAction();
            switch (action) {
                // Records where inside the view the finger landed; every later move subtracts
                // these offsets.
                case MotionEvent.ACTION_DOWN:
                    offsetX = event.getX();
                    offsetY = event.getY();
                    touchX = event.getRawX();
                    touchY = event.getRawY() - getStatusBarHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchX = event.getRawX();
                    touchY = event.getRawY() - getStatusBarHeight();
                    // Moves are ignored until the finger strays more than 10 px from its down
                    // point inside the view, so a 6 px jitter still ends as a click.
                    if (Math.abs(event.getX() - offsetX) > 10.0f
                            || Math.abs(event.getY() - offsetY) > 10.0f) {
                        moved = true;
                        updatePosition();
                    }
                    break;
                // Snaps horizontally, keeping the last y. If x passes half the screen width
                // (height when not portrait), it goes flush right; otherwise it goes to 0. For
                // example, width 1080 and x=600 gives 1080 minus viewWidth.
                case MotionEvent.ACTION_UP:
                    layoutParams.x = (int) (touchX - offsetX);
                    if (layoutParams.x > (ScreenMetrics.isPortrait()?screenWidth:screenHeight) / 2) {
                        layoutParams.x = (ScreenMetrics.isPortrait()?screenWidth:screenHeight) - viewWidth;

                    } else {
                        layoutParams.x = 0;
                    }
                    try {
                        windowManager.updateViewLayout(this, layoutParams);
                    } catch (Exception e) {

                    }
                    // After a drag, moved is reset instead of clicking, so the next gesture starts
                    // clean.
                    if (!moved && clickListener != null) {
                        clickListener.onClick(this);
                    } else {
                        moved = false;
                    }
                    break;
            }
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Stores the listener instead of handing it to View, so clicks come only from the release
     * handling above.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * Drags change this object and pass it back to updateViewLayout, so it must be the one the
     * window was added with.
     */
    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }
}
