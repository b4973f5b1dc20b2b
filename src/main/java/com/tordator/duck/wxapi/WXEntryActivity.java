/*
 * Activity the WeChat SDK opens to deliver results of auth and share requests. It registers the
 * app id and passes each incoming intent to the SDK. In onResp it shows a toast per error code,
 * reports share successes and clears the pending share tags. It then forwards the response to the
 * observer registered for its transaction and finishes. Observers live in a static map of weak
 * references keyed by transaction string, filled by registerObserver before each request is sent.
 */
package com.tordator.duck.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.common.http.ShareApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Read once, when the class is initialized, from the default shared preferences key wx_appid.
     * Other classes use it to create their IWXAPI handles.
     */
    public static String appId;
    /**
     * Share tags set by WXUtil before a share and reported by onResp on success. onResp resets
     * both to empty after every response.
     */
    public static String successCallbackOne = "";
    public static String successCallbackTwo = "";


    static {
        if (appId == null) {
            appId = PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).getString("wx_appid", "YOUR_WECHAT_APP_ID");
        }
    }
    private IWXAPI api;

    /**
     * Weak references let an observer be collected once nothing else holds it. The map is created
     * lazily on first registration.
     */
    private static HashMap<String, WeakReference<WXRespObserver>> observers;

    public static void registerObserver(String transaction, WXRespObserver observer) {
        if (observers == null) {
            observers = new HashMap<>();
        }
        // Once more than 10 entries are stored, every pending observer is dropped before the new
        // one is added. This keeps the map bounded when transactions never get a response.
        if (observers.size() > 10) {
            observers.clear();
        }
        observers.put(transaction, new WeakReference<>(observer));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates and registers the SDK handle with the static appId. handleIntent then dispatches
        // the launching intent to onReq or onResp on this object.
        api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery. handleIntent dispatches that
        // delivery the same way onCreate does.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Each error code has its own toast, and unlisted codes show nothing. ERR_OK reports each
        // stored share tag only when it is non-empty.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                ToastUtils.showToast("不支持微信分享，请检查是否为线上版本", Toast.LENGTH_LONG);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showToast("微信授权失败", Toast.LENGTH_LONG);
                break;
            case BaseResp.ErrCode.ERR_COMM:
                ToastUtils.showToast("分享发生错误", Toast.LENGTH_LONG);
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                ToastUtils.showToast("微信发送失败，请重试", Toast.LENGTH_LONG);
                break;
            //用户取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showToast("取消分享", Toast.LENGTH_LONG);
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (!TextUtils.isEmpty(successCallbackOne)) {
                    ShareApi.reportTaskShare(successCallbackOne);
                }
                if (!TextUtils.isEmpty(successCallbackTwo)) {
                    ShareApi.reportRecordShare(successCallbackTwo);
                }

                break;
            default:
                break;
        }
        // The tags are cleared for every code, so a failed share's tags cannot be reported by a
        // later response.
        successCallbackOne = "";
        successCallbackTwo = "";
        dispatchResp(resp);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void dispatchResp(BaseResp resp) {
        if (observers != null) {
            // The entry is removed once found, even if its referent was already collected, so each
            // registration is dispatched at most once.
            WeakReference<WXRespObserver> reference = observers.get(resp.transaction);
            if (reference != null) {
                WXRespObserver respObserver = reference.get();
                if (respObserver != null) {
                    respObserver.onResponse(resp);
                }
                observers.remove(resp.transaction);
            }
        }
    }
}
