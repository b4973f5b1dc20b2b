/*
 * Renders a vertical picker. onMeasure and onDraw rebuild a column of adapter rows around
 * currentItem and draw it shifted by scrollingOffset, so that the current row sits between two
 * divider lines with gradient shades above and below it. WheelScroller, driven through
 * WheelScrollListener, turns drags and flings into doScroll calls. doScroll folds whole rows of
 * offset into currentItem and keeps the remainder. The package-private fields (currentItem,
 * scrollingOffset, scroller, isScrollingPerformed, viewAdapter) are the state this view shares
 * with those helpers. notifyScrollingStarted and notifyScrollingFinished switch the parent's touch
 * interception off and back on around a scroll.
 */
package com.tordator.duck.wheel_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical picker wheel: the item at the centre line is the current item. Dragging scrolls it
 * (WheelScroller), releasing settles on the nearest item, a tap moves to the tapped row.
 */
public class WheelView extends View {
    /**
     * Both shades use this same list with opposite orientations, so each one starts with the first
     * colour at its outer edge and ends with the last colour next to the centre row.
     */
    private static final int[] SHADOWS_COLORS = new int[]{0xEEFFFFFF, 0xAAFFFFFF, 0x00FFFFFF};

    int currentItem;
    int visibleItems = 5;
    boolean isCyclic;
    WheelAdapter viewAdapter;
    /**
     * Pixel shift of the rows from their rest position. onDraw adds it to the translation, so a
     * positive value moves rows down and brings lower indices toward the centre. doScroll folds
     * whole rows of it into currentItem.
     */
    int scrollingOffset;
    WheelScroller scroller;
    boolean isScrollingPerformed;

