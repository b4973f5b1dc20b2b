/*
 * Shows one task item: its icon, name, rewards and countdown, plus either the operation request or
 * the reward timeline. It also drives the item's download button. The item travels as a
 * Serializable fragment argument and is cached lazily by getTaskItem. loadTask shows a
 * non-cancelable fetching dialog and runs LoadTaskRunnable on the app executor;
 * ReportResultRunnable later calls dismissFetchingDialog and handleResponse on the main thread.
 * Download progress arrives through a DownloadManager listener registered in onStart and removed
 * in onDestroy, and each report is posted to the main handler.
 */
package com.tordator.duck.task;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.SimpleDialog;
import com.ff.common.download.DownloadClickListener;
import com.ff.common.dialog.DownloadManager;
import com.ff.common.dialog.DownloadTask;
import com.ff.common.model.DownloadTaskBean;
import com.ff.common.model.TaskManageTaskItem;
import com.ff.common.support.CountDownListener;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.ScreenshotTaskDetailsActivity;
import com.tordator.duck.activity.TaskManageActivity;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.customerview.CountDownTextView;
import com.tordator.duck.adapter.StageProgressAdapter;
import com.tordator.duck.hook.ClickListenerHook;
import com.tordator.duck.utils.RewardDialogHelper;

public class TaskItemFragment2 extends Fragment
    implements View.OnClickListener, CountDownListener, DownloadManager.OnProgressListener {

  /**
   * Set only by newInstance; when the framework recreates the fragment it restores the arguments
   * but not this field.
   */
  TaskManageSignFragment owner;
  View rootView;
  /**
   * Lazily filled from the "item" argument; read it through getTaskItem so the cache is populated.
   */
  TaskManageTaskItem taskItem;

  ImageView iconView;
  ImageView noRemainIconView;

  TextView nameView;
  TextView titleView;

  CountDownTextView remainTimeView;
  TextView requestView;

  View operationLayout;
  ListView timelineList;

  TextView rewardView;
  TextView totalRewardView;

  View todayStatusLayout;

  View screenshotLayout;
  View downloadLayout;
  TextView downloadButton;
  ProgressBar downloadProgress;
  /**
   * Created in bindDownload; its callback is a TaskLaunchCallback for this fragment.
   */
  DownloadClickListener downloadBtnHelper;
  /**
   * Bound in bindDownload; PauseDownloadGuard reads it on every intercepted button click.
   */
  DownloadTask downloadTask;

  TextView relativeRewardView;

  private void hideOperationLayout() {
    operationLayout.setVisibility(View.GONE);
  }

  private void hideTimeline() {
    timelineList.setVisibility(View.GONE);
  }

  /**
   * Any failure, such as a host activity that is not a TaskManageActivity, is swallowed and leaves
   * the screen as it is.
   */
  final void returnToManage() {
    try {
          ((TaskManageActivity) getActivity()).stopAllTabs();
      }
    catch (Exception e1)
      {
      }
  }

  private void showOperationLayout() {
    operationLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Builds a fresh adapter from the item's timeline on every call instead of reusing
   * timelineAdapter.
   */
  private void showTimeline() {
    timelineList.setVisibility(View.VISIBLE);
    timelineAdapter = new StageProgressAdapter(getTaskItem().timeline);
    timelineList.setAdapter(timelineAdapter);
  }

  StageProgressAdapter timelineAdapter;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    TaskManageTaskItem item = getTaskItem();

    ImageLoader.getInstance()
        .loadIcon(
            ImageLoader.getPrefixedUrl(item.image_thumb), iconView,
            ImageLoader.HEADPICSIZE, ImageLoader.HEADPICSIZE, false);

    nameView.setText(item.name);
    titleView.setText(item.title);

    noRemainIconView.setVisibility(View.GONE);
    todayStatusLayout.setVisibility(View.GONE);
    requestView.setText(item.today_operation_request);

    rewardView.setText(item.today_reward);
    totalRewardView.setText("任务总奖励" + item.got_reward);

    // Binding runs before the status branches, so the text and enabled state they set are applied
    // after the click listener and guard are attached.
    bindDownload(getTaskItem().getDownloadTaskBean());

    if (item.haveLevelMultiple()) {
      levelLayout.setVisibility(View.VISIBLE);
      levelView.setText("LV." + item.multipliedLevel);
    } else {
      levelLayout.setVisibility(View.GONE);
    }

    // Re-enabled first so each bind starts from an enabled button; only the finished-today and
    // no-remain branches disable it again.
    downloadButton.setEnabled(true);
    // A non-zero status shows the timeline instead of the operation request; status 0 shows the
    // request unless the item has no remaining slots.
    if (item.status != 0) {
      if (getTaskItem().isFinishedToday()) {
        downloadButton.setText("明日00:00开始");
        downloadButton.setEnabled(false);
        downloadProgress.setProgress(0);
      }
      showTimeline();
      hideOperationLayout();
    } else {
      showOperationLayout();
      hideTimeline();

      if (getTaskItem().needRob()) {
        downloadButton.setText("开始赚钱");
      }
      // For an item that is not in progress, no remaining slots show the timeline with a disabled
      // button. It reads the tomorrow-midnight text when isSignTaskNoRemainForever is true and the
      // next-hour text otherwise. With slots left, the bar is filled to 100.
      if (!item.isDoing()) {
        if (item.isSignTaskNoRemain()) {
          downloadProgress.setProgress(0);
          showTimeline();
          hideOperationLayout();
          if (item.isSignTaskNoRemainForever()) {
            downloadButton.setText("明日00:00开始");
            downloadButton.setEnabled(false);
          } else {
            downloadButton.setText("下个整点开始");
            downloadButton.setEnabled(false);
          }
        } else {
          downloadProgress.setProgress(100);
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_relative_screenshot_task:
        // Opens the related screenshot task only when the item has one, passing its numeric id as
        // a string extra.
        if (getTaskItem().haveRelativeScreenshot()) {
          Intent intent = new Intent(getActivity(), ScreenshotTaskDetailsActivity.class);
          intent.putExtra("id", "" + getTaskItem().relative_screenshot_task_id);
          getActivity().startActivity(intent);
        }
        break;
      case R.id.btn_task_rewards_detail:
        RewardDialogHelper.showRewardsDialog(
            getActivity(), getTaskItem().total_reward, getTaskItem().timeline);
        break;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {

      // Only inflates and looks up views; onActivityCreated binds data and relies on every field
      // assigned here, including levelLayout and levelView declared further down.
      rootView = inflater.inflate(R.layout.sign_task_item_fragment, container, false);

      iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
      noRemainIconView = (ImageView) rootView.findViewById(R.id.iv_icon_task_no_remain);

      titleView = (TextView) rootView.findViewById(R.id.tv_title);
      rewardView = (TextView) rootView.findViewById(R.id.tv_reward);
      nameView = (TextView) rootView.findViewById(R.id.tv_name);
      remainTimeView = (CountDownTextView) rootView.findViewById(R.id.tv_remain_time);

      requestView = (TextView) rootView.findViewById(R.id.tv_task_request);

      levelLayout = rootView.findViewById(R.id.layout_level_multiple);
      levelView = (TextView) rootView.findViewById(R.id.tv_level);

      screenshotLayout = rootView.findViewById(R.id.layout_relative_screenshot_task);

      todayStatusLayout = rootView.findViewById(R.id.layout_today_status);
      operationLayout = rootView.findViewById(R.id.layout_operation_request);

      totalRewardView = (TextView) rootView.findViewById(R.id.tv_reward_total);

      timelineList = (ListView) rootView.findViewById(R.id.lv);

      downloadLayout = rootView.findViewById(R.id.download_layout);
      downloadButton = (TextView) rootView.findViewById(R.id.download_btn);
      downloadProgress = (ProgressBar) rootView.findViewById(R.id.download_progress);
      relativeRewardView = ((TextView) rootView.findViewById(R.id.tv_relative_screenshot_task_reward));

      screenshotLayout.setOnClickListener(this);

      rootView.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);



    return rootView;
  }

  @Override
  public void onDestroy() {
      super.onDestroy();
      // The key must match the one built in onStart, or the listener is not removed.
      DownloadManager.getInstance().removeListener("signTaskItemFragment" + getTaskItem().id);
  }

  @Override
  public void onFinish() {
    // End callback of CountDownListener; it goes through the same exit as the dialog buttons.
    returnToManage();
  }

  @Override
  public void onResume() {
      super.onResume();
      // The item holds this fragment as its callback only between onResume and onStop, which
      // clears it.
      getTaskItem().callBack = this;
    }

  @Override
  public void onStart() {
      super.onStart();
      // The listener key combines a fixed prefix with the task id, so each task's fragment
      // registers under its own key.
      DownloadManager.getInstance().addListener("signTaskItemFragment" + getTaskItem().id, this);
  }

  @Override
  public void onStop() {
      super.onStop();
      getTaskItem().callBack = null;
  }

  /**
   * Created on the first showFetchingDialog call and reused afterwards.
   */
  private AlertDialog fetchingDialog = null;

  TextView levelView;

  View levelLayout;

  public static TaskItemFragment2 newInstance(TaskManageSignFragment signFragment, TaskManageTaskItem item) {

      TaskItemFragment2 taskItemFragment = new TaskItemFragment2();
    // owner is assigned directly and is not stored in the arguments bundle.
    taskItemFragment.owner = signFragment;

      Bundle args = new Bundle();
      args.putSerializable("item", item);
    taskItemFragment.setArguments(args);
    return taskItemFragment;
  }

  TaskManageTaskItem getTaskItem() {
    if (taskItem == null) {
      // getArguments must be non-null here, which holds for instances made by newInstance.
      taskItem = (TaskManageTaskItem) getArguments().getSerializable("item");
    }
    return taskItem;
  }

  public void dismissFetchingDialog() {
    if (fetchingDialog != null) {
      fetchingDialog.dismiss();
    }
  }

  public void showFetchingDialog() {
    if (fetchingDialog == null) {
      // The dialog is shown before setContentView because AlertDialog installs its own layout on
      // first show, which would replace a view set earlier. It is non-cancelable, so only
      // dismissFetchingDialog hides it.
      View root = View.inflate(getContext(),
          R.layout.task_fetching_layout, null);
      fetchingDialog = new AlertDialog.Builder(getActivity()).create();
      fetchingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      fetchingDialog.setCancelable(false);
      fetchingDialog.show();
      fetchingDialog.setContentView(root);
    } else if (!fetchingDialog.isShowing()) {
      fetchingDialog.show();
    }
  }

  public void bindDownload(DownloadTaskBean bean) {
      // Each call creates a new task and click listener; the task's default text is set to the
      // start-earning label.
      downloadTask = DownloadManager.createTask(bean, getTaskItem().type);

      downloadTask.setDefaultText("开始赚钱");

      downloadBtnHelper =
          new DownloadClickListener(downloadTask, downloadButton, downloadProgress, getTaskItem().type);

      downloadButton.setOnClickListener(downloadBtnHelper);

      downloadBtnHelper.setCallback(new TaskLaunchCallback(this));

      // The guard returns true only while downloadTask is downloading, and then shows its
      // confirmation dialog.
      ClickListenerHook.hookOnClickWithInterceptor(downloadButton, new PauseDownloadGuard(this));

    }

  public void loadTask() {
      showFetchingDialog();
    // The fetching dialog stays up until ReportResultRunnable dismisses it on the main thread.
    MyApp.getInstance().executor.execute(new LoadTaskRunnable(this));
    }

  public void handleResponse(Bundle bundle) {
    // The result code is a string under ISSUCCESS, so codes are compared as text, e.g. "401".
    String code = bundle.getString("ISSUCCESS");
    if ("407".equals(code)) {
      showInvalidDialog("该任务已超时");
    } else if ("401".equals(code)) {
      showInvalidDialog("目前任务份数已抢完，下一时段开始。");
    } else if ("402".equals(code)) {
      showInvalidDialog("目前任务份数已抢完，您可稍后再来看看");
    } else if ("task_uninstalled".equals(code)) {
      SimpleDialog dialog = new SimpleDialog(getActivity());
      dialog.setTitleText("检测到《" + getTaskItem().name + "》已被卸载");
      dialog.setTitleColor(Color.parseColor("#FF7A29"));
      dialog.setSubTitle("任务期间,请勿卸载应用,卸载将导致任务失败无法获得后续奖励");
      dialog.setConfirmButton("知道了", new ConfirmDismissListener(this, dialog));
      dialog.show();
    } else if ("200".equals(code)) {
        getTaskItem().setIsDoing();
      downloadButton.performClick();
    } else {
      // Unknown codes show the server MSG, falling back to a network-error text when it is empty.
      String msg = bundle.getString("MSG");
      if (CommonUtil.isEmpty(msg)) {
        msg = "网络异常！";
      }
      ToastUtils.showLong(msg);
    }
  }

  private void showInvalidDialog(String str) {

    // Uses the same show-then-setContentView order as the fetching dialog; a new dialog is built
    // on every call.
    View root = View.inflate(getContext(), R.layout.qtask_invalid_dialog, null);
    AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
    ((TextView) root.findViewById(R.id.hint_text)).setText(str);

    TextView okBtn = (TextView) root.findViewById(R.id.ok_btn);
    okBtn.setOnClickListener(new InvalidDialogOkListener(this, dialog));
    dialog.show();
    dialog.setContentView(root);
  }

  @Override
  public void onTick(int elapseSeconds) {
      // The countdown text is recolored and given its remaining-time prefix on every tick.
      String remainTime = CommonUtil.formatCountdown(elapseSeconds);
      remainTimeView.setTextColor(Color.parseColor("#f9a61a"));
      remainTimeView.setText("剩余时间:" + remainTime);
    }

  @Override
  public void onProgress(DownloadTask task) {
    // View updates are posted to the main handler instead of being applied in this callback.
    MyApp.mainHandler.post(new DownloadProgressRunnable(this, task));
  }
}
