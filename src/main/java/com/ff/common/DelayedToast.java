/*
 * Shows a short toast on the host handler, then reposts the same runnable every 2 s until its own
 * counter runs out.
 */
package com.ff.common;

import android.widget.Toast;

import com.ff.common.host.HostHolder;

/** Keeps a toast on screen for about the given number of seconds by re-showing it. */
public class DelayedToast {

    public static void showDelayedToast(final String msg, final int seconds) {
        HostHolder.getHost().getHandler().post(new Runnable() {
            // One show per 2 s, rounded up. For example, 5 s gives (5+1)/2 = 3 shows, and 0 or
            // negative seconds still give one.
            int left = Math.max(1, (seconds + 1) / 2);

            @Override
            public void run() {
                Toast.makeText(HostHolder.getHost().getContext(), msg, Toast.LENGTH_SHORT).show();
                if (--left > 0) {
                    HostHolder.getHost().getHandler().postDelayed(this, 2000);
                }
            }
        });
    }
}
