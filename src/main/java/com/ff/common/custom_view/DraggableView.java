/*
 * Lets a floating image be dragged inside its parent by changing its translation, never its layout
 * position. A move under the touch slop still counts as a tap, which calls performClick. Releasing
 * after a drag animates the view to the left or right edge of the parent.
 */
package com.ff.common.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/** A floating button the user can drag inside its parent; on release it snaps to the nearer side. A tap is a click. */
public class DraggableView extends ImageView {
    /**
     * Raw screen point and translation taken at ACTION_DOWN; every move is measured from these, so
     * the view follows the finger without drift.
     */
    float downX, downY, startTx, startTy;
    /**
     * Set once the finger passes the touch slop; on release it decides between snapping and
     * clicking.
     */
    boolean dragging;

    public DraggableView(Context context) {
        super(context);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent is cast to View; all bounds below come from its size.
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Until the finger has moved the system touch slop, e.g. 8 px, nothing moves, so a
                // shaky tap stays a tap.
                if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) break;
                dragging = true;
                if (parent != null) {
                    // Clamped so that the view stays inside the parent: -getLeft() puts its left
                    // edge at the parent's left, and parent width - getRight() puts its right edge
                    // at the parent's right.
                    setTranslationX(clamp(startTx + dx, -getLeft(), parent.getWidth() - getRight()));
                    setTranslationY(clamp(startTy + dy, -getTop(), parent.getHeight() - getBottom()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (parent != null) {
                        // Compares the view's current centre with the parent's centre; in a 1080
                        // px parent a view centred at 400 px snaps left.
                        boolean toLeft = getLeft() + getTranslationX() + getWidth() / 2f < parent.getWidth() / 2f;
                        // Only X is animated; the vertical position where the user let go is kept.
                        animate().translationX(toLeft ? -getLeft() : parent.getWidth() - getRight()).setDuration(200).start();
                    }
                    return true;
                }
                // No drag happened, so the release counts as a click.
                performClick();
                return true;
        }
        // Other actions, such as cancel, are consumed as well and leave the translation where it
        // is.
        return true;
    }

    /**
     * Pins v to the range [min, max]; if min exceeds max, min wins.
     */
    static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
