/*
 * Drives the second countdown of the red packet rain dialog: each tick shows the seconds left, and
 * on finish it claims the packet with type code "3" and then closes the dialog one second later.
 */
package com.tordator.duck.section_middle;

import com.ff.common.host.HostHolder;
import com.ff.common.support.CountDownListener;

class CountdownTickListener implements CountDownListener {
            final RedPacketRainCountdown owner;

            CountdownTickListener(RedPacketRainCountdown owner) {
                this.owner = owner;
            }

            @Override
            public void onTick(int i) {
                owner.countdownView.setText(i + "s");
            }

            @Override
            public void onFinish() {
                // If the dialog was already closed, no claim is made and nothing is scheduled.
                if(!owner.dialog.isShowing()) return;
                owner.activity.taskManager.fetchRedPacket(owner.bean.id, "3");
                HostHolder.getHost().getHandler().postDelayed(new DismissRunnable(CountdownTickListener.this), 1000);
            }
        }
