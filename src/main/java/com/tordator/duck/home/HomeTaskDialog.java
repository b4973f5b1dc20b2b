/*
 * Shows a full-screen dialog that recommends one task at a time from four category lists in a
 * HomeTaskModelBean, with controls to switch category, move to the next task and start the shown
 * task. Clicks on the category radios, the change area, the submit button and the dismiss area all
 * go through onClick, which moves a per-category index, sets currentTask and calls refreshContent
 * to redraw the header and the timeline adapter. showGuide overlays a highlight image and click
 * area on the change area and starts a repeating pulse, which onStop cancels. Callers set dim and
 * category options before show(), because show() is where the content view, window size and dim
 * setting are applied.
 */
package com.tordator.duck.home;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.common.http.EventReporter;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.adapter.HomeTaskTimelineAdapter;
import com.tordator.duck.activity.ScreenshotCPLTaskDetailsActivity;
import com.tordator.duck.activity.ScreenshotGameTaskDetailsActivity;
import com.tordator.duck.activity.ScreenshotTaskDetailsActivity;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.customerview.PartTransparentLayout;

import java.util.HashMap;

public class HomeTaskDialog extends AlertDialog implements View.OnClickListener {
    View dialogView;
    Activity activity;
    HomeTaskModelBean taskModel;
    /**
     * The task currently on screen; null until a category lookup succeeds, and every button path
     * checks it first.
     */
    HomeTaskBean currentTask;

    TextView titleView;
    ImageView iconView;
    View symbolsLayout;
    View vipSymbol;
    View surpriseSymbol;
    TextView subtitleView;
    TextView extraRewardView;
    View changeLayout;
    View highlightLayout;
    View handSymbol;
    ListView taskListView;
    HomeTaskTimelineAdapter listAdapter = new HomeTaskTimelineAdapter();
    Button submitButton;
    RadioGroup categoryGroup;
    RadioButton recommendRadio;
    RadioButton quickRadio;
    RadioButton highRewardRadio;
    RadioButton timeLimitedRadio;

    /**
     * Per-category cursors into the model's lists; they persist across category switches and are
     * only wrapped back to 0 when a lookup finds them past the end.
     */
    int recommendIndex;
    int quickIndex;
    int highRewardIndex;
    int timeLimitedIndex;
    PartTransparentLayout transparentLayout;
    ValueAnimator pulseAnimator;
    /**
     * Read only in show(), so it must be set before show() is called to take effect.
     */
    private boolean dimEnabled;
    public HomeTaskDialog(@NonNull Activity context, HomeTaskModelBean model) {
        super(context);
        activity = context;
        taskModel = model;
        dialogView = View.inflate(context, R.layout.dialog_home_task, null);
        iconView = (ImageView) dialogView.findViewById(R.id.iv);
        titleView = (TextView) dialogView.findViewById(R.id.tv_title);
        symbolsLayout = dialogView.findViewById(R.id.layout_symbols);
        vipSymbol = dialogView.findViewById(R.id.symbol_vip);
        surpriseSymbol = dialogView.findViewById(R.id.symbol_surprise_extra);
        subtitleView = (TextView) dialogView.findViewById(R.id.tv_subtitle);
        extraRewardView = (TextView) dialogView.findViewById(R.id.tv_extra_reward);
        changeLayout = dialogView.findViewById(R.id.layout_change);
        highlightLayout = dialogView.findViewById(R.id.layout_high_light);
        handSymbol = dialogView.findViewById(R.id.symbol_hand);
        taskListView = (ListView) dialogView.findViewById(R.id.lv);
        taskListView.setAdapter(listAdapter);
        transparentLayout = (PartTransparentLayout) dialogView.findViewById(R.id.layout_part_transparent);
        submitButton = (Button) dialogView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        changeLayout.setOnClickListener(this);
        categoryGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
        recommendRadio = (RadioButton) dialogView.findViewById(R.id.rb_recommend);
        recommendRadio.setOnClickListener(this);
        quickRadio = (RadioButton) dialogView.findViewById(R.id.rb_quick);
        quickRadio.setOnClickListener(this);
        highRewardRadio = (RadioButton) dialogView.findViewById(R.id.rb_high_reward);
        highRewardRadio.setOnClickListener(this);
        timeLimitedRadio = (RadioButton) dialogView.findViewById(R.id.rb_time_limited);
        timeLimitedRadio.setOnClickListener(this);
        dialogView.findViewById(R.id.area_dismiss1).setOnClickListener(this);
        // With a linear interpolator the 13 values split 3000 ms into 12 steps of 250 ms: two 1 to
        // 0.8 to 1 dips in the first second, then 2 seconds held at 1.
        pulseAnimator = ValueAnimator.ofFloat(1, 0.8f, 1, 0.8f,1,1, 1,1,1,1,1,1,1);
        Interpolator interpolator = new LinearInterpolator();
        pulseAnimator.setInterpolator(interpolator);
        pulseAnimator.setDuration(3000);
        // Each animated value goes to ScaleUpdateListener, which is given this dialog.
        pulseAnimator.addUpdateListener(new ScaleUpdateListener(this));
        // -1 is ValueAnimator.INFINITE. Once showGuide starts it, it runs until cancelled, at the
        // latest when the dialog is dismissed (onStop).
        pulseAnimator.setRepeatCount(-1);

        // Checks the recommend radio and runs onClick for it, so the first recommended task is
        // loaded at construction; no event is reported because currentTask is still null.
        recommendRadio.performClick();
    }

