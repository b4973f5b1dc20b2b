/*
 * Inflates a fixed progress layout into this FrameLayout and keeps references to four bars and
 * four labels. Nothing in the class changes them after the lookup, so what they show comes from
 * the layout.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tordator.duck.R;

public class ScreenshotTaskDetailProgress extends FrameLayout{

    private View bar1,bar2,bar3,bar4;
    private View label1,label2,label3,label4;

    public ScreenshotTaskDetailProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化View
     */
    private void initView(Context context){
        // With this as root, inflate attaches the layout and returns this view, so the lookups
        // search the newly added children.
        View view=inflate(context, R.layout.screenshot_task_detail_progress,this);
        bar1=view.findViewById(R.id.v1);
        bar2=view.findViewById(R.id.v2);
        bar3=view.findViewById(R.id.v3);
        bar4=view.findViewById(R.id.v4);
        label1=view.findViewById(R.id.tv1);
        label2=view.findViewById(R.id.tv2);
        label3=view.findViewById(R.id.tv3);
        label4=view.findViewById(R.id.tv4);
    }

    public ScreenshotTaskDetailProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
