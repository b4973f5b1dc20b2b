/*
 * Converts the IBinder of a bound id service into a HuaweiIdService for callers that need the id.
 */
package com.velbeno.kuaishou.addfp.device.oaid.huawei;

import android.os.IBinder;

/** AIDL-style entry: wraps the bound service's binder in a proxy. */
final class HuaweiIdStub {
    /**
     * The token queryLocalInterface looks up to find a same-process implementation.
     */
    static final String DESCRIPTOR = "com.huawei.msa.SupplementaryDID.IDidAidlInterface";

    private HuaweiIdStub() {
    }

    /**
     * Returns null for a null binder. A local implementation found under DESCRIPTOR is used
     * directly; otherwise a HuaweiIdProxy wraps the remote binder.
     */
    static HuaweiIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof HuaweiIdService) {
            return (HuaweiIdService) local;
        }
        return new HuaweiIdProxy(binder);
    }
}
