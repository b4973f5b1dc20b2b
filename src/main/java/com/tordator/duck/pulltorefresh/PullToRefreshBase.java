/*
 * Hides the header by giving the container a negative top padding equal to the header's height,
 * and reveals it by raising that padding as the finger drags. onInterceptTouchEvent takes over a
 * gesture only when it moves down beyond the touch slop, the subclass reports the first row at the
 * top and no refresh is running; onTouchEvent then moves the header and switches between the pull
 * and release states. Refresh and load-more are reported through OnRefreshListener, and callers
 * end them with onPullDownRefreshComplete or onPullUpRefreshComplete. The header and footer
 * refreshing states block each other.
 */
package com.tordator.duck.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical container of a header, the refreshable view and a footer. Pulling the view down past
 * the header's height and releasing starts a refresh; with scroll loading enabled, reaching the
 * end starts a load of the next page until setHasMoreData(false).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Divides finger travel, so 250 px of drag reveals 100 px of header.
     */
    private static final float FRICTION = 2.5f;

    final LoadingLayout headerLayout;
    final LoadingLayout footerLayout;
    final T refreshableView;
    OnRefreshListener<T> refreshListener;
    boolean scrollLoadEnabled;
    boolean hasMoreData = true;
    /**
     * Stays 0 until onSizeChanged sees a measured header.
     */
    private int headerHeight;
    private float lastY = -1;
    private boolean dragging;
    private final int touchSlop;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        // createRefreshableView runs inside this constructor, before any subclass field
        // initialiser or constructor body.
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the view fill whatever space the header and footer leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // The footer stays hidden until a load-more starts or no more data is flagged.
        footerLayout.setVisibility(GONE);
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPullDown();

    /** The refreshable view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullUp();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int height = headerLayout.getMeasuredHeight();
        // Only a positive, changed height hides the header again; while refreshing, the header is
        // left showing.
        if (height > 0 && height != headerHeight) {
            headerHeight = height;
            if (headerLayout.state != LoadingLayout.REFRESHING) {
                setHeaderOffset(0);
            }
        }
    }

    /** offset = visible part of the header in pixels. */
    private void setHeaderOffset(int offset) {
        // For example, with a 120 px header, offset 0 gives top padding -120 (hidden) and offset
        // 120 gives 0 (fully shown).
        setPadding(getPaddingLeft(), offset - headerHeight, getPaddingRight(), getPaddingBottom());
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
        // Toggling hides the footer either way, including a NO_MORE_DATA notice.
        footerLayout.setVisibility(GONE);
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        // Without scroll loading the flag is still stored, but nothing is shown.
        if (!hasMoreData && scrollLoadEnabled) {
            footerLayout.setState(LoadingLayout.NO_MORE_DATA);
            footerLayout.setVisibility(VISIBLE);
        }
    }

    public void onPullDownRefreshComplete() {
        headerLayout.setState(LoadingLayout.RESET);
        setHeaderOffset(0);
    }

    public void onPullUpRefreshComplete() {
        // Only a refreshing footer is reset, so a NO_MORE_DATA notice set during the load stays
        // visible.
        if (footerLayout.state == LoadingLayout.REFRESHING) {
            footerLayout.setState(LoadingLayout.RESET);
            footerLayout.setVisibility(GONE);
        }
    }

    /** After a fresh first page: loading more is allowed again. */
    public void resetLoadMoreState() {
        hasMoreData = true;
        footerLayout.setState(LoadingLayout.RESET);
        footerLayout.setVisibility(GONE);
    }

    /** Called by subclasses when the refreshable view has scrolled; starts a load at the end. */
    protected void onScrolledToEnd() {
        // All five conditions must hold, so a load never overlaps another load or a pull-down
        // refresh, and nothing loads once hasMoreData is false.
        if (scrollLoadEnabled && hasMoreData && isReadyForPullUp()
                && footerLayout.state != LoadingLayout.REFRESHING
                && headerLayout.state != LoadingLayout.REFRESHING) {
            footerLayout.setState(LoadingLayout.REFRESHING);
            footerLayout.setVisibility(VISIBLE);
            if (refreshListener != null) {
                refreshListener.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // A downward move beyond the slop starts a drag at most once per gesture.
                // Resetting lastY here makes the header offset count from this point, not from the
                // down event.
                if (!dragging && dy > touchSlop && isReadyForPullDown()
                        && headerLayout.state != LoadingLayout.REFRESHING) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
        }
        // Returning true takes the rest of the gesture from the child, and those events then
        // arrive in onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claiming the down event keeps later moves coming to this view when no child
                // takes them.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Upward movement clamps to 0. For example, 300 px below lastY gives offset
                    // 120, which with a 100 px header selects the release state.
                    int offset = Math.max(0, (int) ((ev.getY() - lastY) / FRICTION));
                    setHeaderOffset(offset);
                    headerLayout.setState(offset > headerHeight ? LoadingLayout.RELEASE_TO_REFRESH : LoadingLayout.PULL_TO_REFRESH);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A release past the header height starts a refresh and pins the header fully
                    // shown. A shorter pull just hides the header again.
                    if (headerLayout.state == LoadingLayout.RELEASE_TO_REFRESH) {
                        headerLayout.setState(LoadingLayout.REFRESHING);
                        setHeaderOffset(headerHeight);
                        if (refreshListener != null) {
                            refreshListener.onPullDownToRefresh(this);
                        }
                    } else {
                        onPullDownRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
