/*
 * Lays page n out at n times the view height and shows a page by scrolling Y to that offset.
 * populate() keeps PageItem records for curItem and its neighbours in step with the adapter, and
 * onLayout places each child from its record. Touch handling turns a drag or fling into a target
 * page for setCurrentItemInternal, which the Scroller then animates. curItem, items and the scroll
 * offset must agree, so setAdapter, dataSetChanged and onSizeChanged each re-derive the scroll
 * from curItem.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A ViewPager that pages vertically: one full-size page per adapter position, the current page
 * and its neighbours kept alive, a vertical drag or fling moves to the next or previous page.
 */
public class VerticalViewPager extends ViewGroup {

    /** Sees every touch event of the pager, before the pages do. */
    public interface PagerTouchListener {
        void onTouchEvent(MotionEvent event);
    }

    /**
     * One live page: the adapter's object, its adapter position and its top in scroll pixels,
     * which is position × height.
     */
    static class PageItem {
        Object object;
        int position;
        int offset;
    }

    /**
     * Carries curItem and the adapter's own saved state through a view-state save and restore.
     */
    public static class SavedState extends AbsSavedState {
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        public static final Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }

    /**
     * Finger travel, in dp, that a fast release needs before it counts as a fling; for example, 25
     * dp at density 3 is 75 px.
     */
    private static final int MIN_FLING_DISTANCE_DP = 25;

