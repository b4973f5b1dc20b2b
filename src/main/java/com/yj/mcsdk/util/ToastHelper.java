/*
 * Shows toasts from any thread by posting the work to the main looper. The shared toast field
 * keeps at most one of this helper's toasts on screen.
 */
package com.yj.mcsdk.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yj.mcsdk.manager.ActivityTracker;

/**
 * Toasts on the main thread. show is for the user; hide is the debug toast, shown only while
 * the SDK log is on.
 */
public class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last toast made. It is read and written only inside runnables posted to the main
     * looper, so no locking is needed.
     */
    private Toast toast;

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /** duration: Toast.LENGTH_SHORT or LENGTH_LONG. */
    public void show(final CharSequence text, final int duration) {
        // Null text is dropped before anything is posted. Empty text still shows an empty toast.
        if (text == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous toast first makes quick successive calls replace each
                // other instead of queueing.
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(ActivityTracker.getApplicationContext(), text, duration);
                toast.show();
            }
        });
    }

    public void hide(CharSequence text) {
        Logger.log(text);
        if (Logger.debugEnabled) {
            show(text);
        }
    }
}
