/*
 * Shows one screenshot-game task and carries the user through its subtasks. The activity is the
 * view of a ScreenshotGamePresenter: onCreate binds every view, then asks the presenter to load
 * the task named by the "id" intent extra, and the presenter answers through the show*, set* and
 * update* callbacks. Subtask state lives in the selected bean of ScreenshotGameSubtaskItemLayout,
 * which this class and that layout both change and rebind. restoreState turns a fetch result into
 * a dialog, a toast or the next subtask step. Download and task-id listeners are added in onResume
 * and removed in onDestroy under the same key, getLocalClassName().
 */
package com.tordator.duck.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.ScreenMetrics;
import com.ff.common.activity.BaseActivity;
import com.ff.common.download.DownloadClickListener;
import com.ff.common.dialog.DownloadManager;
import com.ff.common.dialog.DownloadTask;
import com.ff.common.http.TaskReporter;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.customerview.ScreenshotGameSubtaskItemLayout;
import com.tordator.duck.gold_tree.CountdownManager;
import com.tordator.duck.gold_tree.CountdownTaskUI;
import com.tordator.duck.model.ScreenshotGameTaskBean;
import com.tordator.duck.mvp_presenter.ScreenshotGamePresenter;
import com.tordator.duck.view.ScreenshotGameView;

import java.util.List;

/**
 * 截图游戏任务详情界面
 */

public class ScreenshotGameTaskDetailsActivity extends BaseActivity implements View.OnClickListener, ScreenshotGameView, DownloadManager.DownloadListener, DownloadManager.TaskIdListener {

    View loadingView;
    View netErrorView;
    View failButton;
    View successView;
    ImageView iconImage;
    ImageView screenshotImage1;
    ImageView screenshotImage2;
    TextView couponRewardText;
    TextView totalRewardText;
    TextView headTitleText;
    TextView levelLimitText;
    View levelMultipleLayout;
    TextView levelText;
    TextView nameText;
    TextView titleText;
    TextView rewardsText;
    TextView operationRequestText;
    TextView couponMainHintText;
    TextView couponSubHintText;

    /**
     * Public because the subtask layout and listeners reach the presenter through it;
     * presenter.model.bean is the loaded task that the report, link and coupon code reads.
     */
    public ScreenshotGamePresenter presenter;
    /**
     * Holds the selected subtask bean that most methods here read and change, and its download
     * task; onCreate gives it a back reference to this activity.
     */
    ScreenshotGameSubtaskItemLayout subtaskItemLayout;

    PartTransparentLayout partTransparentLayout;
    View contactOfficialButton;
    View screenshotCouponLayout;
    CountdownTaskUI countdownTaskUI;
    View appScreenshotLayout;
    /**
     * Loading dialog built once by clearGameForm and reused; restoreState dismisses it. The dialog
     * in the rules click handler is a separate local.
     */
    private AlertDialog dialog = null;

    @Override
    public ScreenshotGameTaskBean getGameTask() {
        // The presenter reads the task to act on from here, so the answer follows whichever
        // subtask the layout has selected at call time.
        return subtaskItemLayout.getSelectedBean();
    }

    @Override
    public void showGameResult(String rewards, String totalReward) {
        rewardsText.setText(rewards);
        // The total is shown after a fixed label meaning "total task reward", e.g. "12.5" becomes
        // "任务总奖励12.5".
        totalRewardText.setText("任务总奖励" + totalReward);
    }

    @Override
    public void showGameIcon(String iconUrl) {
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(iconUrl),
                iconImage, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
    }

    @Override
    public void showGameDetail(ScreenshotGameTaskBean task) {
        subtaskItemLayout.setData(task);
    }

