/*
 * FrameLayout that inflates the countdown task layout into itself. It keeps that layout's
 * countdown and tips text views as package-private fields that other code in the package can
 * update.
 */
package com.tordator.duck.gold_tree;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordator.duck.R;

public class CountdownTaskUI extends FrameLayout
{
    TextView countdownText;
    TextView tipsText;

    /**
     * Each of the three constructors calls this after super, so both text fields are set whether
     * the view is created in code or from XML.
     */
    private void initViews()
    {
        inflate(getContext(), R.layout.countdown_task_ui, this);
        countdownText = (TextView) findViewById(R.id.tv_countdown);
        tipsText = (TextView) findViewById(R.id.tv_tips);
    }

    public CountdownTaskUI(@NonNull Context context)
    {
        super(context);
        initViews();
    }

    public CountdownTaskUI(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public CountdownTaskUI(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
