/*
 * Wraps an AlertDialog with a fixed title and message. show opens it with a default sure label,
 * showResult reopens it with another label, and both buttons call whichever callback is set at the
 * moment of the click.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/** A yes/no prompt; after showResult the sure button carries the result text and the current callback. */
public class ConfirmDialog {
    private final Activity activity;
    private final String title;
    private final String message;
    /**
     * Read at click time, so setCallback also reaches a dialog that is already showing; when it is
     * null the buttons only close the dialog.
     */
    private ConfirmCallback callback;
    /**
     * The last dialog opened; dismiss acts only on this one.
     */
    private AlertDialog dialog;

    public interface ConfirmCallback {
        void onCancel();

        void onSure();
    }

    public ConfirmDialog(Activity activity, String title, String message, ConfirmCallback callback) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.callback = callback;
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    /** Shows the prompt under the app's name (the icon url is not loaded). */
    public void show(String appName, String iconUrl) {
        open(TextUtils.isEmpty(title) ? appName : title, message, "\u53bb\u5f00\u542f");
    }

    /** Replaces the prompt with a second step whose sure button says text. */
    public void showResult(String text) {
        // Uses the constructor's title even when show fell back to the app name, so with an empty
        // title the second step has no heading.
        dismiss();
        open(title, message, text);
    }

    private void open(String head, String body, String sure) {
        // A finishing activity gets no dialog, and dialog keeps its previous value.
        if (activity.isFinishing()) {
            return;
        }
        // Not cancelable, so back presses and outside taps do not close it; the user has to press
        // one of the buttons.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(head)
                .setMessage(body)
                .setCancelable(false)
                .setPositiveButton(sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onSure();
                        }
                    }
                })
                .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
