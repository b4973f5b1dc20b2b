/*
 * Starts authorization for either the bind flow or the check flow by choosing the listener that
 * will receive the code. It then sends one SendAuth request, keyed by a timestamp transaction.
 */
package com.tordator.duck.wxapi;

import android.content.Context;

import com.ff.common.ToastUtils;
import com.ff.common.http.AdListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXLoginHelper {

    public static void loginWithWeChat(Context context, WXLoginCallback callback) {
        sendAuthRequest(context, new WXBindListener(context, callback));
    }

    public static void checkWeChat(Context context, WXLoginCallback callback) {
        sendAuthRequest(context, new WXCheckListener(context, callback));
    }

    public static void sendAuthRequest(Context context, AdListener callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXEntryActivity.appId);

        // send a request
        final SendAuth.Req req = new SendAuth.Req();
        // The millisecond timestamp is the key WXEntryActivity uses to route the response back to
        // this request's observer.
        req.transaction = "" + System.currentTimeMillis();
        req.scope = "snsapi_userinfo";
        req.state = "key";
        // Registration comes before sendReq, so the observer is in place before any response can
        // be delivered.
        WXEntryActivity.registerObserver(req.transaction, new WXAuthCallback(callback));
        boolean sendReq = api.sendReq(req);
        if (!sendReq) {
            // send failed
            ToastUtils.showLong("微信SDK返回失败");
        }
    }
}
