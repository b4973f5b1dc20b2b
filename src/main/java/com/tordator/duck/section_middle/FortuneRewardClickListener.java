/*
 * Click handler for the fortune dialog's reward button: it asks the task manager to claim the red
 * packet with the dialog's id and type code "4", the code DialogBean.isFortuneType checks.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class FortuneRewardClickListener implements View.OnClickListener {
            final SectionMiddleActivity activity;
            final DialogBean dialogBean;

            FortuneRewardClickListener(SectionMiddleActivity activity, DialogBean dialogBean) {
                this.activity = activity;
                this.dialogBean = dialogBean;
            }

            @Override
            public void onClick(View view) {
                activity.taskManager.fetchRedPacket(dialogBean.id, "4");
            }
        }
