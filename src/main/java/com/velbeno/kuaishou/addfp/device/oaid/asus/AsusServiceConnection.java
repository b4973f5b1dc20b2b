/*
 * Receives the bind result for AsusServiceConnector, storing the converted service in its field
 * and releasing its latch so the waiting connect call can go on.
 */
package com.velbeno.kuaishou.addfp.device.oaid.asus;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AsusServiceConnection implements ServiceConnection {
    private AsusServiceConnector connector;

    AsusServiceConnection(AsusServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            this.connector.service = AsusIdStub.asInterface(binder);
        } catch (Throwable throwable) {
            // ignored, the latch is still released below
        } finally {
            // Counting down even when conversion throws lets connect stop waiting at once; it then
            // sees a null service and reports failure.
            if (connector.latch != null) {
                connector.latch.countDown();
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.connector.service = null;
    }
}
