/*
 * Runs the screen for one app-store trial task: onCreate binds the views, then creates an
 * AppStoreTaskPresenter and asks it to load the task named by the "id" and "reUpload" intent
 * extras, and the public setters and update methods below redraw the screen from the loaded
 * AppStoreTaskBean. Most decisions read the shared taskPresenter.model.task, whose status (normal,
 * going, reupload, check pending, success, check fail) picks button texts, toasts and countdowns.
 * Screenshot slots live in uploadItems, built by showUploadedCount and read by the counting and
 * path methods. A screenshot is chosen through pickImage, then onActivityResult and
 * handlePickedImage, which resolves a file path and refreshes the upload button.
 */
package com.tordator.duck.AppStoreTask;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.DebugLogger;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.broadcast.ScreenshotTaskRewardReceiver;
import com.ff.common.download.DownloadClickListener;
import com.ff.common.dialog.DownloadManager;
import com.ff.common.dialog.DownloadTask;
import com.ff.common.permission.PermissionCallback;
import com.ff.common.permission.PermissionRequest;
import com.ff.common.host.HostHolder;
import com.ff.common.model.Stage;
import com.ff.common.service.AppRuntimeMonitor;
import com.ff.common.support.CountdownListener;
import com.ff.imagezoomdrag.ImageDetailActivity;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.activity.CustomerServiceDialogListener;
import com.tordator.duck.activity.CustomerServiceTypedDialogListener;
import com.tordator.duck.activity.DismissDialogClickListener;
import com.tordator.duck.R;
import com.tordator.duck.activity.UploadScreenshotActivity;
import com.tordator.duck.adapter.StageProgressAdapter;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.gold_tree.CountdownManager;
import com.tordator.duck.gold_tree.CountdownTaskUI;
import com.tordator.duck.model.UploadScreenshotBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppStoreTaskActivity extends BaseActivity implements View.OnClickListener, DownloadManager.DownloadListener, CountdownListener, PermissionCallback {
    /**
     * Created in onCreate after every view is bound; its model.task may still be null until
     * loading finishes, which is why several callers guard or catch around it.
     */
    public AppStoreTaskPresenter taskPresenter;
    public TextView yellowHintText;
    public TextView nameText;
    public TextView rewardsText;
    public TextView explanationStep1Text;
    public TextView explanationStep2Text;
    public TextView downloadButton;
    public TextView requireNumberText;
    TextView rewardText;
    ImageView iconView;
    TextView failReasonText;
    TextView step2Button;
    TextView extraRewardText;
    TextView vipRewardText;
    CountDownTextView countDownText;
    Button uploadButton;
    CountdownTaskUI countdownTask;
    View countdownLayout;
    View loadingView;
    View netErrorView;
    View failButton;
    View successLayout;
    View headRightButton;
    View failReasonLayout;
    ProgressBar downloadProgress;
    ProgressDialog progressDialog;
    DownloadClickListener downloadClickListener;
    public DownloadTask downloadTask;
    ViewGroup uploadContainer;
    /**
     * Registered lazily by runTargetApp through registerRewardReceiver, and unregistered in
     * onDestroy only when it was set.
     */
    ScreenshotTaskRewardReceiver rewardReceiver;
    /**
     * Slot index to holder, in display order; null until showUploadedCount runs, and replaced as a
     * whole on every call to it.
     */
    Map<Integer, UploadScreenshotActivity.ScreenshotItemHolder> uploadItems;
    PartTransparentLayout partTransparentLayout;
    /**
     * Built once by showFetchingDialog and then reused; handleDownloadResult dismisses it when the
     * server answer arrives.
     */
    private AlertDialog taskDialog = null;
    AlertDialog permissionDialog;
    PermissionRequest permissionHelper;
    /**
     * Remembers which slot started the gallery pick, so onActivityResult knows where the returned
     * image belongs; it is overwritten by each new pick.
     */
    UploadScreenshotActivity.ScreenshotItemHolder pendingUploadItem;

    /**
     * Only one pick can be pending at a time; the holder's own requestCode goes to
     * startActivityForResult and is checked again in onActivityResult.
     */
    private void pickImage(UploadScreenshotActivity.ScreenshotItemHolder holder) {
        this.pendingUploadItem = holder;
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, holder.requestCode);
    }

    /**
     * set upload button text and status
     */

    public void updateUploadButton() {
        // Counts the slots that already have a screenshot, either picked locally or already
        // uploaded, and leaves out guide slots.
        int selectedNum = 0;
        // Cleared first so the button only ends up selected in the going or reupload branch once
        // the target app ran long enough.
        uploadButton.setSelected(false);
        AppStoreTaskBean taskBean = taskPresenter.model.task;

        // Statuses are checked in a fixed order and each branch returns, so exactly one text is
        // set. For example, with three slots where one is a guide, one has a local image and one
        // has an uploaded address, the text reads "上传截图(2/N)", where N comes from
        // getScreenshotRequestNumber.
        if (taskBean.isGoingStatus() || taskBean.isReuploadStatus()) {
            if (taskBean.launchedEnoughTime()) {
                uploadButton.setSelected(true);
            }

            if (uploadItems != null) {
                for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotItemHolder> entry : uploadItems.entrySet()) {
                    UploadScreenshotActivity.ScreenshotItemHolder holder = entry.getValue();
                    if (holder.bean.isGuide()) {
                        continue;
                    }
                    if (holder.hasImage || !CommonUtil.isEmpty(holder.bean.uploaded)) {
                        ++selectedNum;
                    }
                }

                uploadButton.setText("上传截图(" + selectedNum + "/" + taskBean.getScreenshotRequestNumber() + ")");
            } else {
                uploadButton.setText("上传截图(0/" + taskBean.getScreenshotRequestNumber() +  ")");
            }

            return;
        }


        // While the task waits for review, the button shows the bean's examineTime string as it
        // is.
        if (taskBean.isCheckPendingStatus()) {
            uploadButton.setText(taskBean.examineTime);
            return;
        }

        if (taskBean.isSuccessStatus()) {
            uploadButton.setText("任务已成功");
            return;
        }

        if (taskBean.isCheckFailStatus()) {
            uploadButton.setText("任务已失败");
            return;
        }

        // For any status not matched above, the button text is left unchanged.
        if (taskBean.isNormalStatus()) {
            uploadButton.setText("上传截图");
        }

    }

    /**
     * Asks once more before submitting; the cancel and confirm buttons get listeners holding this
     * activity and the dialog.
     */
    public void showConfirmSubmitDialog() {
        AlertDialog commonDialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView so the inflated layout replaces the content
        // AlertDialog installs when it is first shown; the other dialogs here follow the same
        // order.
        commonDialog.show();

        View contentView = View.inflate(this, R.layout.delete_confirm_dialog, null);
        TextView title = (TextView) contentView.findViewById(R.id.msg_tv);
        TextView content = (TextView) contentView.findViewById(R.id.title_tv);
        TextView confirm = (TextView) contentView.findViewById(R.id.confirm_btn);

        content.setText("确定提交截图?");
        title.setText("提交后将不能再修改");
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new DismissListener(this, commonDialog));
        confirm.setOnClickListener(new TaskContext(this, commonDialog));
        commonDialog.setContentView(contentView);
    }

    /**
     * Shown when screenshots are requested before the target app has run long enough but it is
     * installed; its confirm button gets a RetryClickListener.
     */
    public void showRunAppDialog() {
        View contentView;
        final AlertDialog dialog;

        contentView = View.inflate(this, R.layout.run_app_dialog, null);
        dialog = new AlertDialog.Builder(this).create();
        contentView.findViewById(R.id.exit).setOnClickListener(new DialogDismissListener(this, dialog));
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new RetryClickListener(this, dialog));

        dialog.show();
        dialog.setContentView(contentView);
    }

    /**
     * Turns a slot position into an index within getUploadedPaths, which holds only slots with a
     * local image. For example, with slots 0 to 3 where 0 and 2 have no image, position 3 gives 3
     * minus 2 = 1, and index 1 of the path list is slot 3's image.
     */
    public int getRemainingIndex(int originIndex) {
        int minus = 0;

        if (uploadItems != null) {
            for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotItemHolder> entry : uploadItems.entrySet()) {
                UploadScreenshotActivity.ScreenshotItemHolder holder = entry.getValue();
                if (!holder.hasImage) {
                    if (holder.position < originIndex) {
                        ++minus;
                    }
                }
            }
        }

        return originIndex - minus;
    }

    /**
     * The surprise bonus label wins over the new-user label when both flags are set.
     */
    public void updateExtraReward(AppStoreTaskBean task) {
        if (task.extraRewardSurprise()) {
            extraRewardText.setVisibility(View.VISIBLE);
            extraRewardText.setText("惊喜加成");
        } else if (task.extraRewardNewUser()) {
            extraRewardText.setVisibility(View.VISIBLE);
            extraRewardText.setText("新手加成");
        } else {
            extraRewardText.setVisibility(View.GONE);
        }
    }

    public void setRewards(String rewards) {
        rewardsText.setText(rewards);
    }

    public void updateVipReward(AppStoreTaskBean task) {
        if (task.extraRewardVip()) {
            vipRewardText.setVisibility(View.VISIBLE);
        } else {
            vipRewardText.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the bean's download data in a DownloadTask tagged "app_store_task". The click listener
     * drives downloadButton and downloadProgress, and AppStoreTaskHandler receives its callback
     * with the task.
     */
    public void setupDownloadTask(AppStoreTaskBean task) {
        downloadTask = DownloadManager.createTask(task.downloadTaskBean, "app_store_task");
        downloadTask.setStartText("开始任务");
        downloadTask.setDownloadText("前往下载");
        downloadClickListener = new DownloadClickListener(downloadTask, downloadButton, downloadProgress, "app_store_task");
        downloadButton.setOnClickListener(downloadClickListener);
        downloadClickListener.setCallback(new AppStoreTaskHandler(this, task));
    }

    /**
     * Always opens the target package. The runtime monitor starts only while more run time is
     * still needed in the going or reupload status, and the reward receiver is registered first so
     * the monitor's broadcast can be received.
     */
    public boolean runTargetApp(final AppStoreTaskBean task) {
        CommonUtil.openApp(this, task.need_run_package_name);

        if (!task.launchedEnoughTime() && (task.isGoingStatus() || task.isReuploadStatus())) {
            // start the monitor; its reward broadcast refreshes the task
            if (rewardReceiver == null) registerRewardReceiver();
            startService(AppRuntimeMonitor.newIntent(this, task.need_run_package_name, task.need_run_time).putExtra("task_id", task.task_id));
        }

        // Returns false in every case.
        return false;
    }

    /**
     * Releases the presenter before closing, as the back button and the header back button also
     * do.
     */
    public void exitTask() {
        taskPresenter.release();
        finish();
    }

    /**
     * True only when every non-guide slot has a local image or an uploaded address. It is false
     * when no slots were built, and true for a built but empty map.
     */
    public boolean allScreenshotsUploaded() {
        if (uploadItems == null) return false;
        for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotItemHolder> entry : uploadItems.entrySet()) {
            UploadScreenshotActivity.ScreenshotItemHolder holder = entry.getValue();
            if (holder.bean.isGuide()){
                continue;
            }
            if (!holder.hasImage && CommonUtil.isEmpty(holder.bean.uploaded)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Despite its name, it checks usage-access permission, only on API levels above KITKAT_WATCH,
     * and prompts only when the device has a usage-access settings screen.
     */
    public void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && !CommonUtil.hasUsagePermission()) {
            if (CommonUtil.isUsageAccessSettingsAvailable()) {
                showPermissionDialog("在设置-安全中开启滑板鸭权限，才能正常发放奖励。");
            }
        }
    }

    /**
     * The task id extra is sent back to the presenter on the first load and on retry from the
     * error view.
     */
    public String getTaskIdExtra() {
        Intent intent = getIntent();
        return intent.getStringExtra("id");
    }

    /**
     * Lists local image paths in slot order and skips slots without a local pick, which is the
     * list that getRemainingIndex indexes into.
     */
    public ArrayList<String> getUploadedPaths() {
        ArrayList<String> uploadedPaths = new ArrayList<>();

        if (this.uploadItems != null) {
            for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotItemHolder> entry : uploadItems.entrySet()) {
                UploadScreenshotActivity.ScreenshotItemHolder itemHolder = entry.getValue();
                if (itemHolder.hasImage) {
                    uploadedPaths.add(itemHolder.imagePath);
                }
            }
        }

        return uploadedPaths;
    }


    public String getReUploadFlag() {
        Intent intent = getIntent();
        return intent.getStringExtra("reUpload");
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a pending slot, results are ignored; cancelled picks and other request codes are
        // dropped too.
        if (this.pendingUploadItem == null) return;
        if ((resultCode == RESULT_OK) && (requestCode == pendingUploadItem.requestCode)) {
            this.handlePickedImage(this.pendingUploadItem, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible overlay is closed first and swallows the back press.
        if (partTransparentLayout.getVisibility() == View.VISIBLE) {
            partTransparentLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
        taskPresenter.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                taskPresenter.release();
                finish();
                break;

            case R.id.btn_head_layout_right:
                // 创建PopupWindow
                PopupWindow popWin = new PopupWindow(this);
                // 设置点击外面的地方使PopupWindow消失
                popWin.setOutsideTouchable(true);
                // A translucent background drawable is set so the outside touch set above
                // dismisses the window.
                popWin.setBackgroundDrawable(new ColorDrawable(0x90000000));
                View contentView = View.inflate(this, R.layout.app_store_task_detail_popwindow, null);
                contentView.findViewById(R.id.layout_root).setOnClickListener(new PopupDismissListener(this, popWin));
                contentView.findViewById(R.id.btn_must_know).setOnClickListener(new GuideDialogListener(this, popWin));
                contentView.findViewById(R.id.btn_contact_official).setOnClickListener(new PopupActionListener(this, popWin));

                View btn_giveup = contentView.findViewById(R.id.btn_abandon);
                // The abandon button shows only for a task in going status; if reading the task
                // throws, for example before it has loaded, it stays hidden.
                try {
                    if (this.taskPresenter.model.task.isGoingStatus()) {
                        btn_giveup.setVisibility(View.VISIBLE);
                        btn_giveup.setOnClickListener(new GiveUpPromptListener(this, popWin));
                    } else {
                        btn_giveup.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    btn_giveup.setVisibility(View.GONE);
                }

                popWin.setContentView(contentView);
                popWin.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popWin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popWin.showAtLocation(headRightButton, Gravity.TOP, 0, 0);
                break;

            case R.id.iv_chosen:
                // Slot views carry their holder under R.id.tag1. The plain tag is read further
                // down as the image address of an already uploaded screenshot.
                UploadScreenshotActivity.ScreenshotItemHolder holder = (UploadScreenshotActivity.ScreenshotItemHolder) v.getTag(R.id.tag1);
                // A local pick opens a preview of all local images, starting at this slot's index
                // in that list.
                if (holder.hasImage) {
                    startActivity(ImageDetailActivity.newIntent(this, getUploadedPaths(), getRemainingIndex(holder.position), ImageDetailActivity.TYPE_LOCAL));
                } else {
                    if (CommonUtil.isEmpty(holder.bean.uploaded)) {
                        AppStoreTaskBean taskBean = this.taskPresenter.model.task;
                        // Before the task is started, picking is refused, and only the normal
                        // status explains why with a toast.
                        if (!taskBean.isGoingStatus() && !taskBean.isReuploadStatus()) {
                            if (taskBean.isNormalStatus()) {
                                ToastUtils.showLong("请先下载搜索试玩再上传截图");
                            }
                            return;
                        }

                        // The gallery opens only once the target app has run long enough;
                        // otherwise the user is sent to uninstall first, to run the app, or to
                        // download it.
                        if (taskBean.launchedEnoughTime()) {
                            pickImage(holder);
                        } else {
                            if (taskBean.needUninstall) {
                                ToastUtils.showLong("请先操作步骤一");
                                return;
                            }

                            if (CommonUtil.isAppInstalled(taskBean.need_run_package_name)) {
                                showRunAppDialog();
                            } else {
                                ToastUtils.showLong("请先下载试玩再上传截图");
                            }
                        }
                    } else {
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(v.getTag().toString());
                        startActivity(ImageDetailActivity.newIntent(this, paths, 0, ImageDetailActivity.TYPE_URL));
                    }
                }
                break;

            case R.id.delete_iv:
                // The delete icon keeps its holder under the plain tag, not under R.id.tag1.
                UploadScreenshotActivity.ScreenshotItemHolder screenshotItemHolder = (UploadScreenshotActivity.ScreenshotItemHolder) v.getTag();
                screenshotItemHolder.clearImage();
                // Recounts so the button's selected-number text drops after a slot is cleared.
                updateUploadButton();
                break;

            case R.id.fail_btn:
                taskPresenter.loadTask(getTaskIdExtra(), getReUploadFlag());
                break;

            // Same status checks as tapping a slot, but when run time is met, submission also
            // requires every non-guide slot to be filled and asks for confirmation first.
            case R.id.btn_upload_screenshot:
                AppStoreTaskBean task = this.taskPresenter.model.task;
                if (task == null) {
                    return;
                }

                if (!task.isGoingStatus() && !this.taskPresenter.model.task.isReuploadStatus()) {
                    if (taskPresenter.model.task.isNormalStatus()) {
                        ToastUtils.showLong("请先下载搜索试玩再上传截图");
                    }
                    return;
                }

                if (this.taskPresenter.model.task.launchedEnoughTime()) {
                    if (allScreenshotsUploaded()) {
                        showConfirmSubmitDialog();
                    } else {
                        ToastUtils.showLong("请选择完截图后再上传");
                    }
                } else {
                    if (taskPresenter.model.task.needUninstall) {
                        ToastUtils.showLong("请先操作步骤一");
                        return;
                    }

                    if (CommonUtil.isAppInstalled(taskPresenter.model.task.need_run_package_name)) {
                        showRunAppDialog();
                    } else {
                        ToastUtils.showLong("请先下载试玩再上传截图");
                    }
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_app_store_task);
        CommonUtil.setStatusBarColor(this, R.color.public_orange);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        // The error view's button retries the load with the same intent extras.
        failButton = (View) findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        TextView titleTV = (TextView) findViewById(R.id.maintab_activity_head_middle);
        String title = getIntent().getStringExtra("title");
        // An empty title extra keeps the title from the layout.
        if (!CommonUtil.isEmpty(title)) {
            titleTV.setText(title);
        }

        countdownTask = (CountdownTaskUI) findViewById(R.id.countdown_task_ui);
        requireNumberText = (TextView) findViewById(R.id.tv_require_number);
        downloadButton = (TextView) findViewById(R.id.download_btn);
        countdownLayout = findViewById(R.id.layout_countdown);
        extraRewardText = (TextView) findViewById(R.id.symbol_extra_reward);
        vipRewardText = (TextView) findViewById(R.id.symbol_extra_vip);
        downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
        iconView = (ImageView) findViewById(R.id.icon_iv);
        headRightButton = findViewById(R.id.btn_head_layout_right);
        uploadContainer = (ViewGroup) findViewById(R.id.container_upload_item);
        nameText = (TextView) findViewById(R.id.name_tv);
        rewardText = (TextView) findViewById(R.id.tv_reward);
        rewardsText = (TextView) findViewById(R.id.rewards_tv);
        yellowHintText = (TextView) findViewById(R.id.tv_yellow_hint);
        explanationStep1Text = (TextView) findViewById(R.id.tv_explanation_step1);
        explanationStep2Text = (TextView) findViewById(R.id.tv_explanation_step2);
        failReasonText = (TextView) findViewById(R.id.tv_task_failed_reason);
        step2Button = (TextView) findViewById(R.id.btn_step2);
        countDownText = (CountDownTextView) findViewById(R.id.tv_countdown);
        failReasonLayout = findViewById(R.id.layout_fail_reason);
        uploadButton = (Button) findViewById(R.id.btn_upload_screenshot);
        View backBtn = findViewById(R.id.maintab_activity_head_left_btn);
        backBtn.setOnClickListener(this);
        partTransparentLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);

        // Loading starts only after all views above are found, since the result is shown through
        // this activity's setters.
        taskPresenter = new AppStoreTaskPresenter(this);
        taskPresenter.loadTask(getTaskIdExtra(), getReUploadFlag());
        permissionHelper = new PermissionRequest(this, this);
        // Registered here and removed in onDestroy, so the shared CountdownManager does not keep a
        // view of a finished screen.
        CountdownManager.addTaskView(this.countdownTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the download listener under the same class-name key that onResume added it with.
        DownloadManager.getInstance().removeListener(getLocalClassName());
        countDownText.stopTimer();
        CountdownManager.removeTaskView(this.countdownTask);

        if (rewardReceiver != null) {
            unregisterReceiver(this.rewardReceiver);
        }
    }

    /**
     * Countdown end callback from countDownText: the task timed out, and the dialog's button
     * closes the screen.
     */
    @Override
    public void onFinish() {
        showInvalidDialog("任务已超时");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission helper handles its own request code first; other codes go to the default
        // handling.
        if (permissionHelper.onPermissionResult(requestCode, permissions, grantResults)) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permission request and usage check run on each resume, so they repeat after the user
        // returns from settings.
        permissionHelper.requestPermissions();
        // receive download updates while this activity is shown
        DownloadManager.getInstance().addListener(getLocalClassName(), this);
        checkOverlayPermission();
        // Clears the pending-uninstall flag and its saved preference once the target app is no
        // longer installed, then refreshes the step-two button. Any exception, for example while
        // no task is loaded yet, is ignored.
        try {
            if (taskPresenter.model.task.needUninstall && !CommonUtil.isAppInstalled(taskPresenter.model.task.need_run_package_name)) {
                taskPresenter.model.task.needUninstall = false;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit();
                editor.remove("needUninstall_" + taskPresenter.model.task.need_run_package_name).apply();
            }
            updateRedirectButton(taskPresenter.model.task);
        } catch (Exception e) {

        }
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is made once and cannot be cancelled by the user; hideProgress dismisses it.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    /**
     * Collects only local picks that have no uploaded address yet, keyed by the screenshot bean
     * id, and LinkedHashMap keeps slot order. For example, a slot with both a local image and an
     * uploaded address is left out.
     */
    public Map<String, String> getUploadedPathMap() {
        Map<String, String> pathMap = new LinkedHashMap<>();
        if (uploadItems != null) {
            for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotItemHolder> entry : uploadItems.entrySet()) {
                UploadScreenshotActivity.ScreenshotItemHolder item = entry.getValue();
                if (item.hasImage && CommonUtil.isEmpty(item.bean.uploaded)) {
                    pathMap.put(item.bean.id, item.imagePath);
                }
            }
        }

        return pathMap;
    }

    /**
     * On later calls the same dialog is shown again if hidden, so repeated calls do not stack
     * dialogs.
     */
    public void showFetchingDialog() {
        if (taskDialog == null) {
            View contentView = View.inflate(this, R.layout.task_fetching_layout, null);
            taskDialog = new AlertDialog.Builder(this).create();
            taskDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            taskDialog.setCancelable(false);
            taskDialog.show();
            taskDialog.setContentView(contentView);
        } else {
            if (!taskDialog.isShowing()) {
                taskDialog.show();
            }
        }
    }

    /**
     * Text is read as HTML; an empty value keeps the previous text instead of clearing it.
     */
    public void setExplanationStep1(String step1) {
        if (!CommonUtil.isEmpty(step1)) {
            explanationStep1Text.setText(Html.fromHtml(step1));
        }
    }

    public void setExplanationStep2(String step2) {
        if (!CommonUtil.isEmpty(step2)) {
            explanationStep2Text.setText(Html.fromHtml(step2));
        }
    }

    /**
     * An empty hint hides the view instead of showing blank text.
     */
    public void setYellowHint(String hint) {
        if (CommonUtil.isEmpty(hint)) {
            yellowHintText.setVisibility(View.GONE);
        } else {
            yellowHintText.setVisibility(View.VISIBLE);
            yellowHintText.setText(hint);
        }
    }

    /**
     * Any earlier permission dialog is dismissed first, so at most one is on screen.
     */
    public void showPermissionDialog(String message) {
        if (this.permissionDialog != null && this.permissionDialog.isShowing()) {
            this.permissionDialog.dismiss();
        }

        permissionDialog = new AlertDialog.Builder(this).create();
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();

        View contentView = View.inflate(this, R.layout.delete_confirm_dialog, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.msg_tv);
        TextView okButton = (TextView) contentView.findViewById(R.id.confirm_btn);
        okButton.setText("去设置");
        titleView.setText(message);
        // Cancel goes through ExitClickListener, and the confirm button, relabelled here, goes
        // through UsageAccessClickListener.
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new ExitClickListener(this));
        okButton.setOnClickListener(new UsageAccessClickListener(this));
        permissionDialog.setContentView(contentView);
    }

    public void registerRewardReceiver() {
        rewardReceiver = new ScreenshotTaskRewardReceiver(new RewardListener(this));
        // Listens only for the action string that RewardListener handles for this activity.
        registerReceiver(rewardReceiver, new IntentFilter("com.tordator.duck.screenshot.reward"));
    }

    /**
     * Check-fail and reupload statuses both show the server's fail reason, and other statuses hide
     * it.
     */
    public void updateFailReason(AppStoreTaskBean appStoreTaskBean) {
        if (appStoreTaskBean.isCheckFailStatus()) {
            failReasonLayout.setVisibility(View.VISIBLE);
            failReasonText.setText(appStoreTaskBean.fail_reason);
        } else if(appStoreTaskBean.isReuploadStatus()) {
            failReasonLayout.setVisibility(View.VISIBLE);
            failReasonText.setText(appStoreTaskBean.fail_reason);
        } else {
            failReasonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the picked Uri to a file path that the holder later uses for its thumbnail and
     * upload. Different Uri kinds need different lookups.
     */
    private void handlePickedImage(UploadScreenshotActivity.ScreenshotItemHolder holder, Intent data) {
        /* 取得URI */
        holder.imageUri = data.getData();

        /* 取得URL路径 */
        if (data != null) {
            if (holder.imageUri != null) {
                // From KitKat on, the path is reset and the Uri is checked as a document Uri
                // first, then by content or file scheme.
                if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.KITKAT) {
                    holder.imagePath = null;
                    // 如果是document类型的 uri, 则通过document id 处理
                    String docId;
                    if (DocumentsContract.isDocumentUri(this, holder.imageUri)) {
                        docId = DocumentsContract.getDocumentId(holder.imageUri);
                        if ("com.android.providers.media.documents".equals(holder.imageUri.getAuthority())) {
                            // Media document ids have a type, a colon and a row id. For example,
                            // "image:42" yields "42", which is matched against the image _ID
                            // column.
                            String id = docId.split(":")[1];
                            String selection = MediaStore.Images.Media._ID + "=?";
                            holder.imagePath = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, new String[]{id});
                        } else if ("com.android.providers.downloads.documents".equals(holder.imageUri.getAuthority())) {
                            try {
                                // Download document ids are numeric and appended to the public
                                // downloads Uri.
                                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                                holder.imagePath = queryDataPath(contentUri, null, null);
                            } catch (NumberFormatException e) {
                                // Non-numeric ids leave the path unresolved.
                            }
                        }
                    } else if ("content".equalsIgnoreCase(holder.imageUri.getScheme())) {
                        // 如果是 content 类型的 Uri
                        holder.imagePath = queryDataPath(holder.imageUri, null, null);
                    } else if ("file".equalsIgnoreCase(holder.imageUri.getScheme())) {
                        // 如果是 file 类型的 Uri,直接获取图片对应的路径
                        holder.imagePath = holder.imageUri.getPath();
                    }
                } else {
                    // Before KitKat, the Uri is queried directly for its data column.
                    holder.imagePath = queryDataPath(holder.imageUri, null, null);
                }

                // A null path means no lookup succeeded, so the user is pointed to a file manager
                // instead.
                if (holder.imagePath != null) {
                    // If the thumbnail fails to load, the button is not recounted.
                    if (!holder.loadThumbnail()) {
                        return;
                    }

                    File file = new File(holder.imagePath);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    DebugLogger.logInfo("   " + sdf.format(file.lastModified()));
                    // Recounts after a successful pick so the upload button shows the new total.
                    updateUploadButton();
                } else {
                    ToastUtils.showLong("获取图片路径失败,请尝试使用<文件管理>选取图片");
                }
            } else {
                ToastUtils.showLong("选择图片文件出错");
            }
        }

    }

    public void loadPreviewIcon(String iconUrl) {
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(iconUrl), iconView,
                ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
    }

    /**
     * The countdown area shows for normal, going and reupload statuses, but the timer runs only
     * for going and reupload.
     */
    public void updateCountdown(AppStoreTaskBean task) {
        if (task.isNormalStatus() || task.isGoingStatus() || task.isReuploadStatus()) {
            countdownLayout.setVisibility(View.VISIBLE);

            if (task.isGoingStatus() || task.isReuploadStatus()) {
                // Skips restarting a timer that already runs, so repeated refreshes keep its
                // current value.
                if (!countDownText.running) {
                    // Reupload counts down from reupload_left_time and going from expire_time,
                    // with a 1000 interval, and this activity gets the ticks and finish.
                    if (task.isReuploadStatus()) {
                        countDownText.startCountDown(task.reupload_left_time, 1000, this);
                    } else {
                        countDownText.startCountDown(task.expire_time, 1000, this);
                    }
                }
            }
        } else {
            countdownLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getRequestCode() {
        return 1110;
    }

    /**
     * Only external storage read access is requested, so picked images can be read by path.
     */
    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * Without storage access, screenshots cannot be read, so the screen closes.
     */
    @Override
    public void onDenied() {
        ToastUtils.showLong("需要开启访问SD卡权限");
        finish();
    }

    @Override
    public void onGranted() {

    }

    /**
     * Skipped when the activity is already destroyed, since a dialog cannot be shown then. The
     * dialog cannot be cancelled, so its ok button is the only way out.
     */
    public  void showInvalidDialog(String msg) {
        if (CommonUtil.isActivityDestroyed(this)) {
            return;
        }

        AlertDialog alterDialog = new AlertDialog.Builder(this).create();
        alterDialog.show();
        View view = View.inflate(this, R.layout.qtask_invalid_dialog, null);
        ((TextView) (view).findViewById(R.id.hint_text)).setText(msg);
        (view).findViewById(R.id.ok_btn).setOnClickListener(new DialogCloseFinishListener(this, alterDialog));
        alterDialog.setCancelable(false);
        alterDialog.setCanceledOnTouchOutside(false);
        alterDialog.setContentView(view);
    }

    private String queryDataPath(Uri imageUri, String selection, String[] selectionArgs) {
        // Returns null when the query fails or the cursor is null, has no rows or no DATA column;
        // only the first row is read and the cursor is always closed.
        Cursor cursor;
        try {
            cursor = getContentResolver().query(imageUri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String imagePath = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    imagePath = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return imagePath;
    }

    /**
     * Rebuilds every slot from the guide list: old views are removed and slot i is keyed by i.
     * needUploadCount is used only in the heading text, while the button count uses the bean's
     * request number.
     */
    public void showUploadedCount(int needUploadCount, ArrayList<UploadScreenshotBean> guide) {
        requireNumberText.setText("步骤三：上传截图(传" + needUploadCount + "图)");
        uploadContainer.removeAllViews();
        Map<Integer, UploadScreenshotActivity.ScreenshotItemHolder> tempMap = new LinkedHashMap<>();
        for (int i = 0; i < guide.size(); ++i) {
            UploadScreenshotActivity.ScreenshotItemHolder screenshotItemHolder = new UploadScreenshotActivity.ScreenshotItemHolder();
            View item = screenshotItemHolder.inflateItemView(guide.get(i), i, this);
            uploadContainer.addView(item);

            tempMap.put(i, screenshotItemHolder);
        }

        this.uploadItems = tempMap;
        updateUploadButton();
    }

    /**
     * Static so other screens can open the contact dialog with their own context; it sits at the
     * bottom and spans the full screen width.
     */
    public static void showContactOfficialDialog(final Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        View contentView = View.inflate(context, R.layout.dialog_contact_official, null);
        contentView.findViewById(R.id.btn_close).setOnClickListener(new DismissDialogClickListener(dialog));
        contentView.findViewById(R.id.btn_official1).setOnClickListener(new CustomerServiceDialogListener(dialog, context));
        contentView.findViewById(R.id.btn_official2).setOnClickListener(new CustomerServiceTypedDialogListener(dialog, context));

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(MyApp.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Step two is selected only after the normal status, with no uninstall pending and the target
     * app installed; every other case leaves it unselected. The listener is reattached on each
     * call with the current task.
     */
    public void updateRedirectButton(AppStoreTaskBean task) {
        if (task ==  null) {
            return;
        }

        step2Button.setSelected(false);
        step2Button.setOnClickListener(new TaskClickListener(this, task));
        if (task.isNormalStatus()) {
            step2Button.setSelected(false);
        } else {
            if (task.needUninstall) {
                // uninstall status
                step2Button.setSelected(false);
            } else {
                if (CommonUtil.isAppInstalled(task.need_run_package_name)) {
                    // run status
                    step2Button.setSelected(true);
                } else {
                    // uninit
                    step2Button.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onTick(int seconds) {
        // Seconds from the countdown are formatted by CommonUtil and shown after a fixed prefix.
        String mintues = CommonUtil.formatCountdown(seconds);
        countDownText.setText("剩余 " + mintues);
    }

    /**
     * The message is built with awardDate, the stage list fills the ListView, and the dialog can
     * only be closed with its confirm button, whose listener holds this activity and the dialog.
     */
    public void showUploadSuccess(String awardDate, ArrayList<Stage> stages) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View contentView = View.inflate(this, R.layout.app_store_task_activity_upload_success, null);
        TextView textView = (TextView) contentView.findViewById(R.id.des_tv);
        textView.setText("将在" + awardDate);
        ListView listView = (ListView) contentView.findViewById(R.id.lv);
        listView.setAdapter(new StageProgressAdapter(stages));
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new DialogDismissFinishListener(this, dialog));
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Handles the server answer to taking the task. The fetching dialog is closed first, then the
     * ISSUCCESS code picks the outcome: 407 shows the timeout dialog, 401 or 402 shows the
     * sold-out dialog, and any other code shows MSG, or a network error text when MSG is empty.
     */
    public void handleDownloadResult(AppStoreTaskBean task, Bundle bundle) {
        if (taskDialog != null) {
            taskDialog.dismiss();
        }

        String code = bundle.getString("ISSUCCESS");
        if ("407".equals(code)) {
            showInvalidDialog("任务已超时");
        } else if ("401".equals(code) || "402".equals(code)) {
            showInvalidDialog("任务已被抢完");
        }else if ("200".equals(code)) {
            // On 200, the task becomes going with expire_time set to 3600 before updateCountdown
            // reads it, so the timer starts from that value; the download button is then clicked
            // in code to go on to the download.
            task.setStatusToGoing();
            task.expire_time = 3600;
            updateUploadButton();
            updateCountdown(task);
            downloadButton.performClick();
        } else {
            String msg = bundle.getString("MSG");
            ToastUtils.showLong(CommonUtil.isEmpty(msg) ? "网络异常！" : msg);
        }
    }

    @Override
    public void onDownloadUpdate(DownloadTask task) {
        // Progress goes through the main handler so ProgressUpdater touches views on the main
        // thread.
        MyApp.mainHandler.post(new ProgressUpdater(this, task));
    }
}
