/*
 * Drives the app update flow. checkUpdate runs VersionCheckTask on the shared executor, which
 * stores the server's answer in the static fields. On the main thread, VersionUpdateRunnable may
 * then call showUpdateDialog. That method builds one custom dialog, keeps it in the static dialog
 * field, and wires the cancel, download and progress listeners to it. download and openUrl are the
 * two actions behind the update button.
 */
package com.tordator.duck.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff.common.dialog.DownloadManager;
import com.ff.common.dialog.DownloadTask;
import com.ff.common.model.DownloadTaskBean;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;

public class UpdateDialogHelper {

    public static String updateType;
    public static int downloadType;
    public static String desc;
    public static boolean downloading;
    /**
     * DismissClickListener and DownloadProgressRunnable cancel the dialog through this field; each
     * showUpdateDialog call replaces it.
     */
    static AlertDialog dialog;


    public static void checkUpdate(final Context mContext, final boolean showMessage) {

        // The indicator is shown only when showMessage is set; VersionCheckTask dismisses it in
        // its finally block either way.
        if (showMessage) {
            LoadingHelper.show(mContext);
        }
       MyApp.getInstance().executor.execute(new VersionCheckTask(mContext, showMessage));
    }

    public static void showUpdateDialog(Context context, final String type, int downloadType, String desc, final String updateUrl) {
        // Any earlier dialog is dismissed so only the newest one stays on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        try {
            // AlertDialog installs its own layout when first shown, so it is shown before
            // setContentView below. If showing throws, the method returns with no view or
            // listeners attached.
            dialog.show();
        } catch (Exception e) {
            return;
        }
        View view = View.inflate(context, R.layout.update_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.title_tv);
        TextView msg_tv = (TextView) view.findViewById(R.id.msg_tv);
        final TextView download_btn = (TextView) view.findViewById(R.id.download_btn);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        ProgressBar download_progress = (ProgressBar) view.findViewById(R.id.download_progress);

        String newVersionCode = "";
        try {
            // The title becomes the installed version code followed by ")", for example "25)" for
            // code 25; if the lookup fails, it stays empty.
            long versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            newVersionCode = versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        title.setText(newVersionCode);
        msg_tv.setText(desc);

        // Type "2" hides the cancel button, and touches outside do nothing, so only a back press
        // can cancel; UpdateCancelListener answers that by exiting.
        if ("2".equals(type)) {
            btn_cancel.setVisibility(View.GONE);
        }
        btn_cancel.setOnClickListener(new DismissClickListener());
        dialog.setOnCancelListener(new UpdateCancelListener(type));
        download_btn.setOnClickListener(new UpdateButtonClickListener(downloadType, context, updateUrl));

        dialog.setContentView(view);

        DownloadManager.getInstance().addListener("updata_dialog", new DownloadProgressListener(context, download_btn, download_progress));

    }

    public static void download(Context context, String updateUrl) {
        // The task is keyed by the app's package name, which DownloadProgressListener and
        // UpdateCancelListener match on.
        DownloadTaskBean mDownloadTaskBean = new DownloadTaskBean("-110",
                context.getPackageName(), context.getPackageName(), updateUrl);
        DownloadTask downloadTask = DownloadManager.createTask(mDownloadTaskBean, "");
        // A task that is already downloading is not started again, so repeated taps do not begin a
        // second transfer.
        if (!downloadTask.isDownloading()) {
            DownloadManager.getInstance().start(downloadTask, null);
        }
    }

    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        MyApp.getInstance().startActivity(intent);
    }


}
