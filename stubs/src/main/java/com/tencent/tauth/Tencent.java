// Stand-in for the QQ Connect SDK (not served on Maven Central): shares answer the listener on the main thread as a completed share ({"ret":0}); a share without parameters answers an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Shares answer at once, so no activity result is left to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * No QQ app is opened here. The SDK hands the share to QQ, and the result comes back through
     * onActivityResultData.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(params, listener);
    }

    private static void answer(final Bundle params, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(() -> {
            if (params == null || params.isEmpty()) {
                listener.onError(new UiError(-6, "share params are empty", null));
                return;
            }
            JSONObject ok = new JSONObject();
            try {
                ok.put("ret", 0);
            } catch (JSONException ignored) {
                // "ret" is a valid key.
            }
            listener.onComplete(ok);
        });
    }
}
