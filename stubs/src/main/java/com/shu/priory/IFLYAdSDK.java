// Stand-in for the iFlytek (shu.priory) ad SDK (not served on Maven Central): init succeeds.
package com.shu.priory;

import android.content.Context;

public class IFLYAdSDK {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