    /**
     * Does nothing until a task is selected; otherwise fills the header from currentTask and hands
     * the task to the timeline adapter.
     */
    private void refreshContent() {
        if(currentTask==null) return;
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(currentTask.iconUrl), iconView, ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
        titleView.setText(currentTask.title);
        subtitleView.setText(currentTask.subTitle);
        // The extra-reward row appears if either extra applies, and each symbol is toggled
        // separately inside it.
        if(currentTask.isVipExtra() || currentTask.isSurpriseExtra()) {
            symbolsLayout.setVisibility(View.VISIBLE);
            extraRewardView.setVisibility(View.VISIBLE);
            // Built from whichever extras apply: both give "vip surprise", surprise alone gives "
            // surprise" with a leading space, vip alone gives just the vip text.
            String reward = "";
            if(currentTask.isVipExtra()) {
                vipSymbol.setVisibility(View.VISIBLE);
                reward = currentTask.vipExtra;
            } else {
                vipSymbol.setVisibility(View.GONE);
            }
            if(currentTask.isSurpriseExtra()) {
                surpriseSymbol.setVisibility(View.VISIBLE);
                reward+=" "+currentTask.surpriseExtra;
            } else {
                surpriseSymbol.setVisibility(View.GONE);
            }
            extraRewardView.setText(reward);
        } else {
            symbolsLayout.setVisibility(View.GONE);
            extraRewardView.setVisibility(View.GONE);
        }
        listAdapter.setTask(currentTask);
    }
    public void setDimEnabled(boolean dim) {
        dimEnabled = dim;
    }

    /**
     * Covers the dialog with the transparent layout, points a guide image at the change area,
     * shows the hand symbol and starts the repeating pulse.
     */
    public void showGuide() {
        transparentLayout.reset();
        // The same rectangle anchors the guide image and bounds the click area added below, so
        // tapping the highlighted region reaches CloseClickListener.
        RectF rect = transparentLayout.getViewRect(highlightLayout, false);
        Bitmap bitmapRes = BitmapFactory.decodeResource(HostHolder.getHost().getContext().getResources(), R.mipmap.guide2_novice_05);
        // The guide bitmap is drawn at 300 x 200 dp, converted to pixels for this screen.
        PartTransparentLayout.HighlightItem item = new PartTransparentLayout.HighlightItem(bitmapRes,ScreenMetrics.getInstance().dpToPixels(300),ScreenMetrics.getInstance().dpToPixels(200));
        transparentLayout.addHighlight(item);
        item.setAnchorRect(rect);
        item.anchorMode = 1;
        // Offsets of 20 dp right and 15 dp up, applied relative to the anchor rectangle under
        // anchorMode 1.
        item.x = ScreenMetrics.getInstance().dpToPixels(20);
        item.y = ScreenMetrics.getInstance().dpToPixels(-15);
        handSymbol.setVisibility(View.VISIBLE);
        pulseAnimator.start();

        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(rect.left, rect.top, rect.right, rect.bottom, new CloseClickListener(this));
        transparentLayout.addClickArea(clickArea);
        transparentLayout.setVisibility(View.VISIBLE);
        transparentLayout.invalidate();
    }

