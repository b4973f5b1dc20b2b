// Stand-in for the MSA OAID SDK (not served on Maven Central): this device has no OAID service, so the listener hears "not supported" with empty ids.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    /** The MSA code for a device without OAID support. */
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * Ignores the context and the logging flag; the MSA SDK queries the device's identifier
     * service.
     */
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public String getOAID() {
                    return "";
                }
            });
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
