/*
 * Compound view that inflates a progress bar layout and sets its foreground width and current and
 * total labels from two counts. The layout is inflated with the host's context rather than the
 * view's own.
 */
package com.tordator.duck.home;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ff.common.ScreenMetrics;
import com.ff.common.host.HostHolder;
import com.tordator.duck.R;

@Keep
public class TaskProgressBarView extends FrameLayout {
    View bg_line;
    TextView tv_current;
    TextView tv_total;
    View view_bg_foreground;

    public TaskProgressBarView(Context context) {
        super(context);
        initLayout();

    }
    public TaskProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public TaskProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Every constructor calls this, so the child views exist before setData is used.
     */
    private void initLayout() {
        LayoutInflater.from(HostHolder.getHost().getContext()).inflate(R.layout.task_progress_bar, this,true);
        view_bg_foreground = findViewById(R.id.view_bg_foreground);
        tv_current = findViewById(R.id.tv_current);
        bg_line = findViewById(R.id.bg_line);
        tv_total = findViewById(R.id.tv_total);
    }

    public void setData(int max,int current){
        // A max below 1 leaves the bar and labels untouched, which also avoids dividing by zero.
        if (max<1){
            return;
        }
        ViewGroup.LayoutParams layoutParams = view_bg_foreground.getLayoutParams();
        // Integer math on an 80 dp full width, multiplying before dividing: current 3 of max 4
        // gives 240/4 = 60 dp, current 1 of max 3 gives 26 dp.
        int width = current*80/max;
        layoutParams.width = ScreenMetrics.getInstance().dpToPixels(width);
        view_bg_foreground.setLayoutParams(layoutParams);
        tv_current.setText(current+"");
        tv_total.setText(max+"");
    }
}
