/*
 * Shows one screenshot task and lets the user start it, pick screenshots and submit them. onCreate
 * builds a ScreenshotTaskPresenter with this activity and asks it to load the task named by the
 * "id" and "reUpload" intent extras. The TaskDetailView methods here then fill the task card, the
 * action button, the countdown, the extra input fields and the screenshot slots. Picked images are
 * resolved from content URIs to file paths and kept in the slot map, which updateUploadButton,
 * hasAllScreenshots and getTaskParams read before presenter.submitForm runs. A chain of overlay
 * guide steps on PartTransparentLayout walks through starting the task. Download and task-status
 * listeners are added in onResume and removed in onDestroy under the class-name key.
 */
package com.tordator.duck.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.DebugLogger;
import com.ff.common.ScreenMetrics;
import com.ff.common.SimpleDialog;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.broadcast.ScreenshotTaskRewardReceiver;
import com.ff.common.download.DownloadClickListener;
import com.ff.common.dialog.DownloadManager;
import com.ff.common.dialog.DownloadTask;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListenerAdapter;
import com.ff.common.http.TaskReporter;
import com.ff.common.model.DownloadTaskBean;
import com.ff.common.model.LevelInfoBean;
import com.ff.common.model.Stage;
import com.ff.common.model.UserInfo;
import com.ff.common.permission.PermissionCallback;
import com.ff.common.permission.PermissionRequest;
import com.ff.common.service.GetTopTaskService;
import com.ff.common.support.CountdownListener;
import com.ff.common.support.TaskScheduler;
import com.ff.imagezoomdrag.ImageDetailActivity;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.UploadScreenshotActivity.ScreenshotItemHolder;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.AdDialogs;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.gold_box.GoldBoxTaskClickListener;
import com.tordator.duck.gold_tree.CountdownManager;
import com.tordator.duck.gold_tree.CountdownTaskUI;
import com.tordator.duck.guide.PrefGuideStatus;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.tordator.duck.model.UploadScreenshotBean;
import com.tordator.duck.mvp_presenter.ScreenshotTaskPresenter;
import com.tordator.duck.view.TaskDetailView;
import com.tordator.duck.screenshot_task.ScreenshotTaskProgress;
import com.tordator.duck.utils.RewardDialogHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Besides the TaskDetailView callbacks, the activity receives download progress
 * (onDownloadUpdate), status changes for tasks (onTaskStatus), countdown completion (onFinish) and
 * the permission flow (getPermissions, getRequestCode, onGranted, onDenied).
 */
