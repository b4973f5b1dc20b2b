/*
 * A single static sink that logs a throwable at warning level, with its stack trace, under the tag
 * "addfp". The private constructor prevents instances.
 */
package com.velbeno.kuaishou.addfp.android.util;

import android.util.Log;

/** Where the device-id code sends the failures it swallows: the log, with the stack trace. */
public final class ErrorReporter {
    private static final String TAG = "addfp";

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        Log.w(TAG, "device id failure", throwable);
    }
}
