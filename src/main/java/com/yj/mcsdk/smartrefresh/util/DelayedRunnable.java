/*
 * Wraps a Runnable with a public delay for whoever schedules it. run executes the wrapped task and
 * clears it only after a normal return, so later calls then do nothing. Any throwable is printed
 * except NoClassDefFoundError.
 */
package com.yj.mcsdk.smartrefresh.util;

public class DelayedRunnable implements Runnable {

    private Runnable runnable;
    public long delay;

    public DelayedRunnable(Runnable runnable, long delay) {
        this.runnable = runnable;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            if (runnable != null) {
                runnable.run();
                runnable = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
