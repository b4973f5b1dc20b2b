/*
 * Builds and shows a new AlertDialog on each show call. Button labels can be changed with the
 * setters beforehand, and each button hands the click to the callback.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Asks the user to uninstall the local copy of an app before the task's download. */
public class UninstallDialog {
    private final Activity activity;
    private final String title;
    private final String message;
    private final UninstallCallback callback;
    /**
     * Default labels, used unless the setters change them before show.
     */
    private String sureText = "\u786e\u5b9a";
    private String cancelText = "\u53d6\u6d88";

    public interface UninstallCallback {
        void onCancel();

        void onSure();
    }

    public UninstallDialog(Activity activity, String title, String message, UninstallCallback callback) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.callback = callback;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * Nothing appears for a finishing activity. The dialog stays cancelable and no reference to it
     * is kept, so closing it with back calls neither callback, and this class cannot dismiss it.
     */
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // callback is not null-checked, so it must be non-null whenever the dialog
                        // is shown.
                        callback.onSure();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
