/*
 * Client-side wrapper over the Asus service binder that fetches the id with one synchronous
 * transaction.
 */
package com.velbeno.kuaishou.addfp.device.oaid.asus;

import android.os.IBinder;
import android.os.Parcel;

import com.velbeno.kuaishou.addfp.android.util.ErrorReporter;

final class AsusIdProxy implements AsusIdService {
    private IBinder remote;

    AsusIdProxy(IBinder remote) {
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
        String id = "";
        try {
            // Sends transaction 1 with an empty request and blocks for the reply; readException
            // rethrows a remote failure, which is reported while the method returns the empty
            // default.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            id = reply.readString();
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
        } finally {
            reply.recycle();
            data.recycle();
        }
        return id;
    }
}
