/*
 * Countdown listener for the activity's floatCountdown text: each tick writes the remaining count
 * as formatted by CommonUtil.formatCountdown, and finishing clears the text to empty.
 */
package com.tordator.duck.section_middle;

import com.ff.common.CommonUtil;
import com.ff.common.support.CountDownListener;

class ResetTextCountdownListener implements CountDownListener {
            final SectionMiddleActivity activity;

            ResetTextCountdownListener(SectionMiddleActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onTick(int i) {
                activity.floatCountdown.setText(CommonUtil.formatCountdown(i));
            }

            @Override
            public void onFinish() {
                activity.floatCountdown.setText("");
            }
        }
