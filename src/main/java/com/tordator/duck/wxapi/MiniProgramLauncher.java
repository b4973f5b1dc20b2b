/*
 * Opens a WeChat mini program described by a WxMiniProgramBean through the WeChat open SDK, or
 * starts MiniProgramActivity for the in-app list.
 */
package com.tordator.duck.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ff.common.ToastUtils;
import com.tordator.duck.mini_program.MiniProgramActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program, or the mini-program task list.
 */
public class MiniProgramLauncher {

    public static void launch(Context context, WxMiniProgramBean bean) {
        if (bean == null) {
            ToastUtils.showLong("小程序信息有误，请刷新后重试");
            return;
        }
        // An empty or missing appId in the bean falls back to the shared WXEntryActivity.appId.
        String appId = bean.appId != null && bean.appId.length() > 0 ? bean.appId : WXEntryActivity.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // If WeChat is not installed, a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong("您还未安装微信，请先安装后再使用");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The SDK's userName field carries the bean's miniId.
        req.userName = bean.miniId;
        req.path = bean.path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MiniProgramActivity.class));
    }
}