    @Override
    public void onClick(View view) {
        // A fresh map per click, so a reported event carries only the type set on this path.
        HashMap<String, String> params = new HashMap<>();
        switch (view.getId()) {
            case R.id.area_dismiss1:
                dismiss();
                break;
            case R.id.rb_recommend:
                // Unlike the other categories, this one reports only when a task was already
                // shown, which skips the event for the constructor's initial click.
                try {
                    if(currentTask!=null) {
                        params.put("type", "推荐");
                        EventReporter.report("home_dialog_task_category",params);
                    }
                    // Wraps the cursor: with 3 tasks, an index advanced to 3 becomes 0 and the
                    // first task is shown again.
                    if(recommendIndex>=taskModel.recommendList.size()) {
                        recommendIndex = 0;
                    }
                    // If the list is null or empty, this throws, the exception is swallowed and
                    // currentTask keeps its previous task, so refreshContent redraws that task.
                    currentTask = taskModel.recommendList.get(recommendIndex);
                } catch (Exception e) {
                }

                refreshContent();
                break;
            case R.id.rb_quick:
                try {
                    if(quickIndex >= taskModel.quickList.size()) {
                        quickIndex = 0;
                    }
                    currentTask = taskModel.quickList.get(quickIndex);
                } catch (Exception e) {
                }
                params.put("type", "快速");
                EventReporter.report("home_dialog_task_category",params);
                refreshContent();
                break;
            case R.id.rb_high_reward:
                try {
                    if(highRewardIndex >= taskModel.highRewardList.size()) {
                        highRewardIndex = 0;
                    }
                    currentTask = taskModel.highRewardList.get(highRewardIndex);
                } catch (Exception e) {
                }
                params.put("type", "高额");
                EventReporter.report("home_dialog_task_category",params);
                refreshContent();
                break;
            case R.id.rb_time_limited:
                try {
                    if(timeLimitedIndex >= taskModel.timeLimitedList.size()) {
                        timeLimitedIndex = 0;
                    }
                    currentTask = taskModel.timeLimitedList.get(timeLimitedIndex);
                } catch (Exception e) {
                }
                params.put("type", "限时");
                EventReporter.report("home_dialog_task_category",params);
                refreshContent();
                break;

            // With no task selected, this returns before reporting or dismissing, so the dialog
            // stays open.
            case R.id.btn_submit:
                if(currentTask ==null) return;
                // Task type picks the detail screen; every branch but the question task passes the
                // id as the "id" extra.
                if(currentTask.isQuestionTask()) {
                    // The question-task intent also asks the target screen to start at once
                    // through the "autoStart" extra.
                    Intent intent = TaskManageActivity.newIntentWithItem(activity, currentTask.taskId);
                    intent.putExtra("autoStart", true);
                    params.put("type", "答题");
                    activity.startActivity(intent);
                } else if(currentTask.isScreenshotTask()) {
                    Intent intent = new Intent(activity, ScreenshotTaskDetailsActivity.class);
                    intent.putExtra("id", currentTask.taskId);
                    params.put("type", "截图");
                    activity.startActivity(intent);
                } else if(currentTask.isScreenshotGameTask()){
                    Intent intent = new Intent(activity, ScreenshotGameTaskDetailsActivity.class);
                    intent.putExtra("id", currentTask.taskId);
                    params.put("type", "游戏截图");
                    activity.startActivity(intent);
                } else if(currentTask.isCPLTask()) {
                    Intent intent = new Intent(activity, ScreenshotCPLTaskDetailsActivity.class);
                    intent.putExtra("id", currentTask.taskId);
                    params.put("type", "CPL");
                    activity.startActivity(intent);
                } else {
                    // An unknown type shows a toast, and the submit event is still reported,
                    // without a type, before the dialog closes.
                    ToastUtils.showLong("wrong task type");
                }
                EventReporter.report("home_dialog_task_submit",params);
                dismiss();
                break;
            case R.id.layout_change:
                params.put("type", "换一换");
                EventReporter.report("home_dialog_task_category",params);
                // advance to the next task of the selected category and reload it
                switch (categoryGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_recommend:
                        recommendIndex ++;
                        recommendRadio.performClick();
                        break;
                    case R.id.rb_quick:
                        quickIndex ++;
                        quickRadio.performClick();
                        break;
                    case R.id.rb_high_reward:
                        highRewardIndex ++;
                        highRewardRadio.performClick();
                        break;
                    case R.id.rb_time_limited:
                        timeLimitedIndex ++;
                        timeLimitedRadio.performClick();
                        break;
                }

                break;
        }
    }

    @Override
    public void show() {
        // Called before setContentView so the dialog is already created; the view set here
        // replaces the layout AlertDialog installs on creation, and the window size applies to the
        // shown window.
        super.show();

        setContentView(dialogView);
        // Full real screen width, and real height minus the status bar.
        getWindow().setLayout(ScreenMetrics.getInstance().getRealWidthPixels(), ScreenMetrics.getInstance().getRealHeightPixels() - CommonUtil.getStatusBarHeight());
        if(dimEnabled) {
            // When dimEnabled is true the dim amount is set to 0, and HideRunnable is posted with
            // this dialog to run 500 ms later on the host handler.
            getWindow().setDimAmount(0f);
            HostHolder.getHost().getHandler().postDelayed(new HideRunnable(this), 500);
        }

    }

    /**
     * Stops the guide's pulse, which repeats until cancelled, once the dialog is dismissed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        pulseAnimator.cancel();
    }

    /**
     * Only hides the radios; the checked category stays checked, so the change area keeps cycling
     * through it.
     */
    public void hideCategoryGroup() {
        categoryGroup.setVisibility(View.GONE);
    }
}
