/*
 * Supplies the Huawei advertising id from two sources in turn: a value in global system settings,
 * read first on Android 7.0 and later, and then the open-device-id service reached through
 * HuaweiServiceConnector. Each new nonempty id is stored and announced to the constructor's
 * IdCallback, and the stored id and tracking flag stay readable afterwards through getOaid and
 * isTrackingLimited.
 */
package com.velbeno.kuaishou.addfp.device.oaid.huawei;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import com.velbeno.kuaishou.addfp.device.oaid.IdProvider;
import com.velbeno.kuaishou.addfp.device.oaid.IdResultListener;
import com.velbeno.kuaishou.addfp.android.util.ErrorReporter;

import oaid.sdk.core.api.id.callback.IdCallback;

public final class PpsIdProvider implements IdProvider, IdResultListener {
    private IdCallback callback;
    private Context context;
    private HuaweiServiceConnector connector;
    private String oaid = "";
    private String pendingOaid = "";
    private String cachedOaid = "";
    private boolean limitAdTracking = false;

    public PpsIdProvider(Context context, IdCallback callback) {
        this.context = context;
        this.callback = callback;
        this.connector = new HuaweiServiceConnector(context);
    }

    @Override
    public final void init(IdCallback idCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Any failure reading the setting is swallowed so the service lookup below still
                // runs.
                String ppsOaid = Settings.Global.getString(this.context.getContentResolver(), "pps_oaid");
                if (!TextUtils.isEmpty(ppsOaid)) {
                    this.oaid = ppsOaid;
                    this.limitAdTracking = true;
                    if (this.callback != null) {
                        this.callback.onResult(this.limitAdTracking, this);
                    }
                }
            } catch (Throwable ignored) {}
        }
        // Runs even after a settings hit, so the callback may fire a second time with the
        // service's id.
        this.connector.connect(this);
    }

    @Override
    public final void onIdReceived(String id) {
        try {
            // Skips a repeat: if settings gave "abc" and the service also returns "abc", no second
            // callback fires; "xyz" would replace the id and fire again.
            if ((!TextUtils.isEmpty(id)) && (id.equals(this.oaid))) {
                return;
            }
            this.oaid = id;
            if (!TextUtils.isEmpty(this.oaid))
            {
                // The flag doubles as the success value passed to onResult and is set whenever a
                // nonempty id is stored.
                this.limitAdTracking = true;
                if (this.callback != null)
                {
                    this.callback.onResult(this.limitAdTracking, this);
                    return;
                }
            }
            else
            {
                if (this.callback != null)
                {
                    // An empty id is reported with a null provider.
                    this.callback.onResult(false, null);
                    return;
                }
            }
        }
        catch (Throwable throwable)
        {
            ErrorReporter.report(throwable);
        }
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final String getOaid()
    {
        return this.oaid;
    }

    @Override
    public final boolean isTrackingLimited()
    {
        return this.limitAdTracking;
    }

    @Override
    public final void shutdown()
    {
        if (this.connector != null) {
            this.connector.unbind();
        }
    }

    @Override
    public final void reportFailure()
    {
        if (this.callback != null) {
            this.callback.onResult(false, this);
        }
    }
}