    private final ArrayList<PageItem> items = new ArrayList<>();
    private final PageOffsetComparator offsetComparator = new PageOffsetComparator();
    private PagerAdapter adapter;
    /**
     * Adapter position of the shown page; clamped in setCurrentItemInternal and dataSetChanged.
     */
    private int curItem;
    /**
     * -1 means no saved position is waiting. It is filled by onRestoreInstanceState when no
     * adapter is set yet, and consumed by setAdapter.
     */
    private int restoredCurItem = -1;
    private Parcelable restoredAdapterState;
    private ClassLoader restoredClassLoader;
    private final Scroller scroller;
    /**
     * Holds ViewPager's SCROLL_STATE constants. It is changed only through setScrollState, so the
     * listener hears each change once.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private PagerTouchListener dragListener;
    private DataSetObserver observer;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private final int flingDistance;
    private VelocityTracker velocityTracker;
    private boolean isBeingDragged;
    /**
     * initialMotionY and initialMotionX are the ACTION_DOWN point, used for slop and fling
     * distance; lastMotionY is the previous Y while dragging, used for the per-move scroll step.
     */
    private float initialMotionY, lastMotionY, initialMotionX;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        flingDistance = (int) (MIN_FLING_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        // The old adapter's pages are all destroyed inside one startUpdate/finishUpdate pair, and
        // the view returns to page 0 before the new adapter is hooked.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (PageItem ii : items) {
                adapter.destroyItem(this, ii.position, ii.object);
            }
            adapter.finishUpdate(this);
            items.clear();
            curItem = 0;
            scrollTo(0, 0);
        }
        adapter = newAdapter;
        if (adapter != null) {
            if (observer == null) {
                observer = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        dataSetChanged();
                    }
                };
            }
            adapter.registerDataSetObserver(observer);
            // A position restored before any adapter existed is applied to this adapter once, then
            // cleared.
            if (restoredCurItem >= 0) {
                adapter.restoreState(restoredAdapterState, restoredClassLoader);
                curItem = restoredCurItem;
                restoredCurItem = -1;
                restoredAdapterState = null;
            }
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, false);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnDragListener(PagerTouchListener listener) {
        dragListener = listener;
    }

    void setScrollState(int newState) {
        if (scrollState != newState) {
            scrollState = newState;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(newState);
            }
        }
    }

    /**
     * Clamps the target, rebuilds the pages around it and scrolls to item × height. onPageSelected
     * fires only when the position changed, after the scroll is set up.
     */
    private void setCurrentItemInternal(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // For example, with 5 pages item 7 becomes 4 and item -2 becomes 0; at height 1920, page 4
        // sits at destY 7680.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != curItem;
        curItem = item;
        populate();
        int destY = item * getHeight();
        if (smoothScroll) {
            smoothScrollTo(destY);
        } else {
            scroller.abortAnimation();
            scrollTo(0, destY);
        }
        if (changed && pageChangeListener != null) {
            pageChangeListener.onPageSelected(item);
        }
    }

    private void smoothScrollTo(int y) {
        int dy = y - getScrollY();
        // With no distance to cover, the settle finishes directly instead of starting an empty
        // animation.
        if (dy == 0) {
            completeScroll();
            return;
        }
        setScrollState(ViewPager.SCROLL_STATE_SETTLING);
        // The duration is 200 ms plus 300 ms per page of distance, capped at 600 ms: half a page
        // gives 350 ms, and two pages give 800, capped to 600. max(1, height) avoids dividing by
        // zero before layout.
        int duration = Math.min(600, 200 + Math.abs(dy) * 300 / Math.max(1, getHeight()));
        scroller.startScroll(0, getScrollY(), 0, dy, duration);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Stops the Scroller and leaves the rest of the settle to PagerSettleTask, which is posted to
     * run after the current pass.
     */
    private void completeScroll() {
        scroller.abortAnimation();
        post(new PagerSettleTask(this));
    }

    /**
     * Keeps pages for the current position and its neighbours: destroys the others, instantiates
     * the missing ones and marks the current page primary.
     */
    void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // The window is curItem-1 to curItem+1, clipped to the adapter: curItem 0 of 5 gives 0..1,
        // and curItem 4 gives 3..4. With count 0, end is -1, so every item is destroyed and none
        // is made.
        int start = Math.max(0, curItem - 1);
        int end = Math.min(count - 1, curItem + 1);
        adapter.startUpdate(this);
        // Walked backwards so that removing by index never skips the following item.
        for (int i = items.size() - 1; i >= 0; i--) {
            PageItem ii = items.get(i);
            if (ii.position < start || ii.position > end) {
                adapter.destroyItem(this, ii.position, ii.object);
                items.remove(i);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            if (itemForPosition(pos) == null) {
                PageItem ii = new PageItem();
                ii.object = adapter.instantiateItem(this, pos);
                ii.position = pos;
                items.add(ii);
            }
        }
        // Offsets are refreshed from the current height for every page, including the ones kept.
        for (PageItem ii : items) {
            ii.offset = ii.position * getHeight();
        }
        Collections.sort(items, offsetComparator);
        PageItem current = itemForPosition(curItem);
        // Absent when the window holds no page for curItem, as with an empty adapter.
        if (current != null) {
            adapter.setPrimaryItem(this, curItem, current.object);
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    /**
     * Asks the adapter where each live page now is: POSITION_NONE pages are destroyed, moved pages
     * take their new position, and curItem follows the shown page if it moved. The window is then
     * rebuilt and the scroll snapped without animation; for example, the shown page at 2 reported
     * at 0 gives curItem 0 and scroll 0.
     */
    private void dataSetChanged() {
        int count = adapter.getCount();
        int oldCurItem = curItem;
        for (int i = items.size() - 1; i >= 0; i--) {
            PageItem ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_NONE) {
                adapter.startUpdate(this);
                adapter.destroyItem(this, ii.position, ii.object);
                adapter.finishUpdate(this);
                items.remove(i);
            } else if (newPos != PagerAdapter.POSITION_UNCHANGED) {
                // Compared with oldCurItem because an earlier item in this loop may already have
                // changed curItem.
                if (ii.position == oldCurItem) {
                    curItem = newPos;
                }
                ii.position = newPos;
            }
        }
        // With count 0, min gives -1 and max lifts it back to 0.
        curItem = Math.max(0, Math.min(curItem, count - 1));
        populate();
        scrollTo(0, curItem * getHeight());
    }

    private PageItem itemForPosition(int position) {
        for (PageItem ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Maps a child back to its page through isViewFromObject. It returns null for views not from
     * the adapter, and onLayout leaves those unplaced.
     */
    private PageItem itemForChild(View child) {
        for (PageItem ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes all the space the parent offers, and every visible child is measured exactly to
        // that size minus padding, so each page fills the pager.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidth, childHeight);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new height invalidates every offset and the scroll; for example, curItem 2 going from
        // 1920 to 1000 px snaps the scroll from 3840 to 2000.
        if (h != oldh) {
            scroller.abortAnimation();
            for (PageItem ii : items) {
                ii.offset = ii.position * h;
            }
            scrollTo(0, curItem * h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PageItem ii = adapter == null ? null : itemForChild(child);
            if (ii != null && child.getVisibility() != GONE) {
                // Pages stack in scroll space at position × height, so scrolling Y by curItem ×
                // height brings the current one into view.
                int top = ii.position * height + getPaddingTop();
                child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing. While the Scroller moves, the scroll follows it, progress is
        // reported and another frame is requested; once it stops while settling, completeScroll
        // ends the settle.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            dispatchPageScrolled();
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
            completeScroll();
        }
    }

    private void dispatchPageScrolled() {
        int height = getHeight();
        if (pageChangeListener != null && height > 0) {
            int y = getScrollY();
            // Reports the page at the top and how far past it: scrollY 2500 at height 1000 gives
            // page 2, offset 0.5 and 500 px.
            pageChangeListener.onPageScrolled(y / height, (y % height) / (float) height, y % height);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees each event before the pages do and before any interception.
        if (dragListener != null) {
            dragListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes the gesture from the pages once movement passes touchSlop and is more vertical than
     * horizontal; a touch during a settle catches the page at once. Returning true sends the rest
     * of the gesture to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = lastMotionY = ev.getY();
                initialMotionX = ev.getX();
                if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
                    scroller.abortAnimation();
                    startDrag();
                } else {
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - initialMotionY);
                // The horizontal test leaves sideways swipes to the page content.
                if (!isBeingDragged && dy > touchSlop && dy > Math.abs(ev.getX() - initialMotionX)) {
                    lastMotionY = ev.getY();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        // Tracked from ACTION_DOWN, so the release velocity includes moves made before the drag
        // took over.
        trackVelocity(ev);
        return isBeingDragged;
    }

    private void startDrag() {
        isBeingDragged = true;
        if (getParent() != null) {
            // Keeps an enclosing scrolling parent from taking the gesture once paging has begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages the touch is refused; otherwise every event returns true, so the whole
        // gesture arrives here.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                initialMotionY = lastMotionY = ev.getY();
                initialMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged && Math.abs(ev.getY() - initialMotionY) > touchSlop) {
                    lastMotionY = ev.getY();
                    startDrag();
                }
                if (isBeingDragged) {
                    int maxY = (adapter.getCount() - 1) * getHeight();
                    // The scroll follows the finger, clamped between the first page and the last
                    // page's top: 4 pages at 1000 px allow 0..3000, and moving the finger up
                    // scrolls toward later pages.
                    int y = (int) Math.max(0, Math.min(maxY, getScrollY() + lastMotionY - ev.getY()));
                    lastMotionY = ev.getY();
                    scrollTo(0, y);
                    dispatchPageScrolled();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    int height = Math.max(1, getHeight());
                    int page = getScrollY() / height;
                    float fraction = (getScrollY() % height) / (float) height;
                    int target;
                    // A fast release that travelled past flingDistance goes by direction, a
                    // downward swipe to page and an upward one to page + 1; otherwise the nearer
                    // page wins. For example, at scrollY 1300 and height 1000 a slow release gives
                    // 1 and an upward fling gives 2. page + 1 past the end is clamped in
                    // setCurrentItemInternal.
                    if (Math.abs(velocity) > minimumVelocity && Math.abs(ev.getY() - initialMotionY) > flingDistance) {
                        target = velocity > 0 ? page : page + 1;
                    } else {
                        target = fraction >= 0.5f ? page + 1 : page;
                    }
                    setCurrentItemInternal(target, true);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    // A cancelled drag animates back to the page it started from.
                    setCurrentItemInternal(curItem, true);
                }
                endDrag();
                break;
        }
        return true;
    }

    private void endDrag() {
        isBeingDragged = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = curItem;
        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // With an adapter, the state applies now, without animation; otherwise it waits in the
        // restored fields for setAdapter.
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false);
        } else {
            restoredCurItem = ss.position;
            restoredAdapterState = ss.adapterState;
            restoredClassLoader = ss.loader;
        }
    }
}
