/*
 * Toast helpers whose short, long and default variants all end in showToast with a Toast duration.
 * showToast builds the toast from the host's context and makes sure it is shown on the main
 * looper.
 */
package com.ff.common;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.ff.common.host.HostHolder;

public class ToastUtils {

    public static void showLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showShort(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * The context argument is not used; the toast still uses the host's context.
     */
    public static void show(Context context, String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /** Shows on the main thread whatever thread calls it. */
    public static void showToast(final String msg, final int duration) {
        // A null message shows nothing, so callers need no null check.
        if (msg == null) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HostHolder.getHost().getContext(), msg, duration).show();
            }
        };
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // host handler and shows later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HostHolder.getHost().getHandler().post(r);
        }
    }
}
