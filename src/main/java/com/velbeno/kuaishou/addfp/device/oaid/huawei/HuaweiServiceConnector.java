/*
 * Binds to the open-device-id service in the Huawei account package and converts the outcome into
 * one call on an IdResultListener. connect records the listener, binds, and waits up to 10 seconds
 * on a one-shot latch that HuaweiServiceConnection releases after setting idService; notifyResult
 * then asks the service for the id. A bind refusal, a timeout with no service, or an empty id each
 * end in reportFailure.
 */
package com.velbeno.kuaishou.addfp.device.oaid.huawei;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.velbeno.kuaishou.addfp.device.oaid.IdResultListener;
import com.velbeno.kuaishou.addfp.android.util.ErrorReporter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class HuaweiServiceConnector {
    private IdResultListener callback;
    private Context context;
    private ServiceConnection connection = new HuaweiServiceConnection(this);
    HuaweiIdService idService = null;
    /**
     * One-shot: after its single count-down, a repeated connect on this instance returns from
     * await immediately.
     */
    CountDownLatch latch = new CountDownLatch(1);

    public HuaweiServiceConnector(Context context) {
        this.context = context;
    }

    /**
     * A bound service that returns an empty id is reported to the listener through reportFailure.
     */
    private void notifyResult(boolean success) {
        try {
            String id;
            if (success) {
                id = idService.getId();
                if (!TextUtils.isEmpty(id)) {
                    callback.onIdReceived(id);
                } else {
                    callback.reportFailure();
                }
            } else {
                callback.reportFailure();
            }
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
            this.callback = resultListener;
            Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
            intent.setPackage("com.huawei.hwid");
            if (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
                // Service connection callbacks are posted to the main thread, so calling connect
                // there would hold them until this wait expires.
                this.latch.await(10L, TimeUnit.SECONDS);
                if (idService == null) {
                    notifyResult(false);
                } else {
                    notifyResult(true);
                }
            } else {
                notifyResult(false);
            }
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
            notifyResult(false);
        }
    }
}
