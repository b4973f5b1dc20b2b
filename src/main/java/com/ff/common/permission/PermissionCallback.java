/*
 * Supplies the permissions and request code, then receives a grant or a denial.
 */
package com.ff.common.permission;

public interface PermissionCallback {
    String[] getPermissions();

    int getRequestCode();

    void onGranted();

    void onDenied();
}
