/*
 * Dismiss listener that clears the task manager's dialog-showing flag whenever the dialog it is
 * attached to closes, whether by button, back key or code.
 */
package com.tordator.duck.section_middle;

import android.content.DialogInterface;

class LotteryDismissListener implements DialogInterface.OnDismissListener {
            final SectionMiddleActivity activity;

            LotteryDismissListener(SectionMiddleActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                activity.taskManager.setDialogShowing(false);
            }
        }
