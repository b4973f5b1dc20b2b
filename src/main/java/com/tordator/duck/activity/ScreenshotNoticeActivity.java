/*
 * Shows a fixed list of task rules under a titled header, and the header's back button closes the
 * page.
 */
package com.tordator.duck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;

/**
 * "Must know" page of screenshot tasks, opened from the task detail's notice popup.
 */
public class ScreenshotNoticeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown verbatim in tv_notice; the blank lines separate the numbered points.
     */
    static final String NOTICE = "1. 抢到任务后请在规定时间内完成，超时任务将自动放弃。\n\n"
            + "2. 请按任务要求操作，并上传与示例一致、清晰完整的截图。\n\n"
            + "3. 截图提交后进入审核，审核通过后奖励自动发放到账户。\n\n"
            + "4. 审核不通过可根据失败原因重新上传；重复、伪造截图将取消奖励。\n\n"
            + "5. 同一设备、同一账号每个任务只能完成一次。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot_notice);
        // The status bar takes the pale page colour, with light mode on so its icons stay visible
        // against it.
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        ((TextView) findViewById(R.id.maintab_activity_head_middle)).setText("任务须知");
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_notice)).setText(NOTICE);
    }

    /**
     * Only the back button has this listener, so every click closes the page.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