    @Override
    public void showGameImages(List<String> urls) {
        // Only the first two URLs are shown. A single URL makes the second image INVISIBLE,
        // keeping its space, while null or an empty list hides the whole screenshot section with
        // GONE. With three URLs, the first two load and the third is ignored.
        if (urls != null && urls.size() > 0) {
            appScreenshotLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < urls.size(); i++) {
                if (i == 0) {
                    ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(urls.get(i)),
                            screenshotImage1, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
                } else if (i == 1) {
                    // The second image is made visible here because an earlier one-URL result may
                    // have left it INVISIBLE.
                    screenshotImage2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(urls.get(i)),
                            screenshotImage2, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
                }
            }
            if (urls.size() == 1) {
                screenshotImage2.setVisibility(View.INVISIBLE);
            }
        } else {
            appScreenshotLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showNetError() {
        // Only the error panel stays on; the contact button is hidden along with the content.
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
        contactOfficialButton.setVisibility(View.GONE);
    }

    /**
     * This id drives the first load, the retry button and the match in onSubTaskIdMatched.
     */
    public String getTaskIdExtra() {
        return getIntent().getStringExtra("id");
    }

    /**
     * Nothing happens when the task has no operation URL. Otherwise the page opens in MyWebview,
     * and the selected subtask is marked as launched and rebound so its buttons reflect that.
     */
    public void openOperationUrl() {
        try {
            if (presenter.model.bean.task_operation_url != null) {
                startActivity(MyWebview.createIntent(this, presenter.model.bean.task_operation_url, "normaltype"));
                subtaskItemLayout.getSelectedBean().setHaveLaunchedApp(true);
                subtaskItemLayout.bindSubtask(subtaskItemLayout.getSelectedBean());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a report with action "3" for the loaded task, marks the selected subtask as launched
     * and moves it to stage 1, then starts the layout's download task.
     */
    public void reportAppLaunched() {
        ScreenshotGameTaskBean bean = presenter.model.bean;
        TaskReporter.report(bean.task_id, bean.app_name,
                "screenshot_game_task", "3", null);
        subtaskItemLayout.getSelectedBean().setHaveLaunchedApp(true);
        // Status buttons are refreshed only when setStage reports a change. bindSubtask still runs
        // afterwards in every case.
        if (subtaskItemLayout.getSelectedBean().setStage(1)) {
            subtaskItemLayout.updateStatusButtons(subtaskItemLayout.getSelectedBean());
        }
        subtaskItemLayout.bindSubtask(subtaskItemLayout.getSelectedBean());
        DownloadClickListener.startDownload(this, subtaskItemLayout.downloadTask,
                "screenshot_game_task");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED is ignored. The returning screen must pass the selected subtask's
        // sub_task_main_id as its result code, and only request code 1 moves the subtask to
        // check-pending.
        if (subtaskItemLayout.getSelectedBean() != null && resultCode != RESULT_CANCELED) {
            // Example: with a selected sub_task_main_id of 42, result code 42 and request code 1
            // set check-pending. Result code 42 with request code 2, or result code 7, leaves the
            // subtask as it is.
            int requestId = subtaskItemLayout.getSelectedBean().sub_task_main_id;
            if (resultCode == requestId) {
                if (requestCode == 1) {
                    //设置为待检查状态
                    subtaskItemLayout.getSelectedBean().setHaveLaunchedApp(false);
                    subtaskItemLayout.getSelectedBean().setStatusToCheckPending();
                    subtaskItemLayout.bindSubtask(subtaskItemLayout.getSelectedBean());
                }
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        // One listener serves every clickable view bound in onCreate; the view id picks the
        // action.
        switch (arg0.getId()) {
            case R.id.btn_contact_official:
                ScreenshotTaskDetailsActivity.showContactOfficialDialog(ScreenshotGameTaskDetailsActivity.this);
                break;
            case R.id.screen_shot_coupon_lay: {//打开关联的截图任务
                Intent intent = new Intent(this, ScreenshotTaskDetailsActivity.class);
                // The related task id is passed under the same "id" key that this activity reads
                // for its own task.
                intent.putExtra("id", presenter.model.bean.relative_screenshot_task_id);
                startActivity(intent);
                break;
            }
            case R.id.btn_head_layout_right: {//右上角按钮，弹出提示对话框
                View dialogView = View.inflate(this, R.layout.screenshot_game_task_detail_activity_tips_dialog, null);
                // A local dialog, not the dialog field, so it does not touch the loading dialog.
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                View exit = dialogView.findViewById(R.id.exit);
                ScreenshotGameDismissListener listener = new ScreenshotGameDismissListener(this, dialog);
                exit.setOnClickListener(listener);
                // show runs before setContentView: AlertDialog builds its default layout when
                // first shown, and setting the content afterwards replaces it with the inflated
                // tips view.
                dialog.show();
                dialog.setContentView(dialogView);
                break;
            }
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.task_guide_url_lay:
                try {
                    if (presenter.model.bean.task_guide_url != null) {
                        arg0.getContext().startActivity(MyWebview.createIntent(arg0.getContext(), presenter.model.bean.task_guide_url, "normaltype"));
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.fail_btn:
                // The retry button reloads the same task id from the intent.
                presenter.loadDetail(getTaskIdExtra());
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every view is bound before the presenter is created and asked to load, because its
        // callbacks write into these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot_game_task_details);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        countdownTaskUI = (CountdownTaskUI) findViewById(R.id.countdown_task_ui);
        headTitleText = (TextView) findViewById(R.id.maintab_activity_head_middle);
        appScreenshotLayout = findViewById(R.id.layout_app_screenshot);
        screenshotCouponLayout = findViewById(R.id.screen_shot_coupon_lay);
        screenshotCouponLayout.setOnClickListener(this);

        couponMainHintText = (TextView) findViewById(R.id.tv_screen_shot_coupon_main_hint);
        couponSubHintText = (TextView) findViewById(R.id.tv_screen_shot_coupon_sub_hint);
        iconImage = (ImageView) findViewById(R.id.icon_iv);
        screenshotImage1 = (ImageView) findViewById(R.id.appshot_iv1);
        screenshotImage2 = (ImageView) findViewById(R.id.appshot_iv2);

        nameText = (TextView) findViewById(R.id.name_tv);
        couponRewardText = (TextView) findViewById(R.id.tv_reward);
        totalRewardText = (TextView) findViewById(R.id.tv_reward_total);
        titleText = (TextView) findViewById(R.id.title_tv);
        rewardsText = (TextView) findViewById(R.id.rewards_tv);
        operationRequestText = (TextView) findViewById(R.id.operation_request_tv);
        subtaskItemLayout = (ScreenshotGameSubtaskItemLayout) findViewById(R.id.screenshot_game_sub_task_item_lay);
        // Gives the subtask layout its way back to this activity.
        subtaskItemLayout.activity = this;

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.btn_head_layout_right).setOnClickListener(this);
        findViewById(R.id.task_guide_url_lay).setOnClickListener(this);
        levelLimitText = (TextView) findViewById(R.id.symbol_level_limit);
        levelMultipleLayout = findViewById(R.id.layout_level_multiple);
        levelText = (TextView) findViewById(R.id.tv_level);
        contactOfficialButton = findViewById(R.id.btn_contact_official);
        contactOfficialButton.setOnClickListener(this);
        partTransparentLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);
        String title = getIntent().getStringExtra("title");
        // A non-empty "title" extra replaces the head title; otherwise the layout's own text
        // stays.
        if (!CommonUtil.isEmpty(title)) headTitleText.setText(title);
        presenter = new ScreenshotGamePresenter(this);
        presenter.loadDetail(getTaskIdExtra());

        // Registered here and removed in onDestroy so the shared countdown manager stops updating
        // this view once the screen is gone.
        CountdownManager.addTaskView(countdownTaskUI);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These keys match the ones used in onResume, so the listeners stay registered while the
        // activity is paused and are dropped only here.
        DownloadManager.getInstance().removeDownloadListener(getLocalClassName());
        DownloadManager.getInstance().removeTaskListener(getLocalClassName());
        // A static call on the layout class, not on this instance.
        ScreenshotGameSubtaskItemLayout.releaseCountDowns();

        CountdownManager.removeTaskView(countdownTaskUI);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added again on every resume under this class's name as the key.
        DownloadManager.getInstance().addDownloadListener(getLocalClassName(), this);
        DownloadManager.getInstance().addTaskIdListener(getLocalClassName(), this);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
        // The contact button is shown only together with loaded content.
        contactOfficialButton.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
        contactOfficialButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setName(String name) {
        nameText.setText(name);
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Lays a darkened overlay over the screen, highlights the given view with a 180x85 dp prompt
     * image offset 30 dp right and 25 dp up, and lets a touch anywhere on the real screen size
     * reach HideViewOnTouchListener.
     */
    public void showOpenAppGuide(View view) {
        // Clears items left by an earlier guide before new ones are added.
        partTransparentLayout.reset();
        partTransparentLayout.setBg_mask(R.drawable.transparency_drawable);

        PartTransparentLayout.HighlightItem tip = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.pop_game_prompt_open), ScreenMetrics.getInstance().dpToPixels(180),
                ScreenMetrics.getInstance().dpToPixels(85));
        partTransparentLayout.addHighlight(tip);
        // The view's rectangle is taken only after the item joins the layout.
        tip.findViewRect(view, true);
        tip.anchorMode = 3;
        tip.x = ScreenMetrics.getInstance().dpToPixels(30);
        tip.y = ScreenMetrics.getInstance().dpToPixels(-25);
        partTransparentLayout.touchArea = new PartTransparentLayout.TouchArea(0, 0, ScreenMetrics.getInstance().getRealWidthPixels(),
                ScreenMetrics.getInstance().getRealHeightPixels(), new HideViewOnTouchListener(this));
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    /**
     * Shows a cancel-proof loading dialog with a transparent background. It is built once, shown
     * again later only when it is not already showing, and closed by restoreState.
     */
    @Override
    public void clearGameForm() {
        if (dialog == null) {
            View view = View.inflate(this, R.layout.task_fetching_layout, null);
            dialog = new AlertDialog.Builder(this).create();
            // show comes before setContentView so the fetching layout replaces AlertDialog's
            // default content.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setContentView(view);
        } else if (!dialog.isShowing()) dialog.show();
    }

    @Override
    public void updateGameTask(ScreenshotGameTaskBean task) {
        // Each badge shows only when the task reports it. For example, a multipliedLevel of 3
        // shows "LV.3", and otherwise the multiple layout is GONE.
        if (task.levelLimit()) {
            levelLimitText.setVisibility(View.VISIBLE);
            levelLimitText.setText(task.levelLimit);
        } else {
            levelLimitText.setVisibility(View.GONE);
        }
        if (task.haveLevelMultiple()) {
            levelMultipleLayout.setVisibility(View.VISIBLE);
            levelText.setText("LV." + task.multipliedLevel);
        } else {
            levelMultipleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGameTask(ScreenshotGameTaskBean task) {
        // A related task id of "0" or an empty one counts as none, and the coupon entry is hidden.
        if ("0".equals(task.relative_screenshot_task_id) || CommonUtil.isEmpty(task.relative_screenshot_task_id)) {
            screenshotCouponLayout.setVisibility(View.GONE);
        } else {
            screenshotCouponLayout.setVisibility(View.VISIBLE);
            couponRewardText.setText(task.relative_screenshot_task_reward);
            // Only top-up return tasks swap in the recharge-rebate hints; other tasks keep the
            // layout's default hint texts.
            if (task.isTopUpReturnTask()) {
                couponMainHintText.setText("该APP现在充值还有返利");
                couponSubHintText.setText("你充值,我买单!");
            }
        }

    }


    @Override
    public void showOperationRequest(String op) {
        // The request is rendered as HTML; an empty value keeps whatever text is already there.
        if (!CommonUtil.isEmpty(op)) {
            operationRequestText.setText(Html.fromHtml(op));
        }
    }

    @Override
    public void onSubTaskIdMatched(String parent_task_id, String task_id) {
        // Only matches under this screen's task id mark the subtask as the user's own; other
        // parents are ignored.
        if (parent_task_id.equals(getTaskIdExtra())) {
            presenter.markMine(task_id);
        }
    }

    /**
     * Shows a modal message that back presses and outside taps cannot close; its only wired
     * control is the ok button.
     */
    public void showInvalidDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View view = View.inflate(this, R.layout.qtask_invalid_dialog, null);
        TextView text = (TextView) view.findViewById(R.id.hint_text);
        text.setText(msg);
        view.findViewById(R.id.ok_btn).setOnClickListener(new DismissAndFinishClickListener(this, dialog));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
    }

    @Override
    public void restoreState(Bundle data, int resultCode) {
        // Any fetch result first closes the loading dialog opened by clearGameForm.
        if (dialog != null) dialog.dismiss();
        String is_success = data.getString("ISSUCCESS");
        // The ISSUCCESS string picks the branch. "407" shows a timed-out message, "401" and "402"
        // show a task-taken message, "200" moves on, and anything else shows a toast.
        if ("407".equals(is_success)) {
            showInvalidDialog("任务已超时");
        } else if ("401".equals(is_success) || "402".equals(is_success)) {
            showInvalidDialog("任务已被抢完");
        } else if ("200".equals(is_success)) {
            // Status turns to going before the result code picks the next step.
            subtaskItemLayout.getSelectedBean().setStatusToGoing();
            switch (resultCode) {
                case 0:
                    // Result code 0 replays a click on the layout's action button, then rebinds.
                    subtaskItemLayout.actionButton.performClick();
                    subtaskItemLayout.bindSubtask(subtaskItemLayout.getSelectedBean());
                    break;
                case 3:
                    // Result code 3 reports "0", then opens the operation page, which itself
                    // rebinds.
                    ScreenshotGameTaskBean bean = presenter.model.bean;
                    TaskReporter.report(bean.task_id, bean.app_name,
                            "screenshot_game_task", "0", null);
                    openOperationUrl();
                    subtaskItemLayout.bindSubtask(subtaskItemLayout.getSelectedBean());
                    break;
                default:
                    // Any other code reports "0" and then runs reportAppLaunched, which sends a
                    // second report with "3". For example, code 5 leads to both reports and a
                    // download start.
                    bean = presenter.model.bean;
                    TaskReporter.report(bean.task_id, bean.app_name,
                            "screenshot_game_task", "0", null);
                    reportAppLaunched();
                    break;
            }
        } else {
            String msg = data.getString("MSG");
            // Falls back to a fixed network-error text when the server gave no message.
            ToastUtils.showLong(CommonUtil.isEmpty(msg) ? "网络异常！" : msg);
        }
    }

    @Override
    public void onDownloadUpdate(DownloadTask task) {
        // Every download update is forwarded with the task's package name, and the layout decides
        // whether it concerns its subtask.
        subtaskItemLayout.postDownloadMessage(task, presenter.getPackageName());
    }
}
