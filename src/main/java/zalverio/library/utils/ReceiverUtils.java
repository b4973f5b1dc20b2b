/*
 * Registers and unregisters broadcast receivers on AdmAdConfig's context; both calls do nothing
 * while that context or the receiver is null.
 */
package zalverio.library.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import zalverio.library.config.AdmAdConfig;

/** (Un)registers the library's status receivers on the app context. */
public class ReceiverUtils {
    public static void register(BroadcastReceiver receiver, String... actions) {
        Context context = AdmAdConfig.getInstance().getContext();
        if (context == null || receiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        // Called with no actions, the filter is empty and the receiver gets no broadcasts.
        for (String action : actions) {
            filter.addAction(action);
        }
        context.registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        Context context = AdmAdConfig.getInstance().getContext();
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
