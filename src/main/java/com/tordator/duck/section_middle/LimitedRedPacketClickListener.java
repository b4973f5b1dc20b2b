/*
 * Click handler for the time-limited red packet: it claims the packet in
 * modelBean.limitedRedPackage with type code "2", the code DialogBean.isTimeLimitedRedPackage
 * checks.
 */
package com.tordator.duck.section_middle;

import android.view.View;

class LimitedRedPacketClickListener implements View.OnClickListener {
                final SectionMiddleActivity activity;
                final SectionMiddleModelBean modelBean;

                LimitedRedPacketClickListener(SectionMiddleActivity activity, SectionMiddleModelBean modelBean) {
                    this.activity = activity;
                    this.modelBean = modelBean;
                }

                @Override
                public void onClick(View view) {
                    // limitedRedPackage must be non-null when the click happens, or this throws.
                    activity.taskManager.fetchRedPacket(modelBean.limitedRedPackage.id, "2");
                }
            }
