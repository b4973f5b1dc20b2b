/*
 * Delayed task that reaches the rain dialog through the tick listener's owner and closes it.
 */
package com.tordator.duck.section_middle;

class DismissRunnable implements Runnable {
            final CountdownTickListener owner;

            DismissRunnable(CountdownTickListener owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                owner.owner.dialog.dismiss();
            }
        }
