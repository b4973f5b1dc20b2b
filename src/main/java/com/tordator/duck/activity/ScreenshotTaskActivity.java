/*
 * Hosts the screenshot task tabs: a ViewPager with two fragments, the task list at index 0 and the
 * user's tasks at index 1, with the start tab taken from the "tab" intent extra. It also draws a
 * guide overlay that highlights the list with "next" and "skip" buttons, shows a rules dialog from
 * the head bar, and closes the overlay on back instead of leaving. The countdown view is
 * registered with CountdownManager on create; on destroy it is removed and the countdown
 * cancelled.
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.tordator.duck.R;
import com.tordator.duck.adapter.FragmentAdapter;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.activity_finish_dialog.FinishDialogHelper;
import com.tordator.duck.gold_tree.CountdownManager;
import com.tordator.duck.gold_tree.CountdownTaskUI;
import com.tordator.duck.task.ScreenshotMyTaskFragment;
import com.tordator.duck.task.ScreenshotTaskFragment;

public class ScreenshotTaskActivity extends TabPagerActivity implements View.OnClickListener {

    CountdownTaskUI countdownTaskUI;
    ScreenshotTaskFragment taskFragment;
    PartTransparentLayout transparentLayout;
    FragmentAdapter pagerAdapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, ScreenshotTaskActivity.class);
    }

    public static void start(Context context) {
        Intent intent = createIntent(context);
        context.startActivity(intent);
    }

    /**
     * Builds the guide overlay around the task list. reset runs before the null check, so a
     * missing list leaves the overlay cleared but not shown.
     */
    public void showGuide() {
        transparentLayout.reset();
        View list = taskFragment.getListView();
        int[] location = new int[2];
        if (list == null) return;
        list.getLocationInWindow(location);
        // Window coordinates include the status bar; subtracting its height lines the rect up with
        // the overlay. For example, a list at window y 300 with a 60 px bar gives a rect top of
        // 240.
        location[1] -= CommonUtil.getStatusBarHeight();
        RectF rect = new RectF(location[0], location[1], location[0] + list.getWidth(), location[1] + list.getHeight());
        transparentLayout.addPaddedRect(rect);
        PartTransparentLayout.HighlightItem tip = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.guide_screen_01), ScreenMetrics.getInstance().dpToPixels(330),
                ScreenMetrics.getInstance().dpToPixels(120));
        transparentLayout.addHighlight(tip);
        // Only the bottom of this anchor is set, to the list's bottom edge.
        tip.setAnchorRect(new RectF(0, 0, 0, location[1] + list.getHeight()));
        tip.anchorMode = 3;
        tip.x = ScreenMetrics.getInstance().dpToPixels(20);
        tip.y = ScreenMetrics.getInstance().dpToPixels(10);

        PartTransparentLayout.HighlightItem next = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.guide_btn_nextstep), ScreenMetrics.getInstance().dpToPixels(84),
                ScreenMetrics.getInstance().dpToPixels(28));
        transparentLayout.addHighlight(next);
        // The tip's position getters are read only after its anchor, mode and offsets are
        // assigned, so both buttons sit relative to the tip's final spot.
        next.setAnchorRect(new RectF(tip.getLeftPos(), tip.getTopPos(), tip.getRightPos(), tip.getBottomPos()));
        next.anchorMode = 3;
        next.x = ScreenMetrics.getInstance().dpToPixels(240);
        next.y = ScreenMetrics.getInstance().dpToPixels(24);
        // The click area copies the button's bounds after its offsets are set; a later change to
        // next.x or next.y would not move this area.
        PartTransparentLayout.ClickArea nextClickArea = new PartTransparentLayout.ClickArea(next.getLeftPos(), next.getTopPos(),
                next.getRightPos(), next.getBottomPos(), new ScreenshotTaskHideClickListener(this, list));
        transparentLayout.addClickArea(nextClickArea);

        PartTransparentLayout.HighlightItem skip = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.guide_btn_skip), ScreenMetrics.getInstance().dpToPixels(84),
                ScreenMetrics.getInstance().dpToPixels(28));
        transparentLayout.addHighlight(skip);
        skip.setAnchorRect(new RectF(tip.getLeftPos(), tip.getTopPos(), tip.getRightPos(), tip.getBottomPos()));
        skip.anchorMode = 3;
        skip.x = ScreenMetrics.getInstance().dpToPixels(146);
        skip.y = ScreenMetrics.getInstance().dpToPixels(24);
        // The "skip" button is placed 146 dp across, left of "next" at 240 dp; both sit 24 dp down
        // within the tip.
        PartTransparentLayout.ClickArea skipClickArea = new PartTransparentLayout.ClickArea(skip.getLeftPos(), skip.getTopPos(),
                skip.getRightPos(), skip.getBottomPos(), new ScreenshotTaskClickListener2(this));
        transparentLayout.addClickArea(skipClickArea);

        transparentLayout.setVisibility(View.VISIBLE);
        transparentLayout.invalidate();
    }

    @Override
    public void onBackPressed() {
        // While the guide overlay is showing, back only hides it, and the activity stays open.
        if (transparentLayout.getVisibility() == View.VISIBLE) {
            transparentLayout.setVisibility(View.GONE);
        } else super.onBackPressed();
    }

    @Override
    public void onClick(View arg0) {
        // The base class sees every click first, before the head buttons are handled here.
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.maintab_activity_head_left_btn:
                // A finish dialog replaces the immediate close when FinishDialogHelper enables it.
                if (FinishDialogHelper.isFinishDialogEnabled()) FinishDialogHelper.showFinishDialog(this);
                else finish();
                break;
            case R.id.btn_head_layout_right://右侧的规则按钮
                View dialogView = View.inflate(this, R.layout.screenshot_task_activity_rules_dialog, null);
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                View exitView = dialogView.findViewById(R.id.exit);
                ScreenshotTaskDismissListener3 dismissListener = new ScreenshotTaskDismissListener3(this, dialog);
                exitView.setOnClickListener(dismissListener);

                // The rules view is set after show so it replaces AlertDialog's default layout.
                dialog.show();
                dialog.setContentView(dialogView);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot_task);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.btn_head_layout_right).setOnClickListener(this);
        transparentLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);
        countdownTaskUI = (CountdownTaskUI) findViewById(R.id.countdown_task_ui);

        // viewPager and fragments are inherited fields that initTabs and switchTab work with.
        viewPager = (ViewPager) findViewById(R.id.tab_activity_viewpager);
        initTabs(getResources().getStringArray(R.array.screenshot_task_activity_radiogbutton_text));
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());

        taskFragment = ScreenshotTaskFragment.newInstance();
        ScreenshotMyTaskFragment myTaskFragment = ScreenshotMyTaskFragment.newInstance();

        // Adding order fixes tab indexes: 0 is the task list and 1 is the user's tasks, matching
        // the "tab" extra.
        fragments.add(taskFragment);
        fragments.add(myTaskFragment);

        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // A limit of 3 is above the page count, so both fragments stay in memory.
        viewPager.setOffscreenPageLimit(3);

        // Without the extra, the task list tab opens.
        int tab = getIntent().getIntExtra("tab", 0);

        switchTab(tab);

        CountdownManager.addTaskView(countdownTaskUI);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CountdownManager.removeTaskView(countdownTaskUI);
        // Unlike the details screen, leaving here also cancels the running countdown.
        CountdownManager.cancelCountdown();
    }

    @Override
    public void onTabReset() {
    }
}
