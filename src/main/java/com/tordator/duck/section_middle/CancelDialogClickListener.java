/*
 * Click handler tied to one AlertDialog: any click on the view it is set on closes that dialog.
 */
package com.tordator.duck.section_middle;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
            final SectionMiddleActivity activity;
            final AlertDialog dialog;

            CancelDialogClickListener(SectionMiddleActivity activity, AlertDialog dialog) {
                this.activity = activity;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                // dismiss runs the dialog's dismiss listener, if one is set, but not its cancel
                // listener.
                dialog.dismiss();
            }
        }
