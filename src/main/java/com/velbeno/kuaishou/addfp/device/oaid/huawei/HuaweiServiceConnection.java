/*
 * Receives the bind result for HuaweiServiceConnector, storing the converted service in its
 * idService field and opening its latch for the waiting connect call.
 */
package com.velbeno.kuaishou.addfp.device.oaid.huawei;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velbeno.kuaishou.addfp.android.util.ErrorReporter;

final class HuaweiServiceConnection implements ServiceConnection {
    private HuaweiServiceConnector connector;

    HuaweiServiceConnection(HuaweiServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            this.connector.idService = HuaweiIdStub.asInterface(binder);
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
        } finally {
            // Runs even if conversion throws, so connect stops waiting and, finding idService
            // null, reports failure.
            if (connector.latch != null) {
                connector.latch.countDown();
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        connector.idService = null;
    }
}
