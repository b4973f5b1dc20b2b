/*
 * Supplies the advertising id from the Asus device-id service by handing itself to an
 * AsusServiceConnector as its result listener. connect blocks until the service answers or times
 * out, then calls onIdReceived or reportFailure here, and each of those forwards the outcome to
 * the IdCallback given to the constructor.
 */
package com.velbeno.kuaishou.addfp.device.oaid.asus;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.velbeno.kuaishou.addfp.device.oaid.IdProvider;
import com.velbeno.kuaishou.addfp.device.oaid.IdResultListener;

import oaid.sdk.core.api.id.callback.IdCallback;

public final class AsusIdProvider implements IdProvider, IdResultListener {
    private IdCallback callback;
    private AsusServiceConnector connector;
    private String oaid = "";
    private String pendingOaid = "";
    private String cachedOaid = "";
    private boolean limitAdTracking = false;


    public AsusIdProvider(Context context, IdCallback callback) {
        this.callback = callback;
        this.connector = new AsusServiceConnector(context);
    }

    @Override
    public final void init(IdCallback idCallback) {
        // The result goes to the callback stored by the constructor, not to the idCallback
        // argument.
        connector.connect(this);
    }

    @Override
    public final void onIdReceived(String id) {
        this.oaid = id;
        // An empty id triggers no callback from this method.
        if (!TextUtils.isEmpty(this.oaid)) {
            this.callback.onResult(true, this);
        }
    }

    @Override
    public final boolean isSupported() {
        // Always false, and isTrackingLimited likewise always reports false.
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final String getOaid() {
        return this.oaid;
    }

    @Override
    public final boolean isTrackingLimited() {
        return false;
    }

    @Override
    public final void shutdown() {
        if (connector != null) {
            connector.unbind();
        }
    }

    @Override
    public final void reportFailure() {
        if (callback != null) {
            callback.onResult(false, this);
        }
    }
}