public class ScreenshotTaskDetailsActivity extends BaseActivity implements View.OnClickListener, TaskDetailView,
        DownloadManager.DownloadListener, DownloadManager.TaskStatusListener, CountdownListener, PermissionCallback {

    public TextView nameText;
    ImageView iconView;
    CheckBox agreeCheckBox;
    ProgressBar downloadProgressBar;
    public TextView downloadButton;
    public TextView rewardsText;
    public TextView operationRequestText;
    CountDownTextView countdownView;
    View sameAsPhoneLayout;
    View headRightButton;
    /**
     * Screenshot slots keyed by their index in the list given to showUploadImages. It is a
     * LinkedHashMap, so iteration follows display order, which getUploadedPaths and toVisibleIndex
     * rely on to agree about gallery indexes. It stays null until showUploadImages runs, and every
     * reader treats null as having no slots.
     */
    Map<Integer, ScreenshotItemHolder> uploadItemMap;
    ProgressDialog loadingDialog;
    View uploadScreenshotLayout;
    /**
     * Set only by showTaskAction for download-type tasks, so onClick checks it for null before
     * asking whether a download is running.
     */
    public DownloadTask downloadTask;
    DownloadClickListener downloadClickListener;
    public TextView totalRewardText;
    public TextView requireNumberText;
    ViewGroup uploadItemContainer;
    Button uploadButton;
    View countdownLayout;
    View subTaskLayout;
    /**
     * The five extra input fields are bound in showTaskLink only when the task asks for them and
     * stay null otherwise. onClick reads each one only under the same need flag, which keeps that
     * pairing intact.
     */
    EditText gameAccountEdit;
    EditText gameIdEdit;
    EditText gameOrderNumberEdit;
    EditText mobileEdit;
    EditText nameEdit;
    View couponLayout;
    ScreenshotTaskProgress taskProgressView;
    TextView couponMainHintText;
    TextView signByOpenAppRequestText;
    TextView couponSubHintText;
    TextView rewardText;
    TextView levelText;
    TextView levelLimitText;
    View levelMultipleLayout;
    View loadingView;
    View netErrorView;
    View successView;
    View failReasonLayout;
    View signByOpenAppLayout;
    TextView failReasonText;


    /**
     * Created in onCreate after the presenter. onResume asks it for permissions each time, and
     * onRequestPermissionsResult hands results to it first.
     */
    PermissionRequest permissionHelper;
    /**
     * Registered only in showEmptyTasks, so onDestroy unregisters it only when it is non-null.
     */
    ScreenshotTaskRewardReceiver rewardReceiver;
    /**
     * When true, onResume shows the reward dialog. Both ways out of that dialog set it back to
     * false before finishing, so it is not shown again.
     */
    boolean rewardPending;
    CountdownTaskUI countdownTaskUI;
    public ScreenshotTaskPresenter presenter;
    /**
     * Slot that started the latest image pick. onActivityResult accepts a result only when its
     * request code matches this slot's requestCode.
     */
    ScreenshotItemHolder pendingUploadItem;
    /**
     * Kept so that showSettingsPermissionDialog can dismiss an earlier copy. checkSafetyPermission
     * runs on every resume and would otherwise stack dialogs.
     */
    AlertDialog confirmDialog;
    View failButton;

    View highLightTopLayout;
    View errorLayout;

    /**
     * Created once by resetTaskList and reused after that. openTaskDetail dismisses it as soon as
     * a result arrives.
     */
    private AlertDialog taskFetchingDialog = null;

    /**
     * Overlay that the guide steps draw on. Its visibility also decides whether the back key
     * closes the guide or leaves the screen.
     */
    PartTransparentLayout partTransparentLayout;

    /**
     * Returns true only when every slot is either a guide slot, has a locally picked image, or
     * already has a server-side uploaded value. Example: slots [guide, picked, empty] return false
     * at the third slot. A null map returns false, while an empty map returns true because the
     * loop never runs.
     */
    public boolean hasAllScreenshots() {
        if (uploadItemMap == null) {
            return false;
        }
        for (Map.Entry<Integer, ScreenshotItemHolder> entry : uploadItemMap.entrySet()) {
            ScreenshotItemHolder item = entry.getValue();
            if (!item.hasImage && CommonUtil.isEmpty(item.bean.uploaded) && !item.bean.isGuide()) {
                return false;
            }
        }
        return true;
    }

    /**
     * On Lollipop and later, the settings prompt appears only when CommonUtil reports the
     * permission as missing and its device-type check also returns true. Any other combination
     * returns quietly.
     */
    public void checkSafetyPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean available = CommonUtil.isPermissionGranted();
            if (available || !CommonUtil.isMiuiDevice()) {
                return;
            }
            showSettingsPermissionDialog("在设置-安全中开启滑板鸭权限，才能正常发放奖励。");
        }
    }

    public String getTaskIdExtra() {
        String taskId = getIntent().getStringExtra("id");
        return taskId;
    }

    /**
     * Collects file paths of locally picked images only, in slot order. Slots holding just a
     * server-side uploaded value are skipped. ImageDetailActivity pages through this list, so a
     * slot's index into it has to come from toVisibleIndex.
     */
    public ArrayList<String> getUploadedPaths() {
        ArrayList<String> fileUrls = new ArrayList<>();
        if (uploadItemMap != null) {
            for (Map.Entry<Integer, ScreenshotItemHolder> entry : uploadItemMap.entrySet()) {
                ScreenshotItemHolder item = entry.getValue();
                if (item.hasImage) {
                    fileUrls.add(item.imagePath);
                }
            }
        }
        return fileUrls;
    }

    public String getReUploadId() {
        String reUpload = getIntent().getStringExtra("reUpload");
        return reUpload;
    }

    /**
     * Expects presenter.model.task to be loaded. The button shows only for upload-screenshot tasks
     * whose app has been launched and whose status is going or reupload, and in every other case
     * the method returns after hiding it.
     */
    public void updateUploadButton() {
        ScreenshotTaskBean task = presenter.model.task;
        if (task.isUploadScreenshotOperation() && task.haveLaunchedApp() && (task.isGoingStatus() || task.isReuploadStatus())) {
            uploadButton.setVisibility(View.VISIBLE);
        } else {
            uploadButton.setVisibility(View.GONE);
            return;
        }
        // Counts non-guide slots that have a local image or an uploaded value. Example: slots
        // [guide, picked, empty] with a request number of 2 give the label "上传提交(1/2)".
        int chosenCount = 0;
        if (uploadItemMap != null) {
            for (Map.Entry<Integer, ScreenshotItemHolder> entry : uploadItemMap.entrySet()) {
                ScreenshotItemHolder taskHolder = entry.getValue();
                if (taskHolder.bean.isGuide()) {
                    continue;
                }
                if (!taskHolder.hasImage && CommonUtil.isEmpty(taskHolder.bean.uploaded)) {
                    continue;
                }
                chosenCount++;
            }
            uploadButton.setText("上传提交(" + chosenCount + "/" + task.getScreenshotRequestNumber() + ")");
        } else {
            uploadButton.setText("上传提交(0/" + task.getScreenshotRequestNumber() + ")");
        }
    }

    /**
     * Only the slot stored by pickImage is updated, and only on RESULT_OK with that slot's own
     * request code. Other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ScreenshotItemHolder taskHolder = pendingUploadItem;
        if (taskHolder != null && resultCode == Activity.RESULT_OK && requestCode == taskHolder.requestCode) {
            handlePickedImage(taskHolder, data);
        }
    }

    @Override
    public void onBackPressed() {
        // While a guide overlay is showing, back only hides it. Otherwise the activity finishes
        // and the presenter's survey is opened.
        if (partTransparentLayout.getVisibility() == View.VISIBLE) {
            partTransparentLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            presenter.openSurvey();
        }
    }

    /**
     * Dispatches on the id of the view that was clicked. Several branches read
     * presenter.model.task, so they depend on the task having loaded first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            presenter.openSurvey();
            finish();
        } else if (id == R.id.iv_chosen) {// 点击截图
            // tag1 holds the slot holder, while the view's plain tag holds the uploaded image
            // address used in the second branch.
            ScreenshotItemHolder holder = (ScreenshotItemHolder) v.getTag(R.id.tag1);
            // A local image opens the viewer over all local picks. An uploaded-only slot opens
            // just that image. An empty slot either starts a pick or shows the guide.
            if (holder.hasImage) {
                ArrayList<String> listUrls = getUploadedPaths();
                // The slot position counts every slot, but the viewer list holds only slots with
                // images, so the index is shifted down by toVisibleIndex.
                Intent intent = ImageDetailActivity.newIntent(this, listUrls, toVisibleIndex(holder.position), ImageDetailActivity.MODE_VIEW);
                startActivity(intent);
            } else if (!CommonUtil.isEmpty(holder.bean.uploaded)) {
                ArrayList<String> listUrls = new ArrayList<>();
                listUrls.add(v.getTag().toString());
                startActivity(ImageDetailActivity.newIntent(this, listUrls, 0, ImageDetailActivity.MODE_PICK));
            } else {
                // Picking is allowed only after the task's app was launched and while the task is
                // going or reupload. Before that the user is sent to the guide that points at the
                // action button.
                if (presenter.model.task.haveLaunchedApp() && (presenter.model.task.isGoingStatus() ||
                        presenter.model.task.isReuploadStatus())) {
                    pickImage(holder);
                } else {
                    // While a download runs, the guide is withheld and a wait message is shown
                    // instead.
                    if (downloadTask != null && downloadTask.isDownloading()) {
                        showToast("下载中,请耐心等待下载完成后继续操作");
                        return;
                    }
                    showGuideStep2();
                }
            }
        } else if (id == R.id.delete_iv) {// 删除截图
            // The delete icon carries its slot holder as its plain tag. Clearing the image changes
            // the count, so the button label is refreshed.
            ScreenshotItemHolder holder = (ScreenshotItemHolder) v.getTag();
            holder.clearImage();
            updateUploadButton();
        } else if (id == R.id.btn_upload_screenshot) {//点击提交按钮
            // Submission is possible only for going or reupload tasks. Any other status falls
            // through to the start guide.
            if (presenter.model.task.isGoingStatus() || presenter.model.task.isReuploadStatus()) {
                if (!presenter.model.task.isFromMine()) {
                    showToast("您之前已通过其他平台安装此应用，无法开始任务");
                }
                // Fields are checked in a fixed order: game account, game ID, order number,
                // mobile, name. The first one that is missing shows a toast and stops. Fields the
                // task does not need stay null and are passed to the presenter as null.
                String gameAccount = null;
                if (presenter.model.task.needGameAccount) {
                    String gameAccountParam = gameAccountEdit.getText().toString();
                    if (CommonUtil.isEmpty(gameAccountParam)) {
                        showToast("请输入完整信息后继续操作");
                        return;
                    } else {
                        gameAccount = gameAccountParam;
                    }
                }
                String gameId = null;
                if (presenter.model.task.needGameID) {
                    String gameIdParam = gameIdEdit.getText().toString();
                    if (CommonUtil.isEmpty(gameIdParam)) {
                        showToast("请输入完整信息后继续操作");
                        return;
                    } else {
                        gameId = gameIdParam;
                    }
                }
                String gameNumber = null;
                if (presenter.model.task.needGameOrderNumber) {
                    String gameNumberParam = gameOrderNumberEdit.getText().toString();
                    if (CommonUtil.isEmpty(gameNumberParam)) {
                        showToast("请输入完整信息后继续操作");
                        return;
                    } else {
                        gameNumber = gameNumberParam;
                    }
                }



                String mobile = null;
                if (presenter.model.task.needMobile) {
                    String mobileParam = mobileEdit.getText().toString();
                    // Mobile is checked with CommonUtil.isValidPhone rather than an emptiness
                    // test, so a wrong format fails with its own message.
                    if (!CommonUtil.isValidPhone(mobileParam)) {
                        showToast("请输入正确的手机号码");
                        return;
                    } else {
                        mobile = mobileParam;
                    }
                }


                String name = null;
                if (presenter.model.task.needName) {
                    String nameParam = nameEdit.getText().toString();
                    if (CommonUtil.isEmpty(nameParam)) {
                        showToast("请输入完整信息后继续操作");
                        return;
                    } else {
                        name = nameParam;
                    }
                }


                // Only when every required slot is filled does the confirm dialog appear. It
                // captures the validated values and passes them on to presenter.submitForm.
                if (hasAllScreenshots()) {
                    showSubmitConfirmDialog(gameAccount, gameId, gameNumber, mobile, name);
                } else {
                    showToast("请选择完截图后再上传");
                }
            } else {
                showGuideStep2();
            }
        } else if (id == R.id.btn_head_layout_right) {
            // Builds a full-screen popup menu anchored at the top of the header button. Tapping
            // anywhere on its root dismisses it.
            PopupWindow popupWindow = new PopupWindow(this);
            popupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x90000000);
            popupWindow.setBackgroundDrawable(dw);
            View contentView = View.inflate(this, R.layout.screenshot_task_detail_popwindow, null);
            View rootView = contentView.findViewById(R.id.layout_root);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.btn_must_know).setOnClickListener(new PopupNoticeClickListener(this, popupWindow));
            contentView.findViewById(R.id.btn_contact_official).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    showContactOfficialDialog(ScreenshotTaskDetailsActivity.this);
                }
            });
            View abandonBtn = contentView.findViewById(R.id.btn_abandon);
            // The abandon entry is offered only for going upload-screenshot tasks. The catch hides
            // it if reading the task state throws, for example before the task has loaded.
            try {
                if (presenter.model.task.isGoingStatus() && presenter.model.task.isUploadScreenshotOperation()) {
                    abandonBtn.setVisibility(View.VISIBLE);
                    abandonBtn.setOnClickListener(new AbandonTaskClickListener(this, popupWindow));
                } else {
                    abandonBtn.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                abandonBtn.setVisibility(View.GONE);
            }
            popupWindow.setContentView(contentView);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.showAtLocation(headRightButton, Gravity.TOP, 0, 0);
        } else if (id == R.id.layout_same_as_ddfun_phone) {
            // Tapping the whole same-as-phone row toggles the checkbox, and the checkbox listener
            // acts on the change.
            agreeCheckBox.performClick();
        } else if (id == R.id.layout_sub_task) {
            Context context = v.getContext();
            ScreenshotTaskBean task = presenter.model.task;
            RewardDialogHelper.showRewardsDialog(context, task.total_reward, task.timeline);
        } else if (id == R.id.download_btn) {
            // Download-type tasks never reach this branch, because showTaskAction gives them a
            // DownloadClickListener instead. For each of the other four types, a task that needs
            // grabbing goes back to the presenter, and otherwise the type's own action runs
            // directly.
            if (presenter.model.task.isUrlType()) {
                if (presenter.model.task.needRob()) {
                    presenter.loadTaskBundle(presenter.model.task);
                } else {
                    openOperationUrl();
                }
            } else if (presenter.model.task.isQRcodeType()) {
                if (presenter.model.task.needRob()) {
                    presenter.loadTaskBundle(presenter.model.task);
                } else {
                    showQrCodeDialog(presenter.model.task);
                }
            } else if (presenter.model.task.isRewardVideoType()) {
                if (presenter.model.task.needRob()) {
                    presenter.loadTaskBundle(presenter.model.task);
                } else {
                    openDailySignTask(presenter.model.task.rewardVideoBean);
                }
            } else if (presenter.model.task.isOpenAPPType()) {
                if (presenter.model.task.needRob()) {
                    presenter.loadTaskBundle(presenter.model.task);
                } else {
                    launchApp();
                }
            }
        } else if (id == R.id.fail_btn) {//任务详情页面点击加载失败
            // Retries the same initial request that onCreate sends, with the same intent extras.
            presenter.sendTaskRequest(getTaskIdExtra(), getReUploadId());
        } else if (id == R.id.screen_shot_coupon_lay) {
            // Opens a new instance of this screen for the related task. showTaskReward shows this
            // row only when that id is set and is not "0".
            Intent intent = new Intent(ScreenshotTaskDetailsActivity.this, ScreenshotTaskDetailsActivity.class);
            intent.putExtra("id", presenter.model.task.relative_screenshot_task_id);
            startActivity(intent);
        } else if (id == R.id.layout_error) {
            // The error-report dialog is shown before its content is set. The confirm button hands
            // the radio choice and the dialog's views to ReportTypeClickListener.
            final AlertDialog dialog = new AlertDialog.Builder(ScreenshotTaskDetailsActivity.this).create();
            dialog.show();
            View view = View.inflate(ScreenshotTaskDetailsActivity.this, R.layout.error_report_dialog, null);
            final RadioGroup radioGroup = view.findViewById(R.id.radio_group);
            final View layoutCover = view.findViewById(R.id.layout_cover);
            final TextView commitText = view.findViewById(R.id.tv_title);
            final TextView cancelBtn = view.findViewById(R.id.btn_cancel);
            final TextView confirmBtn = view.findViewById(R.id.btn_confirm);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirmBtn.setOnClickListener(new ReportTypeClickListener(this, radioGroup, layoutCover, commitText,
                    cancelBtn, confirmBtn, dialog));
            dialog.setContentView(view);
        }
    }

    /**
     * Starts the ad task and then marks the app as launched at once, which is what lets
     * updateUploadButton show the upload button.
     */
    private void openDailySignTask(DailySignTaskDetailBean taskDetailBean) {
        GoldBoxTaskClickListener.launchAdTask(ScreenshotTaskDetailsActivity.this, taskDetailBean, new AdListenerAdapter());
        presenter.onAppLaunched();
        updateUploadButton();
    }

    /**
     * When the app cannot be opened, the launch is not recorded and the upload button stays as it
     * was.
     */
    private void launchApp() {
        if (!CommonUtil.openApp(this, presenter.model.task.package_name)) {
            return;
        }
        presenter.onAppLaunched();
        updateUploadButton();
    }

    /**
     * Does nothing when the task has no operation URL. Sign-by-URL tasks also pass the whole task
     * bean to the web view. Any exception is only logged.
     */
    private void openOperationUrl() {
        try {
            if (presenter.model.task.task_operation_url != null) {
                Intent intent = MyWebview.createIntent(ScreenshotTaskDetailsActivity.this, presenter.model.task.task_operation_url, "normaltype");
                if (presenter.model.task.isSignByUrl()) {
                    intent.putExtra("ScreenshotTaskBean", presenter.model.task);
                }
                startActivity(intent);
                presenter.onAppLaunched();
                updateUploadButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports the task, records the launch and refreshes the button before handing the existing
     * downloadTask to DownloadClickListener.startDownload.
     */
    final void reportTask() {
        ScreenshotTaskBean task = presenter.model.task;
        TaskReporter.report(task.task_id,
                task.app_name, "screenshot_task", "3", null);
        presenter.onAppLaunched();
        updateUploadButton();
        DownloadClickListener.startDownload(this, downloadTask, "screenshot_task");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All views are bound before the presenter is created and sendTaskRequest is called,
        // because view callbacks may touch these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot_task_details);
        CommonUtil.setStatusBarColor(this, R.color.pale_white);
        CommonUtil.setStatusBarLightMode(this, true);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        TextView title = findViewById(R.id.maintab_activity_head_middle);
        String activityTitle = getIntent().getStringExtra("title");
        if (!CommonUtil.isEmpty(activityTitle)) {
            title.setText(activityTitle);
        }
        // Registered with CountdownManager at the end of onCreate and removed again in onDestroy.
        countdownTaskUI = (CountdownTaskUI) findViewById(R.id.countdown_task_ui);
        errorLayout = findViewById(R.id.layout_error);
        highLightTopLayout = findViewById(R.id.layout_high_light_top);
        totalRewardText = findViewById(R.id.tv_total_reward);
        requireNumberText = findViewById(R.id.tv_require_number);
        downloadButton = findViewById(R.id.download_btn);
        countdownLayout = findViewById(R.id.layout_countdown);
        couponLayout = findViewById(R.id.screen_shot_coupon_lay);
        couponLayout.setOnClickListener(this);
        couponMainHintText = findViewById(R.id.tv_screen_shot_coupon_main_hint);
        levelLimitText = findViewById(R.id.symbol_level_limit);
        levelMultipleLayout = findViewById(R.id.layout_level_multiple);
        levelText = findViewById(R.id.tv_level);
        couponSubHintText = findViewById(R.id.tv_screen_shot_coupon_sub_hint);
        downloadProgressBar = findViewById(R.id.download_progress);
        iconView = findViewById(R.id.icon_iv);
        agreeCheckBox = findViewById(R.id.cb);
        headRightButton = findViewById(R.id.btn_head_layout_right);
        sameAsPhoneLayout = findViewById(R.id.layout_same_as_ddfun_phone);
        subTaskLayout = findViewById(R.id.layout_sub_task);
        uploadItemContainer = findViewById(R.id.container_upload_item);
        nameText = findViewById(R.id.name_tv);
        rewardText = findViewById(R.id.tv_reward);
        rewardsText = findViewById(R.id.rewards_tv);
        failReasonText = findViewById(R.id.tv_task_failed_reason);
        signByOpenAppRequestText = findViewById(R.id.tv_sign_by_open_app_request);
        countdownView = (CountDownTextView) findViewById(R.id.tv_countdown);
        failReasonLayout = findViewById(R.id.layout_fail_reason);
        signByOpenAppLayout = findViewById(R.id.layout_sign_by_open_app);
        uploadScreenshotLayout = findViewById(R.id.layout_upload_screenshot);
        uploadButton = findViewById(R.id.btn_upload_screenshot);
        operationRequestText = findViewById(R.id.operation_request_tv);

        agreeCheckBox.setOnCheckedChangeListener(new FillMobileCheckListener(this));
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        partTransparentLayout = ((PartTransparentLayout) findViewById(R.id.layout_part_transparent));
        taskProgressView = findViewById(R.id.view_task_progress);
        // The presenter must exist before any onClick or view callback, since nearly all of them
        // read presenter.model.
        presenter = new ScreenshotTaskPresenter(this);
        presenter.sendTaskRequest(getTaskIdExtra(), getReUploadId());
        permissionHelper = new PermissionRequest(this, this);
        CountdownManager.addTaskView(countdownTaskUI);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These removals use the same getLocalClassName key that onResume registered with.
        DownloadManager.getInstance().removeListener(getLocalClassName());
        DownloadManager.getInstance().removeTaskListener(getLocalClassName());
        // Stops the countdown so that onFinish cannot fire, and open the timeout dialog, after the
        // screen is gone.
        countdownView.stopTimer();
        CountdownManager.removeTaskView(countdownTaskUI);
        if (rewardReceiver != null) {
            unregisterReceiver(rewardReceiver);
        }
    }

    /**
     * Called when the countdown reaches zero. The dialog it opens cannot be cancelled, and its
     * button finishes the activity.
     */
    @Override
    public void onFinish() {
        showTaskInvalidDialog("任务已超时");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission helper gets the result first, and the superclass sees it only when the
        // helper does not handle it.
        boolean handled = permissionHelper.onPermissionResult(requestCode, permissions, grantResults);
        if (handled) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a storage permission withdrawn while the app was in the
        // background is asked for again.
        permissionHelper.requestPermissions();
        // The casts choose which listener interface each registration uses. The same key is
        // removed in onDestroy.
        DownloadManager.getInstance().addListener(getLocalClassName(), (DownloadManager.DownloadListener) this);
        DownloadManager.getInstance().addTaskListener(getLocalClassName(), (DownloadManager.TaskStatusListener) this);
        checkSafetyPermission();
        // If rewardPending was set, the reward dialog appears here, and leaving that dialog
        // finishes the activity.
        if (rewardPending) {
            showRewardDialog();
        }
    }

    /**
     * showLoading, showNetError and showContent each make exactly one of the three page states
     * visible.
     */
    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }

    /**
     * Despite its name, this only dismisses the blocking loading dialog, and only if it is
     * currently showing.
     */
    @Override
    public void clearTasks() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Lazily creates a non-cancellable progress dialog and shows it. clearTasks hides the same
     * instance.
     */
    @Override
    public void reloadTasks() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    @Override
    public void setName(String name) {
        nameText.setText(name);
    }

    public void showToast(String msg) {
        ToastUtils.showLong(msg);
    }

    /**
     * Maps slot bean id to local file path for slots that have a newly picked image and no
     * uploaded value. The result is what gets uploaded. A LinkedHashMap keeps slot order, and two
     * slots with the same bean id would keep only the later path.
     */
    @Override
    public Map<String, String> getTaskParams() {
        Map<String, String> map = new LinkedHashMap<>();
        if (uploadItemMap != null) {
            for (Map.Entry<Integer, ScreenshotItemHolder> entry : uploadItemMap.entrySet()) {
                ScreenshotItemHolder item = entry.getValue();
                if (item.hasImage && CommonUtil.isEmpty(item.bean.uploaded)) {
                    map.put(item.bean.id, item.imagePath);
                }
            }
        }
        return map;
    }

    /**
     * Shows a blocking "fetching" dialog with a transparent window. The first call builds it and
     * later calls only reshow it when it is hidden.
     */
    @Override
    public void resetTaskList() {
        if (taskFetchingDialog == null) {
            View taskFetchingView = View.inflate(this, R.layout.task_fetching_layout, null);
            taskFetchingDialog = new AlertDialog.Builder(this).create();
            taskFetchingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            taskFetchingDialog.setCancelable(false);
            // An AlertDialog is shown before setContentView, because showing it installs its
            // default layout, which would replace content set earlier. The other dialogs here
            // follow the same order.
            taskFetchingDialog.show();
            taskFetchingDialog.setContentView(taskFetchingView);
        } else {
            if (!(taskFetchingDialog.isShowing())) {
                taskFetchingDialog.show();
            }
        }
    }

    /**
     * Storage read access is needed because picked images are read by file path. onDenied finishes
     * the screen.
     */
    @Override
    public String[] getPermissions() {
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    }

    /**
     * Reuses the delete-confirm layout with submit wording. Only the confirm button calls the
     * presenter, after the dialog is dismissed.
     */
    public void showSubmitConfirmDialog(final String gameAccount, final String gameId, final String gameNumber, final String mobile, final String name) {
        final AlertDialog dialog = new AlertDialog.Builder(ScreenshotTaskDetailsActivity.this).create();
        dialog.show();
        View view = View.inflate(ScreenshotTaskDetailsActivity.this, R.layout.delete_confirm_dialog, null);
        TextView msgText = ((TextView) view.findViewById(R.id.msg_tv));
        TextView titleText = ((TextView) view.findViewById(R.id.title_tv));
        TextView confirmText = ((TextView) view.findViewById(R.id.confirm_btn));
        titleText.setText("确定提交截图?");
        msgText.setText("提交后将不能再修改");
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.submitForm(gameAccount, gameId,
                        gameNumber, mobile, name);
            }
        });
        dialog.setContentView(view);
    }

    public void showTaskInvalidDialog(String message) {
        // Returns early when the activity is already destroyed, because showing a dialog on a dead
        // window would throw.
        if (CommonUtil.isActivityDestroyed(this)) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View contentView = View.inflate(this, R.layout.qtask_invalid_dialog, null);
        TextView messageText = (TextView) contentView.findViewById(R.id.hint_text);
        messageText.setText(message);
        contentView.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // Neither back nor an outside tap can close this dialog, so the OK button, which also
        // finishes the activity, is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
    }

    public void showSettingsPermissionDialog(String message) {
        // Any earlier copy is dismissed and replaced, so repeated resumes leave one dialog at
        // most.
        if (confirmDialog != null && confirmDialog.isShowing()) confirmDialog.dismiss();
        confirmDialog = new AlertDialog.Builder(ScreenshotTaskDetailsActivity.this).create();
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
        View view = View.inflate(ScreenshotTaskDetailsActivity.this, R.layout.delete_confirm_dialog, null);
        TextView msgText = (TextView) view.findViewById(R.id.msg_tv);
        TextView comfirmBtn = (TextView) view.findViewById(R.id.confirm_btn);
        comfirmBtn.setText("去设置");
        msgText.setText(message);
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        // The "去设置" button hands the rest to UsageAccessClickListener.
        comfirmBtn.setOnClickListener(new UsageAccessClickListener(this));
        confirmDialog.setContentView(view);
    }

    @Override
    public void setTaskEnabled(boolean taskEnabled) {
        if (taskEnabled) {
            presenter.openSurvey();
        }
        finish();
    }

    /**
     * Shows the earned rewards. Cancelling and confirming both clear rewardPending and finish, so
     * onResume will not show it again.
     */
    private void showRewardDialog() {
        final SimpleDialog rewardDialog = new SimpleDialog(this);
        rewardDialog.setSubTitle("任务完成,您已获得" + presenter.model.task.rewards + "奖励");
        rewardDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                rewardDialog.dismiss();
                rewardPending = false;
                finish();
            }
        });
        rewardDialog.setConfirmButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardDialog.dismiss();
                rewardPending = false;
                finish();
            }
        });
        rewardDialog.show();
    }

    /**
     * Bottom-anchored, full-width dialog holding the task's QR image. Opening it counts as
     * launching the task, so the upload button is refreshed.
     */
    private void showQrCodeDialog(final ScreenshotTaskBean task) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        View layout = View.inflate(this, R.layout.dialog_screen_shot_qrcode, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvTitle.setText(task.name);
        TextView tvWxAccount = (TextView) layout.findViewById(R.id.tv_wx_account);
        View divider = layout.findViewById(R.id.divider);
        View btnCopy = layout.findViewById(R.id.btn_copy);
        ImageView ivQrCode = (ImageView) layout.findViewById(R.id.iv_qrcode);
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(task.qrcode_url), ivQrCode, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
        layout.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Without a wx_account, the divider, the copy button and the account text are all hidden.
        // Otherwise the text names the account and copying is handed to ScreenshotCopyWxListener.
        if (CommonUtil.isEmpty(task.wx_account)) {
            divider.setVisibility(View.GONE);
            btnCopy.setVisibility(View.GONE);
            tvWxAccount.setVisibility(View.GONE);
        } else {
            tvWxAccount.setText("也可复制“" + task.wx_account + "”" + "并打开微信搜索关注");
            btnCopy.setOnClickListener(new ScreenshotCopyWxListener(this, task));
        }
        Button btnCommit = (Button) layout.findViewById(R.id.btn_commit);
        // The button keeps its layout text for scanQRCodeByWX tasks. Every other task shows
        // qrCodeBtnText instead.
        if (!task.scanQRCodeByWX()) {
            btnCommit.setText(task.qrCodeBtnText);
        }
        btnCommit.setOnClickListener(new ScreenshotScanListener(this, dialog, task));
        // Content width is set to the full screen width, so the bottom-anchored dialog spans the
        // screen.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(MyApp.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        presenter.onAppLaunched();
        updateUploadButton();
        // Sign-by-QR-code tasks schedule a delayed report runnable under the "SignByQRCode" name
        // with a delay value of 30.
        if (task.isSignByQRCode()) {
            TaskScheduler.schedule(new TaskScheduler.DelayedTask("SignByQRCode", 30L, new ScreenshotTaskReportRunnable(this)));
        }
    }

    /**
     * showRetry and hideRetry toggle the sign-by-open-app section and nothing else.
     */
    @Override
    public void showRetry() {
        signByOpenAppLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRetry() {
        signByOpenAppLayout.setVisibility(View.GONE);
    }

    /**
     * Makes the upload section visible. For tasks still in normal status, it also queries the
     * related task on the host executor, off the main thread.
     */
    @Override
    public void showRefreshing() {
        uploadScreenshotLayout.setVisibility(View.VISIBLE);
        ScreenshotTaskBean task = presenter.model.task;
        if (task.isNormalStatus()) {
            HostHolder.getHost().getExecutor().execute(new QueryRelatedTaskRunnable(this));
        }
    }

    /**
     * Only hides the sub-task (sign-in rewards) row. showTaskNotice is what makes it visible.
     */
    @Override
    public void hideRefreshing() {
        subTaskLayout.setVisibility(View.GONE);
    }

    /**
     * Registers the reward broadcast receiver. Calling it twice would register a second receiver,
     * and onDestroy unregisters only the last one kept in rewardReceiver.
     */
    @Override
    public void showEmptyTasks() {
        rewardReceiver = new ScreenshotTaskRewardReceiver(new RewardReceiverListener(this));
        registerReceiver(rewardReceiver, new IntentFilter("com.tordator.duck.screenshot.reward"));
    }

    /**
     * Hides the upload section that showRefreshing made visible.
     */
    @Override
    public void hideDialog() {
        uploadScreenshotLayout.setVisibility(View.GONE);
    }


    /**
     * Installation is checked with the task's package name, while the service is started with the
     * download bean's package and app name plus the given task's id, run time and open-type
     * request. Returns false, without starting anything, when the app is not installed.
     */
    public boolean launchTopTaskService(ScreenshotTaskBean manualTaskBean) {
        boolean appInstalled = CommonUtil.isAppInstalled(this, presenter.model.task.package_name);
        if (appInstalled) {
            DownloadTaskBean taskBean = presenter.model.task.downloadTaskBean;
            startService(GetTopTaskService.createIntent(this, taskBean.package_name,
                    taskBean.app_name, manualTaskBean.task_id, "screenshot_task",
                    manualTaskBean.need_run_time, manualTaskBean.open_type_operation_request));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showTaskCard(final ScreenshotTaskBean task) {
        // The task is stored as the countdown view's tag, so the view can be matched to its task
        // later.
        countdownView.setTag(task);
        if (task.isNormalStatus()) {
            // expire_time is divided by 60 for the label. For example, 1800 shows "限时30分钟", and
            // integer division drops leftover seconds, so 90 shows "限时1分钟".
            int minute = task.expire_time / 60;
            countdownView.setText("限时" + minute + "分钟");
        }
        if (task.isNormalStatus() || task.isGoingStatus() || task.isReuploadStatus()) {
            countdownLayout.setVisibility(View.VISIBLE);
            // A countdown already running is left alone, so repeated refreshes do not restart it.
            // Reupload tasks count down from reupload_left_time and going tasks from expire_time,
            // ticking every 1000 ms.
            if ((task.isGoingStatus() || task.isReuploadStatus()) && !countdownView.running) {
                if (task.isReuploadStatus()) {
                    countdownView.startCountDown(task.reupload_left_time, 1000L,
                            this);
                } else {
                    countdownView.startCountDown(task.expire_time, 1000L,
                            this);
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the countdown row's space in the layout.
            countdownLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showTaskBadge(final ScreenshotTaskBean task) {
        // The error-report entry appears only for tasks that have left normal status and have not
        // been reported yet.
        if (task.error_reported || task.isNormalStatus()) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void showTaskTime(ScreenshotTaskBean task) {
        taskProgressView.setProgress(task);
    }

    /**
     * Shows the sub-task row with the total reward text that is passed in.
     */
    @Override
    public void showTaskNotice(String notice) {
        subTaskLayout.setVisibility(View.VISIBLE);
        totalRewardText.setText("此任务有签到任务,总奖励" + notice);
    }

    @Override
    public void showTaskInfo(ScreenshotTaskBean task) {
        // Shows the level-limit label only when the task has one.
        if(task.levelLimit())
        {
            levelLimitText.setVisibility(View.VISIBLE);
            levelLimitText.setText(task.levelLimit);
        }else
            levelLimitText.setVisibility(View.GONE);
    }


    @Override
    public void showTaskMessage(String message) {
        // An empty message leaves the previous request text in place. Otherwise the text is
        // rendered as HTML.
        if (!CommonUtil.isEmpty(message)) {
            operationRequestText.setText(Html.fromHtml(message));
        }
    }

    @Override
    public void showTaskProgress(ScreenshotTaskBean task) {
        // Sets the rewards text and shows the level-multiple badge, "LV." followed by
        // multipliedLevel, only when the task has a multiplier.
        rewardsText.setText(task.rewards);
        if(task.haveLevelMultiple())
        {
            levelMultipleLayout.setVisibility(View.VISIBLE);
            levelText.setText("LV." + task.multipliedLevel);
        }else
            levelMultipleLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTaskReward(ScreenshotTaskBean task) {
        // The coupon row stays hidden when the related task id is null, "0" or empty.
        // Top-up-return tasks replace both hint texts.
        if (task.relative_screenshot_task_id == null || task.relative_screenshot_task_id.equals("0") || CommonUtil.isEmpty(task.relative_screenshot_task_id)) {
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            rewardText.setText(task.relative_screenshot_task_reward);
            if (task.isTopUpReturnTask()) {
                couponMainHintText.setText("该APP现在充值还有返利");
                couponSubHintText.setText("你充值,我买单!");
            }
        }
    }

    @Override
    public void showTaskPrice(ScreenshotTaskBean task) {
        // Both the check-failed and the reupload statuses show fail_reason. Every other status
        // hides the section.
        if (task.isCheckFailStatus()) {
            failReasonLayout.setVisibility(View.VISIBLE);
            failReasonText.setText(task.fail_reason);
        } else if (task.isReuploadStatus()) {
            failReasonLayout.setVisibility(View.VISIBLE);
            failReasonText.setText(task.fail_reason);
        } else {
            failReasonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTaskDesc(String description) {
        signByOpenAppRequestText.setText(description);
    }

    @Override
    public void showTaskAction(final ScreenshotTaskBean task) {
        // The old listener is cleared first, so a task whose status has moved on to pending,
        // success or failed keeps no active click handler.
        downloadButton.setOnClickListener(null);
        // Terminal statuses are tested before task types, so they always win over the
        // type-specific setup below.
        if (task.isCheckPendingStatus()) {
            downloadButton.setText(task.examineTime);
            downloadProgressBar.setProgress(0);
        } else if (task.isSuccessStatus()) {
            downloadButton.setText("任务已成功");
            downloadProgressBar.setProgress(0);
        } else if (task.isCheckFailStatus()) {
            downloadButton.setText("任务已失败");
            downloadProgressBar.setProgress(0);
        } else if (task.isDownloadType()) {
            downloadTask = DownloadManager.createTask(task.downloadTaskBean, "screenshot_task");
            downloadTask.setButtonText("开始赚钱");
            downloadClickListener = new DownloadClickListener(downloadTask, downloadButton, downloadProgressBar, "screenshot_task");
            downloadButton.setOnClickListener(downloadClickListener);
            downloadClickListener.setCallback(new ScreenshotTaskStartCallback(this, task));
            // For tasks that still need grabbing, the button text overrides whatever the download
            // listener set, and timed-out tasks get the restart wording.
            if (task.needRob()) {
                if (task.isTimeoutStatus()) {
                    downloadButton.setText("重新开始任务");
                } else {
                    downloadButton.setText("开始赚钱");
                }
            }
        } else if (task.isQRcodeType()) {
            // Normal status means the task has not been started yet, so the text invites starting
            // or restarting it. Otherwise it opens the QR code. The click then goes to onClick.
            if (task.isNormalStatus()) {
                if (task.isTimeoutStatus()) {
                    downloadButton.setText("立即重新开始任务");
                } else {
                    downloadButton.setText("立即开始任务");
                }
            } else {
                downloadButton.setText("打开二维码");
            }
            downloadButton.setOnClickListener(this);
        } else if (task.isRewardVideoType()) {
            if (task.isNormalStatus()) {
                if (task.isTimeoutStatus()) {
                    downloadButton.setText("立刻重新开始任务");
                } else {
                    downloadButton.setText("立刻开始任务");
                }
            } else {
                downloadButton.setText("打开视频");
            }
            downloadButton.setOnClickListener(this);
        } else {
            if (task.isNormalStatus()) {
                if (task.isTimeoutStatus()) {
                    downloadButton.setText("立即重新开始任务");
                } else {
                    downloadButton.setText("立即开始任务");
                }
            } else {
                downloadButton.setText("打开");
            }
            downloadButton.setOnClickListener(this);
        }
    }

    @Override
    public void showTaskLabel(String labelPath) {
        // Loads the icon at preview size into the header icon view.
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(labelPath), iconView, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
    }

    @Override
    public void showTaskLink(final ScreenshotTaskBean task) {
        // The same-as-phone row is hidden first and shown again only for mobile tasks whose user
        // has a bound phone.
        sameAsPhoneLayout.setVisibility(View.GONE);
        // The extra-parameter section appears only when at least one field is needed. Each needed
        // field is shown, bound and filled with the value already uploaded, which matters when
        // resubmitting.
        if (task.needGameAccount || task.needGameID || task.needGameOrderNumber || task.needMobile|| task.needName) {
            findViewById(R.id.layout_extra_param).setVisibility(View.VISIBLE);
            if (task.needGameAccount) {
                findViewById(R.id.layout_game_account).setVisibility(View.VISIBLE);
                gameAccountEdit = (EditText) findViewById(R.id.et_game_account);
                gameAccountEdit.setText(task.uploadGameAccount);
            }
            if (task.needGameID) {
                findViewById(R.id.layout_game_id).setVisibility(View.VISIBLE);
                gameIdEdit = (EditText) findViewById(R.id.et_game_id);
                gameIdEdit.setText(task.uploadGameID);
            }
            if (task.needGameOrderNumber) {
                findViewById(R.id.layout_game_order_number).setVisibility(View.VISIBLE);
                gameOrderNumberEdit = (EditText) findViewById(R.id.et_game_order_number);
                gameOrderNumberEdit.setText(task.uploadGameOrderNumber);
            }
            if (task.needMobile) {
                findViewById(R.id.layout_mobile_id).setVisibility(View.VISIBLE);
                UserInfo userInfo = UserInfo.getUserInfo();
                if (userInfo.haveBindMobile()) {
                    sameAsPhoneLayout.setVisibility(View.VISIBLE);
                }
                mobileEdit = (EditText) findViewById(R.id.et_mobile_id);
                mobileEdit.setText(task.uploadMobile);
            }
            if (task.needName) {
                findViewById(R.id.layout_name).setVisibility(View.VISIBLE);
                nameEdit = (EditText) findViewById(R.id.et_name);
                nameEdit.setText(task.uploadName);
            }
        }
    }


    @Override
    public void openTaskDetail(ScreenshotTaskBean task, Bundle bundle) {
        // The fetching dialog from resetTaskList is closed whatever the outcome.
        if (taskFetchingDialog != null) {
            taskFetchingDialog.dismiss();
        }
        // The bundle's "ISSUCCESS" code chooses the outcome: "407" shows the timeout dialog, "401"
        // and "402" show the sold-out dialog, "200" starts the task, and anything else shows the
        // bundle's "MSG" or a network-error toast.
        String ISSUCCESS = bundle.getString("ISSUCCESS");
        if ("407".equals(ISSUCCESS)) {
            showTaskInvalidDialog("任务已超时");
            return;
        }
        if ("401".equals(ISSUCCESS)) {
            showTaskInvalidDialog("任务已被抢完");
            return;
        }
        if ("402".equals(ISSUCCESS)) {
            showTaskInvalidDialog("任务已被抢完");
            return;
        } else if ("200".equals(ISSUCCESS)) {
            // On success the task is switched to going locally and given an expire_time of 3600,
            // so showTaskCard starts a fresh countdown from that value.
            task.setStatusToGoing();
            task.expire_time = 3600;
            // Only the four non-download types are reported here as grabbed, with the report value
            // "0".
            if (task.isUrlType() || task.isQRcodeType() || task.isRewardVideoType() || task.isOpenAPPType()) {
                //上报抢到任务
                TaskReporter.report(task.task_id,
                        task.app_name, "screenshot_task", "0", null);
            }
            updateUploadButton();
            showTaskCard(task);
            showTaskBadge(task);
            showTaskTime(task);
            showTaskAction(task);
            // The card, badge, progress and action are redrawn for the new status, and then a
            // programmatic click runs the action for the task's type.
            downloadButton.performClick();
            if (task.haveNotice()) {
                SimpleDialog dialog = new SimpleDialog(this);
                dialog.setTitleText("任务须知");
                dialog.setSubTitle(task.notice);
                dialog.show();
            }
        } else {
            String msg = bundle.getString("MSG");
            ToastUtils.showLong(CommonUtil.isEmpty(msg) ? "网络异常！" : msg);
        }
    }

    /**
     * Remembers the slot and opens a chooser for any image type. The slot's requestCode ties the
     * result back to it.
     */
    private void pickImage(ScreenshotItemHolder taskHolder) {
        pendingUploadItem = taskHolder;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, taskHolder.requestCode);
    }

    /**
     * Turns the chosen image's URI into a file path, stores it on the slot, and loads a thumbnail.
     * Path resolution depends on the platform version and the kind of URI.
     */
    private void handlePickedImage(ScreenshotItemHolder taskHolder, Intent data) {
        taskHolder.imageUri = data.getData();
        if (data != null && taskHolder.imageUri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String path = null;
                // 4.4及以上系统使用这个方法处理图片 判断是否是DocumentsProvider URI
                if (DocumentsContract.isDocumentUri(this,
                        taskHolder.imageUri)) {
                    String documentId = DocumentsContract
                            .getDocumentId(taskHolder.imageUri);
                    String authority = taskHolder.imageUri.getAuthority();
                    // For media documents, the id has the form "type:number". Only the part after
                    // the colon is used, so "image:42" becomes the selection "_id=42" against
                    // external images.
                    if ("com.android.providers.media.documents"
                            .equals(authority)) {
                        // 如果是document类型的uri，则通过document id来进行处理
                        String selection = MediaStore.Images.Media._ID
                                + "="
                                + documentId.split(":")[1];
                        path = queryFilePath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                selection);
                    } else if ("com.android.providers.downloads.documents"
                            .equals(authority)) {
                        // 如果是 downloads类型的uri，则通过得到的document id来处理
                        try {
                            // Downloads documents need a numeric id appended to the public
                            // downloads URI. A non-numeric id throws NumberFormatException and
                            // leaves path null.
                            Uri contentUri = ContentUris
                                    .withAppendedId(
                                            Uri.parse("content://downloads/public_downloads"),
                                            Long.valueOf(documentId));
                            path = queryFilePath(contentUri,
                                    null);
                        } catch (NumberFormatException e) {
                            // A non-numeric id leaves path null.
                        }
                    }
                } else if ("content".equalsIgnoreCase(taskHolder.imageUri.getScheme())) {
                    // Plain content URIs are queried directly for the data column, while file URIs
                    // already carry the path.
                    path = queryFilePath(taskHolder.imageUri, null);
                } else if ("file".equalsIgnoreCase(taskHolder.imageUri.getScheme())) {
                    path = taskHolder.imageUri.getPath();
                }
                taskHolder.imagePath = path;
            } else {
                taskHolder.imagePath = queryFilePath(taskHolder.imageUri, null);
            }
            // The button is refreshed only when the thumbnail loads. A null path means none of the
            // strategies worked, and the toast suggests picking through a file manager instead.
            if (taskHolder.imagePath != null) {
                if (taskHolder.loadThumbnail()) {
                    File file = new File(taskHolder.imagePath);
                    DebugLogger.logInfo("   " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(file.lastModified()));
                    updateUploadButton();
                }
            } else {
                ToastUtils.showLong("获取图片路径失败,请尝试使用<文件管理>选取图片");
            }
        } else {
            ToastUtils.showLong("选择图片文件出错");
        }
    }

    /**
     * 通过数据库查询文件路径
     */
    private String queryFilePath(Uri uri, String selection) {
        // Reads the first row's data column, or returns null when the provider rejects the query,
        // returns no cursor, has no rows or lacks the column. The cursor is closed whenever one
        // was returned.
        String path = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor;
        try {
            cursor = getContentResolver().query(uri, filePathColumn,
                    selection, null, null);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    @Override
    public void onTaskStatus(String taskId, String status) {
        // Status changes for other tasks are ignored. Only the id this screen was opened with is
        // passed on to the presenter.
        if (taskId.equals(getTaskIdExtra())) {
            presenter.updateMineStatus(status);
        }
    }

    /**
     * Rebuilds the slot views from scratch. Any images picked before are dropped along with the
     * old map.
     */
    @Override
    public void showUploadImages(int pictureNumber, final ArrayList<UploadScreenshotBean> uploadImages) {
        requireNumberText.setText("上传截图(传" + pictureNumber + "图)");
        int index = 0;
        uploadItemContainer.removeAllViews();
        Map<Integer, ScreenshotItemHolder> itemMap = new LinkedHashMap<>();
        // index and i advance together, so each slot's passed index equals its map key and its
        // place in the container.
        for (int i = 0; i < uploadImages.size(); i++) {
            ScreenshotItemHolder holder = new ScreenshotItemHolder();
            View itemView = holder.inflateItemView(uploadImages.get(i), index++, this);
            uploadItemContainer.addView(itemView);
            itemMap.put(i, holder);
        }
        uploadItemMap = itemMap;
        updateUploadButton();
    }

    /**
     * Static, so any Context can open it. It is a bottom-anchored, full-width dialog whose two
     * buttons each hand the dialog to a customer-service listener.
     */
    public static void showContactOfficialDialog(Context activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        View view = View.inflate(activity, R.layout.dialog_contact_official, null);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_official1).setOnClickListener(new CustomerServiceDialogListener(dialog, activity));
        view.findViewById(R.id.btn_official2).setOnClickListener(new CustomerServiceTypedDialogListener(dialog, activity));
        dialog.setContentView(view, new ViewGroup.LayoutParams(MyApp.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void showCountdown(int countdown) {
        // Puts the formatted remaining time after the "剩余" label.
        String time = CommonUtil.formatCountdown(countdown);
        countdownView.setText("剩余 " + time);
    }

    @Override
    public void showLevelDialog(String hintMessage, ArrayList<Stage> stage_quick, boolean isPositiveEnergy, String amount, LevelInfoBean levelInfoBean) {
        boolean accountLv = true;
        int timeout = 0;
        long finishTime = 0L;
        int holderResId = isPositiveEnergy ? R.mipmap.public_pop_top_vip_icon : R.mipmap.public_pop_top_money_icon;
        // An empty amount means submitted and awaiting review, with a title, no level info and a
        // hint built from hintMessage. A non-empty amount means completed, with no title, the
        // level info and a congratulation line.
        String headTitle = CommonUtil.isEmpty(amount) ? "提交成功" : "";
        LevelInfoBean levelUp = CommonUtil.isEmpty(amount) ? null : levelInfoBean;
        String tipText1 = CommonUtil.isEmpty(amount) ? "将在" + hintMessage : "恭喜,已完成任务";
        boolean showLevelText = false, finishTask = false, haveShare = true;
        View.OnClickListener onDismissListener = null;
        View.OnClickListener hintLayout = null;

        android.app.Dialog dialog = AdDialogs.createLevelDialog(ScreenshotTaskDetailsActivity.this, accountLv, timeout, finishTime, holderResId,
                headTitle, amount, levelUp, tipText1, stage_quick, showLevelText, finishTask, null, onDismissListener,
                haveShare, hintLayout);
        // Closing the level dialog in any way finishes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Single-step guide that highlights the action button with a prompt image. A touch area
     * covering the whole real screen closes it on any tap.
     */
    public void showGuideStep1() {
        partTransparentLayout.reset();
        partTransparentLayout.setBg_mask(R.drawable.transparency_drawable);
        PartTransparentLayout.HighlightItem highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.pop_screen_prompt_open), ScreenMetrics.getInstance().dpToPixels(180), ScreenMetrics.getInstance().dpToPixels(85));
        partTransparentLayout.addHighlight(highlightItem);
        highlightItem.findViewRect(downloadButton, true);
        highlightItem.anchorMode = 1;
        highlightItem.x = ScreenMetrics.getInstance().dpToPixels(30);
        highlightItem.y = ScreenMetrics.getInstance().dpToPixels(25);
        partTransparentLayout.touchArea = new PartTransparentLayout.TouchArea(0, 0, ScreenMetrics.getInstance().getRealWidthPixels(),
                ScreenMetrics.getInstance().getRealHeightPixels(), new PartTransparentLayout.OnTouchAreaClickListener() {
            @Override
            public void onClick() {
                partTransparentLayout.setVisibility(View.GONE);
            }
        });
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }


    /**
     * First step of the chained guide. Tapping inside the action button's rectangle advances to
     * step 3, and the image is centered horizontally.
     */
    public void showGuideStep2() {
        partTransparentLayout.reset();
        // The click rectangle is captured before any highlight is added, straight from the
        // button's position on screen.
        RectF rect = partTransparentLayout.getViewRect(downloadButton, true);
        PartTransparentLayout.HighlightItem highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.guide_svreen_02), ScreenMetrics.getInstance().dpToPixels(250), ScreenMetrics.getInstance().dpToPixels(115));
        partTransparentLayout.addHighlight(highlightItem);
        highlightItem.findViewRect(downloadButton, true);
        highlightItem.anchorMode = 1;
        // Centers a 250 dp image. For example, on a 1080 px wide screen at density 3, x = (1080 -
        // 750) / 2 = 165 px.
        highlightItem.x = (ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance().dpToPixels(250)) / 2;
        highlightItem.y = ScreenMetrics.getInstance().dpToPixels(-10);
        partTransparentLayout.addClickArea(new PartTransparentLayout.ClickArea(rect.left, rect.top, rect.right, rect.bottom, new PartTransparentLayout.OnClickAreaClickListener() {
            @Override
            public void onClick() {
                showGuideStep3();
            }
        }));
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    public void showGuideStep3() {
        // Reaching this step records the guide as done, so skipping from here on still counts as
        // completed.
        new PrefGuideStatus().markScreenshotTaskDone();
        partTransparentLayout.reset();
        partTransparentLayout.getViewRect(highLightTopLayout, true);

        PartTransparentLayout.HighlightItem highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.guide_screen_02), ScreenMetrics.getInstance().dpToPixels(330), ScreenMetrics.getInstance().dpToPixels(130));
        partTransparentLayout.addHighlight(highlightItem);
        highlightItem.findViewRect(highLightTopLayout, true);
        highlightItem.anchorMode = 3;
        highlightItem.x = ScreenMetrics.getInstance().dpToPixels(20);
        highlightItem.y = ScreenMetrics.getInstance().dpToPixels(10);

        PartTransparentLayout.HighlightItem next_highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.guide_btn_nextstep), ScreenMetrics.getInstance().dpToPixels(84), ScreenMetrics.getInstance().dpToPixels(28));
        partTransparentLayout.addHighlight(next_highlightItem);
        // The next and skip buttons are anchored to the main highlight's bounds, so they must be
        // placed after that highlight has its position. Each button's click area uses its own
        // bounds.
        next_highlightItem.setAnchorRect(new RectF(highlightItem.getLeftPos(), highlightItem.getTopPos(), highlightItem.getRightPos(), highlightItem.getBottomPos()));
        next_highlightItem.anchorMode = 3;
        next_highlightItem.x = ScreenMetrics.getInstance().dpToPixels(220);
        next_highlightItem.y = ScreenMetrics.getInstance().dpToPixels(30);
        PartTransparentLayout.ClickArea next_clickArea = new PartTransparentLayout.ClickArea(next_highlightItem.getLeftPos(), next_highlightItem.getTopPos(), next_highlightItem.getRightPos(), next_highlightItem.getBottomPos(), new PartTransparentLayout.OnClickAreaClickListener() {
            @Override
            public void onClick() {
                showGuideStep4();
            }
        });
        partTransparentLayout.addClickArea(next_clickArea);

        PartTransparentLayout.HighlightItem skip_highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.guide_btn_skip), ScreenMetrics.getInstance().dpToPixels(84), ScreenMetrics.getInstance().dpToPixels(28));
        partTransparentLayout.addHighlight(skip_highlightItem);
        skip_highlightItem.setAnchorRect(new RectF(highlightItem.getLeftPos(), highlightItem.getTopPos(), highlightItem.getRightPos(), highlightItem.getBottomPos()));
        skip_highlightItem.anchorMode = 3;
        skip_highlightItem.x = ScreenMetrics.getInstance().dpToPixels(125);
        skip_highlightItem.y = ScreenMetrics.getInstance().dpToPixels(30);
        PartTransparentLayout.ClickArea skip_clickArea = new PartTransparentLayout.ClickArea(skip_highlightItem.getLeftPos(), skip_highlightItem.getTopPos(), skip_highlightItem.getRightPos(), skip_highlightItem.getBottomPos(), new PartTransparentLayout.OnClickAreaClickListener() {
            @Override
            public void onClick() {
                partTransparentLayout.setVisibility(View.GONE);
            }
        });
        partTransparentLayout.addClickArea(skip_clickArea);

        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    /**
     * Centered explanatory image with next and skip buttons. Next leads to the last step and skip
     * hides the overlay.
     */
    public void showGuideStep4() {
        partTransparentLayout.reset();

        PartTransparentLayout.HighlightItem highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.guide_screen_03), ScreenMetrics.getInstance().dpToPixels(340), ScreenMetrics.getInstance().dpToPixels(240));
        partTransparentLayout.addHighlight(highlightItem);
        highlightItem.x = (ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance().dpToPixels(340)) / 2;
        // Vertical centering uses 310 dp rather than the image's 240 dp height, which lifts the
        // image above true center. For example, 2340 px tall at density 3 gives y = (2340 - 930) /
        // 2 = 705 px.
        highlightItem.y = (ScreenMetrics.getInstance().getRealHeightPixels() - ScreenMetrics.getInstance().dpToPixels(310)) / 2;

        PartTransparentLayout.HighlightItem next_highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.guide_btn_nextstep), ScreenMetrics.getInstance().dpToPixels(84), ScreenMetrics.getInstance().dpToPixels(28));
        partTransparentLayout.addHighlight(next_highlightItem);
        next_highlightItem.setAnchorRect(new RectF(highlightItem.getLeftPos(), highlightItem.getTopPos(), highlightItem.getRightPos(), highlightItem.getBottomPos()));
        next_highlightItem.anchorMode = 3;
        next_highlightItem.x = ScreenMetrics.getInstance().dpToPixels(250);
        next_highlightItem.y = ScreenMetrics.getInstance().dpToPixels(30);
        PartTransparentLayout.ClickArea next_clickArea = new PartTransparentLayout.ClickArea(next_highlightItem.getLeftPos(), next_highlightItem.getTopPos(), next_highlightItem.getRightPos(), next_highlightItem.getBottomPos(), new PartTransparentLayout.OnClickAreaClickListener() {
            @Override
            public void onClick() {
                showGuideStep5();
            }
        });
        partTransparentLayout.addClickArea(next_clickArea);

        PartTransparentLayout.HighlightItem skip_highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.guide_btn_skip), ScreenMetrics.getInstance().dpToPixels(84), ScreenMetrics.getInstance().dpToPixels(28));
        partTransparentLayout.addHighlight(skip_highlightItem);
        skip_highlightItem.setAnchorRect(new RectF(highlightItem.getLeftPos(), highlightItem.getTopPos(), highlightItem.getRightPos(), highlightItem.getBottomPos()));
        skip_highlightItem.anchorMode = 3;
        skip_highlightItem.x = ScreenMetrics.getInstance().dpToPixels(157);
        skip_highlightItem.y = ScreenMetrics.getInstance().dpToPixels(30);
        PartTransparentLayout.ClickArea skip_clickArea = new PartTransparentLayout.ClickArea(skip_highlightItem.getLeftPos(), skip_highlightItem.getTopPos(), skip_highlightItem.getRightPos(), skip_highlightItem.getBottomPos(), new PartTransparentLayout.OnClickAreaClickListener() {
            @Override
            public void onClick() {
                partTransparentLayout.setVisibility(View.GONE);
            }
        });
        partTransparentLayout.addClickArea(skip_clickArea);

        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    /**
     * Final step: the padding is set before the button rectangle is measured. Tapping the
     * highlighted action button hides the overlay and calls launchApp directly, whatever the task
     * type.
     */
    public void showGuideStep5() {
        partTransparentLayout.reset();
        partTransparentLayout.setPaddings(5, 5, 5, 5);
        RectF rect = partTransparentLayout.getViewRect(downloadButton, true);

        PartTransparentLayout.HighlightItem highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.guide_screen_04), ScreenMetrics.getInstance().dpToPixels(240), ScreenMetrics.getInstance().dpToPixels(160));
        partTransparentLayout.addHighlight(highlightItem);
        highlightItem.findViewRect(downloadButton, true);
        highlightItem.anchorMode = 1;
        highlightItem.x = ScreenMetrics.getInstance().dpToPixels(40);
        highlightItem.y = ScreenMetrics.getInstance().dpToPixels(-10);


        PartTransparentLayout.HighlightItem pigHand_highlightItem = new PartTransparentLayout.HighlightItem(BitmapFactory.decodeResource(getResources(),
                R.mipmap.pig_hand_down), ScreenMetrics.getInstance().dpToPixels(54), ScreenMetrics.getInstance().dpToPixels(54));
        partTransparentLayout.addHighlight(pigHand_highlightItem);
        pigHand_highlightItem.findViewRect(downloadButton, true);
        pigHand_highlightItem.anchorMode = 1;
        pigHand_highlightItem.x = ScreenMetrics.getInstance().dpToPixels(260);
        pigHand_highlightItem.y = ScreenMetrics.getInstance().dpToPixels(10);

        partTransparentLayout.addClickArea(new PartTransparentLayout.ClickArea(rect.left, rect.top, rect.right, rect.bottom, new PartTransparentLayout.OnClickAreaClickListener() {
            @Override
            public void onClick() {
                partTransparentLayout.setVisibility(View.GONE);
                launchApp();
            }
        }));
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    /**
     * Turns a slot position into an index within getUploadedPaths by subtracting each earlier slot
     * that has no local image. Example: slots 0 (empty), 1 (picked) and 2 (picked) map position 2
     * to index 1.
     */
    public int toVisibleIndex(int index) {
        if (uploadItemMap != null) {
            for (Map.Entry<Integer, ScreenshotItemHolder> entry : uploadItemMap.entrySet()) {
                ScreenshotItemHolder item = entry.getValue();
                if (!item.hasImage && item.position < index) {
                    index--;
                }
            }
        }
        return index;
    }

    @Override
    public void onDownloadUpdate(DownloadTask task) {
        // The update is posted to the main handler, so the view changes run on the UI thread
        // whatever thread reported the progress.
        MyApp.mainHandler.post(new ScreenshotProgressUpdater(this, task));
    }

    @Override
    public int getRequestCode() {
        // Fixed request code for the storage permission request made through this
        // PermissionCallback.
        return 1110;
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {
        // Without storage access, picked images cannot be read, so the screen closes after the
        // toast.
        ToastUtils.showLong("需要开启访问SD卡权限");
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }


}
