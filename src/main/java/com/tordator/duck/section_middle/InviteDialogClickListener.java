/*
 * Click handler that opens the invite screen and then closes the dialog it was built with.
 */
package com.tordator.duck.section_middle;

import android.app.AlertDialog;
import android.view.View;

import com.tordator.duck.activity.InviteActivity;

class InviteDialogClickListener implements View.OnClickListener {
            final SectionMiddleActivity activity;
            final AlertDialog dialog;

            InviteDialogClickListener(SectionMiddleActivity activity, AlertDialog dialog) {
                this.activity = activity;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                // The clicked view's context, not the stored activity, starts the screen, and the
                // string tag is passed to InviteActivity unchanged.
                InviteActivity.launch(view.getContext(), "notmaintabactivity");
                dialog.dismiss();
            }
        }
