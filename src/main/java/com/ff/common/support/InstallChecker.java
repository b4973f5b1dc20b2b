/*
 * Returns 1 when this app may install packages and 0 when it may not; canRequestPackageInstalls
 * exists only from Android O, so older releases always get 1.
 */
package com.ff.common.support;

import android.os.Build;

import com.ff.common.host.HostHolder;

/** 0: this app may not install packages yet (install guide needed), 1: it may. */
public class InstallChecker {
    public static int getInstallState() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return 1;
        return HostHolder.getHost().getContext().getPackageManager().canRequestPackageInstalls() ? 1 : 0;
    }
}
