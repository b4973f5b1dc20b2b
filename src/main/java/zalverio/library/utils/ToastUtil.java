/*
 * Shows short toasts with AdmAdConfig's context on the main thread.
 */
package zalverio.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import zalverio.library.config.AdmAdConfig;

/** Short toasts with the library's context, from any thread. */
public class ToastUtil {
    public static void show(final String msg) {
        // Read on the calling thread, before posting; with no context nothing is posted.
        final Context context = AdmAdConfig.getInstance().getContext();
        if (context == null) {
            return;
        }
        // Posting to the main looper lets callers on background threads show a toast, which needs
        // a looper thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
