/*
 * Starts the three ad manager singletons in a fixed order, so each one runs its own SDK setup.
 */
package com.valnebex.lib;

import android.content.Context;

import ads.vendor.VendorAdManager;

import com.zalsalia.AdMobileManager;
import com.coral.CoralAdManager;

public class AdInitializer {
    public static void init(Context context) {
        AdMobileManager.getInstance().init();
        VendorAdManager.getInstance().init();
        CoralAdManager.getInstance().init();
    }
}
