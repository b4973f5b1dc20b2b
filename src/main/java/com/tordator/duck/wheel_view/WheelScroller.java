/*
 * Owns a Scroller and a main-looper Handler that steps it. Each MESSAGE_SCROLL or MESSAGE_SETTLE
 * message advances the scroller, passes the change in Y to the listener and posts itself again
 * until the scroller finishes. Touch moves scroll the listener directly, while a fling or scroll()
 * starts a MESSAGE_SCROLL run. When that run or a plain release ends, settle asks the listener to
 * align and starts a MESSAGE_SETTLE run, whose end calls onFinished; isScrollingPerformed pairs
 * onScrollStarted with that onFinished.
 */
package com.tordator.duck.wheel_view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Turns drags and flings into wheel scroll steps for a ScrollingListener; when a scroll stops it
 * asks the listener to settle, then reports the end.
 */
public class WheelScroller {

    public interface ScrollingListener {
        void onWheelScroll(int distance);

        void onScrollStarted();

        void onFinished();

        void settle();
    }

    private static final int SCROLL_DURATION = 400;
    private static final int MESSAGE_SCROLL = 0;
    private static final int MESSAGE_SETTLE = 1;

    private final ScrollingListener listener;
    private final GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Scroller position already reported; each step reports only the change since then.
     */
    private int lastScrollY;
    private float lastTouchedY;
    private boolean isScrollingPerformed;

    private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // Delta is the previous Y minus the current Y, so the listener gets the opposite sign
            // of the scroller's motion; for example, moving from 0 to 30 reports -30.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                listener.onWheelScroll(delta);
            }
            // close enough to the end: stop, so the last pixels do not crawl
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                // The same message kind is posted again, so a scroll run stays a scroll run and a
                // settle run stays a settle run.
                animationHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == MESSAGE_SCROLL) {
                // A finished scroll run leads into settling; a finished settle run ends the scroll
                // session.
                settle();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelScroller(Context context, ScrollingListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Velocity is negated to match the inverted delta. Bounds of Integer.MAX_VALUE in
                // either direction leave the fling unlimited in Y.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                setNextMessage(MESSAGE_SCROLL);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    /** Scrolls the wheel by distance pixels within time ms (0 = default). */
    public void scroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        // A time of 0 selects the 400 ms default; any other time is used as given.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLL_DURATION);
        setNextMessage(MESSAGE_SCROLL);
        startScrolling();
    }

    public void stopScrolling() {
        scroller.forceFinished(true);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                scroller.forceFinished(true);
                // A new touch stops any running animation and drops pending steps, so they cannot
                // move the wheel under the finger.
                clearMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is cut to whole pixels, and lastTouchedY advances only when at
                // least one pixel was reported, so sub-pixel moves add up.
                int distanceY = (int) (event.getY() - lastTouchedY);
                if (distanceY != 0) {
                    startScrolling();
                    listener.onWheelScroll(distanceY);
                    lastTouchedY = event.getY();
                }
                break;
        }
        // The detector sees every event. A release it does not consume as a fling settles at once;
        // a fling settles when its scroll run ends.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            settle();
        }
        return true;
    }

    private void setNextMessage(int message) {
        // Only one step is ever queued, because pending steps of both kinds are removed first.
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    private void clearMessages() {
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_SETTLE);
    }

    private void settle() {
        listener.settle();
        setNextMessage(MESSAGE_SETTLE);
    }

    private void startScrolling() {
        // The flag makes onScrollStarted fire once per scroll session, however many moves are
        // reported.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            listener.onScrollStarted();
        }
    }

    void finishScrolling() {
        if (isScrollingPerformed) {
            listener.onFinished();
            isScrollingPerformed = false;
        }
    }
}
