/*
 * Builds explicit intents from a fully qualified activity class name and starts them, reporting
 * failures with toasts. createIntent returns null when the class can't be loaded, and
 * startActivityByName turns that null into a toast instead of launching anything.
 */
package com.ff.common;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {
    public static Intent createIntent(Context context, String destination) {

        if (context == null || destination == null) {
            throw new NullPointerException("context == null || destination == null ");
        }
        try {
            Class<?> activity = null;
            // Class.forName throws ClassNotFoundException rather than returning null, so a bad
            // name reaches the final return null through the catch.
            activity = Class.forName(destination);

            if (activity != null) {
                Intent intent = new Intent();
                intent.setClass(context, activity);
                return intent;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void startActivityByName(Context context, String destination) {
        Intent intent = IntentUtils.createIntent(context, destination);
        if (intent == null) {
            ToastUtils.showLong("couldn't find this activity");
        } else {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showLong("打开页面失败" + destination);
            }
        }
    }
}
