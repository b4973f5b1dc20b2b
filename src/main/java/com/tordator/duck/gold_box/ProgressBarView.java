/*
 * A bar whose foreground width follows a fraction. Each constructor inflates the same layout and
 * finds the foreground view, so setData works however the view is built.
 */
package com.tordator.duck.gold_box;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ff.common.ScreenMetrics;
import com.ff.common.host.HostHolder;
import com.tordator.duck.R;

/**
 * Kept whole so that XML layouts can build it by its class name.
 */
@Keep
public class ProgressBarView extends FrameLayout {
    View view_bg_foreground;
    public ProgressBarView(Context context) {
        super(context);
        initLayout();
    }


    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // Inflates with the host context and attaches the layout straight to this FrameLayout.
        LayoutInflater.from(HostHolder.getHost().getContext()).inflate(R.layout.my_progress_bar, this, true);
        view_bg_foreground = findViewById(R.id.view_bg_foreground);
    }

    public void setData(float percent) {
        ViewGroup.LayoutParams params = view_bg_foreground.getLayoutParams();
        // The width in dp is percent × 60, converted to pixels. For example, 1 gives 60 dp and
        // 0.25 gives 15 dp. The layout params are set again so the change takes effect.
        params.width = ScreenMetrics.getInstance().dpToPixels(percent * 60f);
        view_bg_foreground.setLayoutParams(params);
    }
}
