/*
 * Click handler holding one AlertDialog and closing it on any click of the view it is set on.
 */
package com.tordator.duck.section_middle;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
            final SectionMiddleActivity activity;
            final AlertDialog dialog;

            DismissDialogClickListener(SectionMiddleActivity activity, AlertDialog dialog) {
                this.activity = activity;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                // dismiss runs the dialog's OnDismissListener, if one is set, but not its cancel
                // listener.
                dialog.dismiss();
            }
        }
