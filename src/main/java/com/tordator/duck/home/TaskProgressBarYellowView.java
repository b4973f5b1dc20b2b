/*
 * Compound view drawing a progress bar whose foreground width is a fraction of a configurable
 * total width. setWidth and setHeight size the background line, and setWidth also records the
 * width that setData scales.
 */
package com.tordator.duck.home;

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

@Keep
public class TaskProgressBarYellowView extends FrameLayout {
    View bg_line;
    View view_bg_foreground;
    int myHeight;
    int myWidth;

    public TaskProgressBarYellowView(Context context) {
        super(context);
        initLayout();

    }
    public TaskProgressBarYellowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public TaskProgressBarYellowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Inflates with the host's context and caches the two bars that the setters resize.
     */
    private void initLayout() {
        LayoutInflater.from(HostHolder.getHost().getContext()).inflate(R.layout.task_progress_bar_yellow, this,true);
        view_bg_foreground = findViewById(R.id.view_bg_foreground);
        bg_line = findViewById(R.id.bg_line);
    }

    public int getMyWidth() {
        // A stored width of 0 means setWidth has not set one, so 150 dp converted to pixels is
        // used instead.
        if (myWidth==0){
            return ScreenMetrics.getInstance().dpToPixels(150.0F);
        }
        return myWidth;
    }

    public void setData(float percent){
        ViewGroup.LayoutParams layoutParams = view_bg_foreground.getLayoutParams();
        // Percent is a 0 to 1 fraction and the product is truncated to whole pixels: a stored
        // width of 450 px with 0.5 gives 225 px.
        int width = (int) (getMyWidth() * percent);
        layoutParams.width = width;
        view_bg_foreground.setLayoutParams(layoutParams);
    }
    public void setHeight(int height){
        // Only the background line is resized; the foreground bar keeps its own layout height.
        this.myHeight = height;
        ViewGroup.LayoutParams layoutParams = bg_line.getLayoutParams();
        layoutParams.height = height;
        bg_line.setLayoutParams(layoutParams);
    }
    public void setWidth(int width){
        // The width is in pixels and becomes the base for later setData calls, so call this before
        // setData for the two bars to match.
        this.myWidth = width;
        ViewGroup.LayoutParams layoutParams = bg_line.getLayoutParams();
        layoutParams.width = width;
        bg_line.setLayoutParams(layoutParams);
    }
}
