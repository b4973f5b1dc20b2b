// Stand-in for the WeChat OpenSDK (WeChat is a sign-in and share service, not rebuilt here). It acts as the
// WeChat app signed in on this device would: every request is accepted and answered by starting the app's
// <package>.wxapi.WXEntryActivity; a login answers with a one-time code "<openid>:<nonce>" for this device's
// WeChat account (an openid kept in the preferences "wechat_standin"), which the backend replacement reads.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {

    /**
     * The app id, and checkSignature in the other overload, are ignored in this stub.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext());
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return createWXAPI(context, appId);
    }

    static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true in this stub, even if WeChat is not installed. The SDK checks the
            // device.
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            // A fixed value here. The SDK reads it from the installed WeChat.
            return 0x28000000;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("wx_type", req.getType()).putExtra("wx_transaction", req.transaction);
            if (req instanceof SendAuth.Req) {
                answer.putExtra("wx_code", openId() + ":" + UUID.randomUUID()).putExtra("wx_state", ((SendAuth.Req) req).state);
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("wx_type")) {
                return false;
            }
            BaseResp resp;
            int type = intent.getIntExtra("wx_type", 0);
            if (type == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("wx_code");
                auth.state = intent.getStringExtra("wx_state");
                resp = auth;
            } else if (type == WXLaunchMiniProgram.TYPE) {
                resp = new WXLaunchMiniProgram.Resp();
            } else {
                resp = new SendMessageToWX.Resp();
            }
            // Every answer here is a success. The real WeChat can also answer a cancel or a
            // denial.
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = intent.getStringExtra("wx_transaction");
            resp.openId = openId();
            handler.onResp(resp);
            return true;
        }

        private String openId() {
            SharedPreferences prefs = context.getSharedPreferences("wechat_standin", Context.MODE_PRIVATE);
            String id = prefs.getString("openid", null);
            if (id == null) {
                id = "wx" + UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("openid", id).apply();
            }
            return id;
        }
    }
}
