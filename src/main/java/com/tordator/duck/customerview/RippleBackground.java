/*
 * Repaints itself from a ValueAnimator: each 3-second loop moves a shared progress from 0 to 1,
 * and onDraw turns that into three evenly staggered white rings. stop() or detaching cancels the
 * animator and hides the rings, and attaching again starts a new loop.
 */
package com.tordator.duck.customerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * Draws rings that grow from the centre and fade, behind its children, from attach until stop().
 */
public class RippleBackground extends RelativeLayout implements ValueAnimator.AnimatorUpdateListener {
    private static final int RIPPLES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this line no ring would be drawn.
        setWillNotDraw(false);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(3000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // -1 together with a null animator makes onDraw draw nothing.
        progress = -1;
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0 || animator == null) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLES; i++) {
            // The rings are a third of a cycle apart and fade as they grow. At progress 0.8 the
            // phases are 0.8, 0.13 and 0.47, giving alpha 32, 138 and 85 and radii of that share
            // of maxRadius.
            float p = (progress + i / (float) RIPPLES) % 1f;
            paint.setAlpha((int) (160 * (1 - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * p, paint);
        }
    }
}
