/*
 * Shows a locked subtask as its reward and operation request text taken from a ScreenshotTaskBean.
 * The constructors inflate the layout and look up the views, so bindBean can fill them at any
 * later time.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordator.duck.R;
import com.tordator.duck.model.ScreenshotTaskBean;

public class ScreenshotSubtaskLockedItemLayout extends LinearLayout{
    TextView rewardsText;
    TextView requestText;
    ImageView icon;
    ScreenshotTaskBean taskBean;

    /**
     * There is no single-argument constructor, so it is built from XML or with attributes passed.
     */
    public ScreenshotSubtaskLockedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScreenshotSubtaskLockedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context){
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.screenshot_subtask_locked_lay,this);
        findViews();
    }

    /**
     * Stores the bean and draws it; bindBean alone redraws without replacing the stored bean.
     */
    public void setBean(ScreenshotTaskBean bean){
        taskBean=bean;
        bindBean(bean);
    }

    public void bindBean(ScreenshotTaskBean bean){
        rewardsText.setText(bean.subtask_rewards);
        requestText.setText(bean.subtask_operation_request);
    }

    private void findViews() {
        // The icon is looked up but nothing here changes it.
        icon= (ImageView) findViewById(R.id.iv1);
        requestText= (TextView) findViewById(R.id.tv_task_request);
        rewardsText= (TextView) findViewById(R.id.rewards_tv);
    }

}
