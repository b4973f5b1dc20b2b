/*
 * Client-side wrapper over the Huawei open-device-id binder that fetches the id in one synchronous
 * call.
 */
package com.velbeno.kuaishou.addfp.device.oaid.huawei;

import android.os.IBinder;
import android.os.Parcel;

import com.velbeno.kuaishou.addfp.android.util.ErrorReporter;

final class HuaweiIdProxy implements HuaweiIdService {
    private IBinder remote;

    HuaweiIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getId() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token must precede the call so the remote stub accepts the
            // transaction; the reply string is returned after finally recycles both parcels, and
            // any failure yields an empty string.
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            String id = reply.readString();
            return id;
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return "";
    }
}
