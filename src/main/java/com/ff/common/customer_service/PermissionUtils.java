/*
 * Runtime-permission helpers for Android M and later. needsRuntimePermission gates the work,
 * getDeniedPermissions filters a list down to the permissions not yet granted, and
 * requestPermissions asks only for those. As a result, onRequestPermissionsResult is reached only
 * when something was actually missing.
 */
package com.ff.common.customer_service;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 是否需要动态请求权限<br/>
     * Android M以下不需要授权处理
     *
     * @return 是否需要动态请求权限
     */
    public static final boolean needsRuntimePermission() {
        return  android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    /**
     * 是否含有权限<br/>
     */
    public static final boolean hasPermission(Activity context, String permission) {
        // Below M every permission counts as granted, and an exception from the check counts as
        // not granted.
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android M
                return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    
            } else {
                return true;
            }
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取未授权的权限
     *
     * @param permissions 权限列表
     * @return 未授权的权限列表
     */
    @TargetApi(23)
    public static final List<String> getDeniedPermissions(final Activity context, List<String> permissions) {
        // A null or empty input gives null rather than an empty list.
        if (permissions == null || permissions.size() == 0) {
            return null;
        }
        List<String> deniedPermissions = new ArrayList<String>();
        int size = permissions.size();
        for (int i = 0; i < size; i++) {
            // A permission whose check throws is left out of the result, so it is treated as
            // granted.
            try {
                if (context.checkSelfPermission(permissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions.get(i));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return deniedPermissions;
    }



    /**
     * 请求权限
     *
     * @param requestCode 请求码<br/>
     *                    待授权列表为0时，不回调接口
     * @param permissions 权限列表
     */
    @TargetApi(23)
    public static final void requestPermissions(final Activity context, int requestCode, List<String> permissions) {
        // Returns without any callback when the list is empty, the device is below M, or every
        // permission is already granted.
        if (permissions == null || permissions.size() == 0) {
            return;
        }
        if(!needsRuntimePermission())
            return;

        List<String> deniedPermissions = getDeniedPermissions(context, permissions);
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            context.requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
        }
    }

}