    /**
     * Measured height of the first built row. It stays 0 until buildItems has measured a row, and
     * getItemHeight falls back to a share of the view height until then.
     */
    private int itemHeight;
    /**
     * Adapter position of the first row in itemsLayout. It can be negative, or past the end when
     * not cyclic; (currentItem - firstItem) finds the current row inside the column.
     */
    private int firstItem;
    private final LinearLayout itemsLayout;
    private final WheelAdapterObserver dataObserver = new WheelAdapterObserver(this);
    private final Paint linePaint = new Paint();
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener wraps this view, so scroll events from the scroller come back into doScroll
        // and the notifyScrolling methods.
        scroller = new WheelScroller(context, new WheelScrollListener(this));
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(0xFFDDDDDD);
        // At least 1 px, and one density-independent pixel on denser screens.
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelAdapter adapter) {
        // Unregistering first stops the old adapter from notifying this view after it is replaced.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Clearing caches drops rows built from the old adapter and zeroes the offset; currentItem
        // is kept as it is.
        invalidateWheel(true);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Only a new layout is needed, because onMeasure sets the height to itemHeight *
        // visibleItems.
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        // Caches are kept; the next buildItems call fetches wrapped or filler rows according to
        // the new flag.
        invalidateWheel(false);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemCount();
        // With no adapter or no items, every index is ignored.
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range. With count 5, -1 becomes 4 and 7 becomes 2.
            index = ((index % count) + count) % count;
        }
        // The offset is reset only when the item really changes, so setting the same index leaves
        // a scroll in progress untouched.
        if (index != currentItem) {
            scrollingOffset = 0;
            currentItem = index;
            invalidate();
        }
    }

    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            // Drops the cached rows; the next measure or draw rebuilds them from the adapter.
            itemsLayout.removeAllViews();
            scrollingOffset = 0;
        }
        requestLayout();
        invalidate();
    }

    private int itemCount() {
        return viewAdapter == null ? 0 : viewAdapter.getCount();
    }

    /** Moves the wheel by delta pixels, changing the current item for every full row passed. */
    void doScroll(int delta) {
        // Worked example, item height 40, currentItem 3, 10 items, not cyclic, delta 70: offset
        // 70, count 1, pos 2, fixPos 30. That is more than half a row, so pos becomes 1 and count
        // 2, and the offset ends at 70 - 80 = -10. The wheel lands on item 1 with its rows 10 px
        // up.
        scrollingOffset += delta;
        int height = getItemHeight();
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = itemCount();
        int fixPos = scrollingOffset % height;
        // A remainder of up to half a row is not counted. A larger one rounds to the next row, so
        // the current item is always the row nearest the centre line.
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            // In cyclic mode the position wraps instead of being clamped.
            pos = ((pos % itemCount) + itemCount) % itemCount;
        } else if (pos < 0) {
            // Clamped at the first item. Only the rows down to item 0 are taken out of the offset,
            // and the rest stays as overscroll.
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            // Clamped at the last item, with count covering only the rows up to it. The Math.max
            // keeps pos at 0 for an empty adapter.
            count = currentItem - itemCount + 1;
            pos = Math.max(0, itemCount - 1);
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }
        // Saved because setCurrentItem zeroes scrollingOffset whenever the item changes.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            // setCurrentItem redraws only on a change, so an offset-only move needs its own
            // invalidate.
            invalidate();
        }
        // Keeps just the part of the offset that was not turned into item changes.
        scrollingOffset = offset - count * height;
        // A positive offset larger than the view height is wrapped to between one and two view
        // heights.
        if (getHeight() > 0 && scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    /** While the wheel turns, a surrounding scroll view or dialog must not take the touches. */
    void notifyScrollingStarted() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void notifyScrollingFinished() {
        // Hands touch interception back to the parent and redraws the settled position.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        invalidate();
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        // Never returns 0, so callers can divide by it. Example: a view 500 px tall showing 5
        // items gives 100.
        return getHeight() > 0 && visibleItems > 0 ? Math.max(1, getHeight() / visibleItems) : 1;
    }

    /** Fills itemsLayout with the rows around the current item and measures them. */
    private void buildItems(int widthSpec) {
        // Every call discards the old rows and asks the adapter for new views with no convertView.
        itemsLayout.removeAllViews();
        int count = itemCount();
        // Rows on each side are half the visible count plus one, plus the whole rows the offset
        // currently spans. Example: 5 visible, offset 90, item height 40 gives 2 + 1 + 2 = 5, so
        // 11 rows.
        int extra = visibleItems / 2 + 1 + (itemHeight > 0 ? Math.abs(scrollingOffset) / itemHeight : 0);
        firstItem = currentItem - extra;
        for (int i = firstItem; i <= currentItem + extra; i++) {
            View view;
            if (count > 0 && isCyclic) {
                // Cyclic rows wrap their index, so every slot shows a real item.
                view = viewAdapter.getView(((i % count) + count) % count, null, itemsLayout);
            } else if (i >= 0 && i < count) {
                view = viewAdapter.getView(i, null, itemsLayout);
            } else if (viewAdapter != null) {
                // Outside the range in non-cyclic mode, a drop-down view fills the slot so the
                // following rows keep their positions.
                view = viewAdapter.getDropDownView(null, itemsLayout);
            } else {
                view = null;
            }
            if (view != null) {
                itemsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        // An unspecified height lets the column take its full natural height.
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (itemsLayout.getChildCount() > 0) {
            // The first row's height is used to place every row.
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The column may be as wide as the parent allows, and its measured width drives this
        // view's width.
        buildItems(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST));
        int width = resolveSize(Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth()), widthMeasureSpec);
        // itemHeight is still 0 when no row could be built, so the desired height is then 0.
        int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount() == 0) {
            return;
        }
        // Rows are rebuilt on every draw at the exact final width.
        buildItems(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
        int height = getItemHeight();
        int centerTop = (getHeight() - height) / 2;
        canvas.save();
        // Puts the top of the current row at centerTop plus the offset. Example: view height 200,
        // row height 40, centerTop 80, currentItem 3, firstItem 0 gives a shift of -40, so row 3
        // starts at 80.
        canvas.translate(0, centerTop + scrollingOffset - (currentItem - firstItem) * height);
        itemsLayout.draw(canvas);
        canvas.restore();
        // The divider lines mark the top and bottom edges of the centre row.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
        // The shades cover everything above and below the centre row.
        topShadow.setBounds(0, 0, getWidth(), centerTop);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, centerTop + height, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            // Events are consumed so that nothing behind the wheel reacts, but the wheel itself
            // does not move.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Once the finger moves, the parent may no longer take over the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP && !isScrollingPerformed) {
            int distance = (int) event.getY() - getHeight() / 2;
            int height = getItemHeight();
            // Tap distance from the centre, rounded to whole rows. Example: row height 40, tap at
            // y 190 in a 200 px view gives distance 90, and (90 + 20) / 40 = 2 rows.
            int items = (distance + (distance > 0 ? height / 2 : -height / 2)) / height;
            int target = currentItem + items;
            // Out-of-range targets are ignored unless the wheel is cyclic.
            if (items != 0 && (isCyclic || (target >= 0 && target < itemCount()))) {
                scroller.scroll(items * height - scrollingOffset, 0);
            }
        }
        // Every event still goes to the scroller, which decides the return value.
        return scroller.onTouchEvent(event);
    }
}
