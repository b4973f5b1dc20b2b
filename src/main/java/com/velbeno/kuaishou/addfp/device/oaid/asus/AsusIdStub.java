/*
 * Converts the IBinder of a bound id service into an AsusIdService that callers can query.
 */
package com.velbeno.kuaishou.addfp.device.oaid.asus;

import android.os.IBinder;

/** AIDL-style entry: wraps the bound service's binder in a proxy. */
final class AsusIdStub {
    /**
     * The interface token a binder is checked against, and the token a local implementation
     * registers under.
     */
    static final String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";

    private AsusIdStub() {
    }

    /**
     * A null binder gives null. A binder in the same process that already implements the interface
     * is returned as it is; any other binder is wrapped in a new AsusIdProxy.
     */
    static AsusIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof AsusIdService) {
            return (AsusIdService) local;
        }
        return new AsusIdProxy(binder);
    }
}
