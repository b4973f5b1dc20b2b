/*
 * Covers the content area with a solid or image mask and erases the mask wherever a finger drags,
 * like a scratch card. Drags reach ScratchGestureListener through the GestureDetector, which draws
 * thick round-capped lines into an offscreen stroke bitmap; onDraw then composites the mask with
 * SRC_OUT so it disappears under those strokes. onLayout must run before drawing because it
 * allocates both bitmaps and the mask's source rectangle, and the setters rebuild that state
 * through requestLayout. When a finger lifts, a sampled pixel count of the stroke layer goes to
 * the progress listener.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Scratch View using PorterDuff Mode
 */
public class ScratchAwardView extends View {

    /**
     * mask image covering the parts that are not scratched yet
     */
    private Bitmap awardBitmap;

    /**
     * holds the scratched strokes
     */
    private Bitmap scratchBitmap;

    /**
     * draws strokes onto the scratch layer while scratching
     */
    private Canvas scratchCanvas;

    /**
     * the rect of the contents
     */
    private Rect viewRect;

    /**
     * Source rectangle inside awardBitmap that is drawn into viewRect; onLayout computes it with
     * center-crop so an image mask keeps its aspect ratio.
     */
    private Rect awardDrawRect;

    /**
     * bitmapPaint carries the SRC_OUT mode only for the mask draw and is reset afterwards; for
     * strokePaint, what SRC_OUT erases depends on where its strokes are opaque, not on their
     * color.
     */
    private Paint bitmapPaint, strokePaint;
    private Xfermode xferMode;

    private int backgroundColor = Color.LTGRAY;

    /**
     * Detect gestures
     */
    private GestureDetector gestureDetector;
    private View targetView;
    private OnTargetTouchListener targetListener;

    public ScratchAwardView(Context context) {
        this(context, null, 0);
    }

    public ScratchAwardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchAwardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmapPaint = new Paint();
        bitmapPaint.setColor(Color.BLACK);
        bitmapPaint.setFilterBitmap(true);
        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // The default stroke width is 60 raw pixels, not scaled by density; setStrokeWidth
        // replaces it.
        strokePaint.setStrokeWidth(60.0f);

        xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

        gestureDetector = new GestureDetector(getContext(), new ScratchGestureListener());

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer from saveLayer makes SRC_OUT composite against the strokes alone
        // rather than against whatever is already on the canvas. scratchBitmap, awardBitmap,
        // viewRect and awardDrawRect must all have been set by onLayout before this runs.
        super.onDraw(canvas);
        // Save the canvas' layer
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // Draw the scratched strokes
        canvas.drawBitmap(scratchBitmap, getPaddingLeft(), getPaddingTop(), bitmapPaint);

        // The mask only stays visible where nothing has been scratched
        bitmapPaint.setXfermode(xferMode);

        // 要刮除的图片
        canvas.drawBitmap(awardBitmap, awardDrawRect, viewRect, bitmapPaint);

