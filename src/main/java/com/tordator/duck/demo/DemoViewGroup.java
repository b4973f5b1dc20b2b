/*
 * ViewGroup that arranges its children in a three-column grid of fixed 100 by 100 cells, filled
 * row by row. onMeasure measures each child against the parent's size with no constraint and sums
 * the tallest child of each row into the group's height. onLayout then places each child at its
 * cell's top-left corner with its measured size.
 */
package com.tordator.duck.demo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DemoViewGroup extends ViewGroup {

    public DemoViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DemoViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int columnCount = 3;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Index to cell: with i = 4, column is 1 and row is ceil(5 / 3) = 2, so the child's
            // top-left corner is (100, 100).
            int column = i % columnCount;
            int row = (int) Math.ceil(((double) (i + 1)) / ((double) columnCount));
            int left = column * columnWidth;
            int top = (row - 1) * rowHeight;
            int right = left + childView.getMeasuredWidth();
            int bottom = top + childView.getMeasuredHeight();
            childView.layout(left, top, right, bottom);
        }

    }

    /**
     * Cell pitch in pixels. onLayout spaces rows and columns by these values, not by the measured
     * child sizes.
     */
    int columnWidth = 100;
    int rowHeight = 100;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // UNSPECIFIED lets each child report its desired size; the parent's size goes along
            // only as a hint.
            int widthSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
            childView.measure(widthSpec, heightSpec);
            childView.getLayoutParams();
        }
        // The height is the sum of each row's tallest child. Child heights 30, 50, 40, 20 and 60
        // give rows of 50 and 60, for a total of 110; with no children the total is 0.
        double rowCount = Math.ceil(((double) childCount) / 3);
        int total = 0;
        for (int i = 0; i < rowCount; i++) {
            int maxHeight = 0;
            for (int j = 0; j < 3; j++) {
                int index = i * 3 + j;
                if (index >= childCount) {
                    break;
                }
                View childView = getChildAt(index);
                int childHeight = childView.getMeasuredHeight();
                if (childHeight > maxHeight) {
                    maxHeight = childHeight;
                }
            }
            total += maxHeight;
        }
        this.setMeasuredDimension(widthMeasureSpec, total);
    }

}
