/*
 * Dialog helpers and the Action hooks used by a task app's download button. launch opens the
 * installed app and marks it opened, and confirmDownload asks before a download over mobile data.
 */
package com.ff.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ff.common.CommonUtil;

/** The download/launch dialogs of a task app and the callbacks the app hooks into them. */
public class DownloadDialog {

    /** Hooks of a download button; each returns true when it handled the step itself. */
    public interface Action {
        /** Before anything else (e.g. the task must be grabbed first). */
        boolean prepare();

        /** The app is installed and about to be opened. */
        boolean onLaunch();

        /** The app is not (or no longer) installed; false lets the download go on. */
        boolean onNotInstalled();
    }

    /** Opens the task's installed app and remembers it was opened. */
    public static void launch(Context context, DownloadTask task, String tag) {
        // A null task does nothing.
        if (task == null) return;
        // The _opened flag is written only when the app really opened; isNotOpened reads it back.
        if (CommonUtil.openApp(context, task.packageName)) {
            DownloadTask.getPrefs().edit().putBoolean(task.key + "_opened", true).apply();
        }
    }

    /** Asks before a download over mobile data; confirming starts it unless action.prepare() handles it. */
    public static void confirmDownload(Context context, DownloadTask task, String tag, Action action) {
        // Needs a context that can show a dialog, such as an activity; cancelling only closes it.
        new AlertDialog.Builder(context)
                .setTitle(task.appName)
                .setMessage("当前不是WiFi网络，下载会消耗流量，确定下载吗？")
                .setPositiveButton("下载", new DialogActionListener(action, task, tag))
                .setNegativeButton("取消", new NoOpClickListener())
                .show();
    }
}
