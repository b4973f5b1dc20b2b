/*
 * Wraps an AlertDialog with a custom layout on a transparent background. Taps on the root view go
 * to the listener from setClickListener, and the close button dismisses the dialog. Callers set
 * the listener, then call show.
 */
package com.tordator.duck.daily_red_package;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.tordator.duck.R;

public class RewardDialog {
    Activity activity;
    AlertDialog dialog;
    View dialogView;
    View rootView;
    View closeButton;
    View.OnClickListener clickListener;

    public RewardDialog(Activity activity) {
        this.activity = activity;

        RewardDialog.this.dismiss();
        dialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();
        // Neither outside touches nor the back key close it, so it ends only through dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparency_drawable);

        dialogView = View.inflate(activity, R.layout.daily_red_package_dialog, null);
        rootView = dialogView.findViewById(R.id.root);
        closeButton = dialogView.findViewById(R.id.btn_close);
        rootView.setOnClickListener(new DialogRootClickListener(this));
        closeButton.setOnClickListener(new DialogCloseClickListener(this));
    }

    public AlertDialog show() {
        dialog.show();
        // Content is set after show so the custom view replaces the window content that the
        // AlertDialog installs when first shown.
        dialog.setContentView(dialogView);
        return dialog;
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
