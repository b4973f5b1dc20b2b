/*
 * Observer registered for one authorization transaction. On an ERR_OK response it wraps the
 * returned authorization code in a JSON object under the key code and passes it to the listener.
 * Any other error code only shows a toast.
 */
package com.tordator.duck.wxapi;

import com.ff.common.ToastUtils;
import com.ff.common.http.AdListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONException;
import org.json.JSONObject;

final class WXAuthCallback implements WXRespObserver {
    final AdListener callback;

    WXAuthCallback(AdListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseResp baseResp) {
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast relies on this observer being registered for SendAuth requests, as
            // WXLoginHelper.sendAuthRequest does.
            SendAuth.Resp response = (SendAuth.Resp) baseResp;
            JSONObject res = new JSONObject();

            try {
                res.put("code", response.code);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callback.onResponse(res);
        } else {
            ToastUtils.showLong("授权失败");
        }
    }
}
