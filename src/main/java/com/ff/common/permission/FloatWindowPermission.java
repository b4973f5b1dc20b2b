/*
 * Checks the overlay permission through CommonUtil and asks for it with a BaseDialog that explains
 * why the float window needs it. Both buttons dismiss the dialog before running the caller's
 * listener, so the listener always sees it closed.
 */
package com.ff.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.ff.common.BaseDialog;
import com.ff.common.CommonUtil;

/** The draw-over-other-apps permission the question float window needs. */
public class FloatWindowPermission {
    public static boolean hasPermission() {
        return CommonUtil.isPermissionGranted();
    }

    /** Explains the permission; "去开启" opens its settings page, "取消" runs onCancel. Either may be null. */
    public static void requestPermission(final Activity activity, final View.OnClickListener onCancel, final View.OnClickListener onGo) {
        final BaseDialog dialog = new BaseDialog(activity);
        dialog.setTitleText("开启悬浮窗权限");
        dialog.setContentText("答题悬浮窗需要「显示在其他应用的上层」权限，请在设置中开启");
        dialog.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onCancel != null) onCancel.onClick(v);
            }
        });
        dialog.setConfirmButton("去开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onGo != null) onGo.onClick(v);
                // onGo runs before the settings page opens. Before M there is no overlay settings
                // action, so only onGo runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The package: URI opens this app's own settings entry rather than the list of
                    // all apps.
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));
                }
            }
        });
        dialog.show();
    }
}
