/*
 * Binds to the Asus device-id service and turns the bind outcome into a single listener call.
 * connect stores the listener, binds, then waits up to 10 seconds on a one-shot latch that
 * AsusServiceConnection releases once the service arrives; notifyResult then reads the id from the
 * service or reports failure. The service field and the latch are shared with the connection class
 * in this package.
 */
package com.velbeno.kuaishou.addfp.device.oaid.asus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.velbeno.kuaishou.addfp.device.oaid.IdResultListener;
import com.velbeno.kuaishou.addfp.android.util.ErrorReporter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AsusServiceConnector {
    private Context context;
    private ServiceConnection connection = new AsusServiceConnection(this);
    /**
     * Counts down only once, so a second connect on the same instance does not wait.
     */
    CountDownLatch latch = new CountDownLatch(1);
    private IdResultListener listener;
    public AsusIdService service;

    public AsusServiceConnector(Context context) {
        this.context = context;
    }

    private void notifyResult(boolean success) {
        try {
            String id;
            if (success) {
                id = this.service.getId();
                if (!TextUtils.isEmpty(id)) {
                    this.listener.onIdReceived(id);
                    return;
                }
            }
            this.listener.reportFailure();
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
        }
    }

    public final void unbind() {
        if ((this.connection != null) && (this.context != null)) {
            this.context.unbindService(this.connection);
        }
    }

    public final void connect(IdResultListener resultListener) {
        try {
            this.listener = resultListener;
            Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
            ComponentName componentName = new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
            intent = new Intent(intent);
            intent.setComponent(componentName);
            if (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
                // bindService callbacks arrive on the main thread, so connect must run on another
                // thread for the latch to open before the 10-second timeout.
                this.latch.await(10L, TimeUnit.SECONDS);
                if (service == null) {
                    notifyResult(false);
                } else {
                    notifyResult(true);
                }
            } else {
                notifyResult(false);
            }
        } catch (Throwable throwable) {
            notifyResult(false);
        }
    }
}
