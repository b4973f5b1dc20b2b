/*
 * Callback for one id query: onIdReceived with the id, or reportFailure. It extends IInterface so
 * it can travel as a binder interface.
 */
package com.velbeno.kuaishou.addfp.device.oaid;

import android.os.IInterface;

/** Result of one vendor id service query. */
public interface IdResultListener extends IInterface {
    void onIdReceived(String id);

    void reportFailure();
}
