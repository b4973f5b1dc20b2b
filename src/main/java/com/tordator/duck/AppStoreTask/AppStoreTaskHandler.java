/*
 * Decides what happens when the user launches, prepares or lacks the target app of an app store
 * task, acting as the download dialog's action callback. Each branch either hands off to the
 * presenter's rob flow or shows a dialog built from the uninstall_dialog layout, whose buttons are
 * wired to the small click listeners in this package. The activity supplies the presenter, the
 * download task and the context, and the bean supplies the copy text and task flags.
 */
package com.tordator.duck.AppStoreTask;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ff.common.ToastUtils;
import com.ff.common.dialog.DownloadDialog;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;

class AppStoreTaskHandler implements DownloadDialog.Action {
  final AppStoreTaskActivity activity;
  final AppStoreTaskBean     bean;

  AppStoreTaskHandler(AppStoreTaskActivity activity, AppStoreTaskBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public boolean onLaunch() {
    // The rob check here reads the flag from the presenter's task model, while prepare reads it
    // from the bean.
    if (activity.taskPresenter.model.task.needRob()) {
      activity.taskPresenter.startRob(bean);
    } else {
      // Otherwise the download dialog launches the app, and the search keyword is put on the
      // clipboard with a long toast showing the hint.
      DownloadDialog.launch(activity, activity.downloadTask, null);
      ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
      cmb.setPrimaryClip(ClipData.newPlainText(null, bean.copyContent));
      ToastUtils.showLong("关键词已复制\n" + bean.copyHint);
    }
    return true;
  }

  @Override
  public boolean onNotInstalled() {
    View          customView = View.inflate(activity, R.layout.uninstall_dialog, null);
    ImageLoader   loader     = ImageLoader.getInstance();
    // The icon comes from the task's app store logo; the uninstall dialog in prepare uses the
    // download task's icon instead.
    String        url        = ImageLoader.getPrefixedUrl(activity.taskPresenter.model.task.app_store_logo);
    AlertDialog   dialog     = new AlertDialog.Builder(activity).create();
    TextView      title      = customView.findViewById(R.id.tv_title);
    TextView      subTile    = customView.findViewById(R.id.tv_subtitle);
    View          exit       = customView.findViewById(R.id.exit);
    TextView      button     = customView.findViewById(R.id.btn_confirm);

    loader.loadIcon(url, customView.findViewById(R.id.iv), ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
    // Both texts embed the download task's app name, so it has to be set before this dialog is
    // shown.
    title.setText("打开" + activity.downloadTask.appName + "失败");
    subTile.setText("未检测到「" + activity.downloadTask.appName + "」,请点击帮您自动下载,下载后根据提示完成任务");
    button.setText("帮您下载");

    exit.setOnClickListener(new DialogDismissClickListener(this, dialog));
    button.setOnClickListener(new DownloadClickListener(this, dialog));

    // show comes before setContentView because an AlertDialog installs its own layout when first
    // shown, which would replace a view set earlier.
    dialog.show();
    dialog.setContentView(customView);
    // Every path of this method returns true.
    return true;
  }

  @Override
  public boolean prepare() {
    // Rob takes priority over the uninstall check, so a bean needing both only starts the rob.
    if (bean.needRob()) {
      activity.taskPresenter.startRob(bean);
      return true;
    } else if (bean.needUninstall) {
      View          customView = View.inflate(activity, R.layout.uninstall_dialog, null);
      ImageLoader   loader     = ImageLoader.getInstance();
      String        url        = ImageLoader.getPrefixedUrl(activity.downloadTask.iconUrl);
      AlertDialog   dialog     = new AlertDialog.Builder(activity).create();
      TextView      title      = customView.findViewById(R.id.tv_title);
      TextView      subTile    = customView.findViewById(R.id.tv_subtitle);
      View          exit       = customView.findViewById(R.id.exit);
      View          button     = customView.findViewById(R.id.btn_confirm);

      loader.loadIcon(url, customView.findViewById(R.id.iv), ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
      title.setText("需先卸载应用");
      subTile.setText("检测到该设备已安装该应用,\n需先卸载才能继续任务哦~");

      exit.setOnClickListener(new DialogDismissClickListener(this, dialog));
      // Confirm goes to UninstallConfirmClickListener, and exit only closes the dialog.
      button.setOnClickListener(new UninstallConfirmClickListener(this, dialog));

      dialog.show();
      dialog.setContentView(customView);
      return true;
    } else {
      // False only when neither rob nor uninstall applies.
      return false;
    }
  }
}
