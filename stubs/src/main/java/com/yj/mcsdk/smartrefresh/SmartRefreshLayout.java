// Stands in for SmartRefreshLayout (scwang90) as the task SDK embeds it: the support
// SwipeRefreshLayout for pull-down refresh, plus load-more when the content scrolls to its end.
package com.yj.mcsdk.smartrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.yj.mcsdk.smartrefresh.api.RefreshController;
import com.yj.mcsdk.smartrefresh.api.RefreshLayout;
import com.yj.mcsdk.smartrefresh.listener.OffsetCallback;
import com.yj.mcsdk.smartrefresh.listener.OnLoadMoreListener;
import com.yj.mcsdk.smartrefresh.util.DesignUtil;
import com.yj.mcsdk.smartrefresh.util.ScrollUtil;
import com.yj.mcsdk.smartrefresh.util.ViewUtil;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout, RefreshController {
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean noMoreData;
    private boolean loadMoreWhenNotFull;
    private boolean loadMoreEnabled = true;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Load-more is checked only on scroll changes here. SmartRefreshLayout also loads on a
        // pull-up drag past the end and shows a footer.
        getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                checkLoadMore();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(getChildCount() - 1);
        DesignUtil.checkCoordinatorLayout(content, this, new OffsetCallback() {
            @Override
            public void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore) {
                setEnabled(enableRefresh);
                loadMoreEnabled = enableLoadMore;
            }
        });
    }

    /** Fires load-more once when the content can no longer scroll down. */
    private void checkLoadMore() {
        View content = getChildAt(getChildCount() - 1);
        if (loadMoreListener == null || loading || noMoreData || !loadMoreEnabled || content == null || isRefreshing()) {
            return;
        }
        // Content that is not full only counts when allowed and it scrolls by itself.
        boolean scrolled = ScrollUtil.canScrollUp(content) || (loadMoreWhenNotFull && ViewUtil.isScrollableView(content));
        if (scrolled && !ScrollUtil.canScrollDown(content)) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    public SmartRefreshLayout setOnRefreshListener(final com.yj.mcsdk.smartrefresh.listener.OnRefreshListener listener) {
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noMoreData = false;
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    /**
     * Only clears the flag in this stub. SmartRefreshLayout also closes its footer.
     */
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }
}
