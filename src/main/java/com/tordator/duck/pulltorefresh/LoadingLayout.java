/*
 * Builds, in code, a centred row holding a small spinner and a column with a state text above a
 * smaller time text. PullToRefreshBase drives it through setState, which keeps the spinner visible
 * only while refreshing and picks the text by state and by whether this is the header. The time
 * text stays hidden until setLastUpdatedLabel first runs.
 */
package com.tordator.duck.pulltorefresh;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header or footer of a PullToRefreshBase: a spinner and a state text, plus the last-update time
 * on the header.
 */
public class LoadingLayout extends LinearLayout {
    /**
     * PullToRefreshBase compares these values against the state field. RESET shows the same text
     * as PULL_TO_REFRESH.
     */
    static final int RESET = 0, PULL_TO_REFRESH = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3, NO_MORE_DATA = 4;

    final boolean header;
    final ProgressBar progressBar;
    final TextView stateText;
    final TextView timeText;
    int state = RESET;

    LoadingLayout(Context context, boolean header) {
        super(context);
        this.header = header;
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels; for example, density 3.0 gives 36 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        stateText = new TextView(context);
        timeText = new TextView(context);
        timeText.setTextSize(11);
        timeText.setVisibility(GONE);
        texts.addView(stateText);
        texts.addView(timeText);
        addView(texts);
        // Sets the initial text, so a new layout never shows an empty label.
        setState(RESET);
    }

    /**
     * Shows the current time as the last update of the view's header.
     */
    public static void setLastUpdateTime(PullToRefreshBase<?> view) {
        // Always writes to the header, never to the footer.
        view.getHeaderLayout().setLastUpdatedLabel(DateFormat.format("MM-dd kk:mm", System.currentTimeMillis()));
    }

    void setLastUpdatedLabel(CharSequence time) {
        timeText.setText("最后更新：" + time);
        timeText.setVisibility(VISIBLE);
    }

    void setState(int state) {
        this.state = state;
        // Spinner visibility depends only on REFRESHING, so every other state hides it.
        progressBar.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case PULL_TO_REFRESH:
                stateText.setText(header ? "下拉可以刷新" : "上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                stateText.setText("松开立即刷新");
                break;
            case REFRESHING:
                stateText.setText(header ? "正在刷新..." : "正在加载...");
                break;
            case NO_MORE_DATA:
                stateText.setText("没有更多数据了");
                break;
            default:
                stateText.setText(header ? "下拉可以刷新" : "上拉加载更多");
        }
    }
}