        // Reset the PorterDuff mode
        bitmapPaint.setXfermode(null);
        // Restore the canvas from the layer
        if (!isInEditMode()) {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bitmaps cover the content area inside the padding; Bitmap.createBitmap throws for a
        // zero or negative size, so the view must be laid out larger than its padding.
        int width = right - left;
        int height = bottom - top;
        if (scratchBitmap == null) {
            scratchBitmap = Bitmap.createBitmap(width - getPaddingRight() - getPaddingLeft(), height - getPaddingBottom() - getPaddingTop(), Bitmap.Config.ARGB_8888);
            scratchCanvas = new Canvas(scratchBitmap);
        } else if (scratchBitmap.getWidth() != width - getPaddingRight() - getPaddingLeft() || scratchBitmap.getHeight() != height - getPaddingBottom() - getPaddingTop()) {
            // A size change discards every stroke drawn so far and points the existing canvas at
            // the fresh, fully transparent layer.
            scratchBitmap.recycle();
            scratchBitmap = Bitmap.createBitmap(width - getPaddingRight() - getPaddingLeft(), height - getPaddingBottom() - getPaddingTop(), Bitmap.Config.ARGB_8888);
            scratchCanvas.setBitmap(scratchBitmap);
        }
        // A mask is generated only when none is held, so an image from setMaskImage(Bitmap) keeps
        // its own size and is cropped through awardDrawRect.
        if (awardBitmap == null) {
            awardBitmap = Bitmap.createBitmap(width - getPaddingRight() - getPaddingLeft(), height - getPaddingBottom() - getPaddingTop(), Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(awardBitmap);
            maskCanvas.drawColor(backgroundColor);
        }
        if (viewRect == null) {
            viewRect = new Rect(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        } else {
            viewRect.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        }
        // Example: a 400x400 image in a 300x200 content area gives a ratio of 400/300, a 400x266
        // region and a centered rect of (0, 67, 400, 333); a generated mask is the same size as
        // viewRect and maps to its full bounds.
        awardDrawRect = computeScaledRect(new Point(awardBitmap.getWidth(), awardBitmap.getHeight()), new Point(viewRect.width(), viewRect.height()), ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouch.x = event.getX();
            lastTouch.y = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Progress is reported only when a finger lifts, and only if a listener is set.
            if (scratchListener != null && scratchBitmap != null) {
                int scratchCount = 0;
                int width = scratchBitmap.getWidth();
                int height = scratchBitmap.getHeight();
                int total = width * height;
                int strip = 3;
                int scratchRatio = strip * strip;
                // sample every third pixel in both directions
                for (int i = 0; i < width; i += strip) {
                    for (int j = 0; j < height; j += strip) {
                        int px = scratchBitmap.getPixel(i, j);
                        if (px == Color.TRANSPARENT) {
                            scratchCount++;
                        }
                    }
                }
                // The count is of fully transparent pixels in the stroke layer, which are the
                // pixels no stroke has covered. Every third pixel on each axis is sampled, and the
                // factor strip * strip scales the sample count back to the full area. For a
                // 300x300 layer, 10000 of the 90000 pixels are sampled, so if every sample is
                // transparent the value is 10000 / 90000 * 9 = 1.0. Sizes not divisible by 3 can
                // push it slightly above 1.
                scratchListener.onScratchProgress(this, ((float) scratchCount) / total * scratchRatio);
            }
        }
        // Every event, including down and up, still goes to the GestureDetector; its onDown
        // returns true, so the rest of the gesture keeps coming to this view.
        return gestureDetector.onTouchEvent(event);
    }

    PointF lastTouch = new PointF();

    /**
     * The previous mask is replaced but not recycled, and requestLayout recomputes awardDrawRect
     * for the new image's size.
     */
    public void setMaskImage(Bitmap image) {
        this.awardBitmap = image;
        requestLayout();
    }

    /**
     * Recycles whatever mask is held, including a bitmap given to setMaskImage(Bitmap), so callers
     * must not use that bitmap afterwards; the next layout generates a mask in the new color.
     */
    public void setMaskImage(int color) {
        this.backgroundColor = color;
        if (awardBitmap != null) {
            if (!awardBitmap.isRecycled()) {
                awardBitmap.recycle();
            }
            awardBitmap = null;
        }
        requestLayout();
    }

    /**
     * Dropping the stroke layer makes the next layout allocate a fresh transparent one, which
     * restores the full mask.
     */
    public void resetScratchLayer() {
        if (scratchBitmap != null) {
            scratchBitmap.recycle();
            scratchBitmap = null;
        }
        requestLayout();
    }

    public void setOnScratchListener(OnScratchProgressListener listener) {
        this.scratchListener = listener;
    }

    OnScratchProgressListener scratchListener;

    public void setStrokeWidth(int width) {
        strokePaint.setStrokeWidth(width);
    }


    /**
     * Simple scratch listener
     */
    public interface OnScratchProgressListener {
        /**
         * Simple scratch listener
         *
         * @param scratchView  the view being scratched
         * @param scratchRatio 刮开的比例占图片总宽高比例
         */
        public void onScratchProgress(ScratchAwardView scratchView, float scratchRatio);
    }

    /**
     * Computes the part of a source of the given size that fills a destination of the given size,
     * placed according to the scale type.
     */
    public static Rect computeScaledRect(Point source, Point dst, ImageView.ScaleType scaleType) {
        if (scaleType == ImageView.ScaleType.CENTER_INSIDE || scaleType == ImageView.ScaleType.MATRIX || scaleType == ImageView.ScaleType.FIT_XY) {
            //width and height are the same with normal scale
            return new Rect(0, 0, source.x, source.y);
        } else {
            int vWidth, vHeight;
            float scaleX, scaleY;
            int left, top, right, bottom;
            //scale to fit
            if (Math.abs(source.x - dst.x) < Math.abs(source.y - dst.y)) {
                scaleX = (float) source.x / dst.x;
                scaleY = (float) dst.y * scaleX;
                if ((int) scaleY > source.y) {
                    scaleX = (float) source.y / dst.y;
                }
            } else {
                scaleX = (float) source.y / dst.y;
                scaleY = (float) dst.x * scaleX;
                if ((int) scaleY > source.x) {
                    scaleX = (float) source.x / dst.x;
                }
            }
            // Both sides use the one ratio, so the region keeps the destination's aspect ratio.
            vWidth = (int) (dst.x * scaleX);
            vHeight = (int) (dst.y * scaleX);
            if (scaleType == ImageView.ScaleType.FIT_START) {
                left = top = 0;
            } else if (scaleType == ImageView.ScaleType.FIT_END) {
                // FIT_END pushes the region to the far end of the vertical axis when the source is
                // no wider than it is tall, and of the horizontal axis otherwise; the centered
                // branch below splits the same leftover space evenly.
                if (source.x <= source.y) {
                    left = 0;
                    top = source.y - vHeight;
                } else {
                    left = source.x - vWidth;
                    top = 0;
                }
            }
            //centered
            else {
                if (source.x <= source.y) {
                    left = 0;
                    top = (source.y - vHeight) / 2;
                } else {
                    left = (source.x - vWidth) / 2;
                    top = 0;
                }
            }
            right = left + vWidth;
            bottom = top + vHeight;
            return new Rect(left, top, right, bottom);
        }
    }

    public static interface OnTargetTouchListener {
        public void onTargetTouched(View scratchView);
    }

    private class ScratchGestureListener implements GestureDetector.OnGestureListener {
        private float lastX, lastY, curX, curY;
        private Rect targetRect;
        private boolean targetCheckPending;

        @Override
        public boolean onDown(MotionEvent e) {
            // Stops parents such as scrolling containers from intercepting the rest of the drag.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            lastX = e.getX();
            lastY = e.getY();
            // Re-arms the target check on each new touch, so the target listener fires at most
            // once per gesture.
            targetCheckPending = (targetView != null && targetListener != null);
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isEnabled() && isClickable()) {
                performClick();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            curX = e2.getX();
            curY = e2.getY();
            // Touch coordinates include the padding, while the stroke layer starts at the content
            // corner, hence the padding offsets.
            scratchCanvas.drawLine(lastX - getPaddingLeft(), lastY - getPaddingTop(), curX - getPaddingLeft(), curY - getPaddingTop(), strokePaint);
            lastX = curX;
            lastY = curY;
            invalidate();

            if (targetCheckPending) {
                // The target's screen rectangle is measured once, on the first scroll that needs
                // it, and reused for later gestures; raw screen coordinates are compared because
                // that rectangle is global.
                if (targetRect == null) {
                    targetRect = new Rect();
                    targetView.getGlobalVisibleRect(targetRect);
                }
                if (targetRect.contains((int) e2.getRawX(), (int) e2.getRawY())) {
                    targetListener.onTargetTouched(targetView);
                    targetCheckPending = false;
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return false;
        }

    }
}
