/*
 * Handles ADSuyi native ad events for a single loadAd request. When an ad arrives, it hides the
 * loading indicator and gives the first ad to AdMobileManager to show in the dialog. A click
 * closes the dialog and reports success to the callback. A load or render failure hides the
 * loading indicator and reports the error text. A close brings up a confirmation prompt whose
 * buttons decide whether the ad dialog stays open.
 */
package com.zalsalia;

import android.app.Activity;
import android.app.AlertDialog;

import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener;

import com.valnebex.lib.AdCallback;
import com.ff.common.BaseDialog;
import com.ff.common.DebugLogger;
import com.ff.common.support.LoadingHelper;

import java.util.List;

class AdMobileAdListener implements ADSuyiNativeAdListener {

    private final AdMobileManager manager;
    /**
     * Package-private so that ExitConfirmListener can dismiss the ad dialog.
     */
    final AlertDialog dialog;
    private final AdCallback callback;
    private final Activity activity;

    AdMobileAdListener(AdMobileManager manager, Activity activity, AlertDialog dialog, AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onAdReceive(List<ADSuyiNativeAdInfo> list) {
        DebugLogger.logInfo("ad mobile " + list.size());
        LoadingHelper.dismiss();
        // Only one ad is requested, so only index 0 is used; an empty list would throw here.
        ADSuyiNativeAdInfo adInfo = list.get(0);
        manager.showAdView(activity, dialog, adInfo);
    }

    @Override
    public void onAdExpose(ADSuyiNativeAdInfo adInfo) {

    }

    @Override
    public void onAdClick(ADSuyiNativeAdInfo adInfo) {
        DebugLogger.logInfo("ad mobile onAdClick");
        dialog.dismiss();
        // The callback may be null; on a click it gets onResult with a null payload, because the
        // click itself is the success signal.
        if (null != callback) {
            callback.onResult(null);
        }
    }

    @Override
    public void onAdFailed(ADSuyiError adSuyiError) {
        DebugLogger.logInfo("onAdFailed " + adSuyiError);
        LoadingHelper.dismiss();
        if (null != callback) {
            // A null error is reported as an empty string.
            callback.onFailed(null == adSuyiError ? "" : adSuyiError.toString());
        }
    }

    @Override
    public void onAdClose(ADSuyiNativeAdInfo adInfo) {
        DebugLogger.logInfo("ad mobile onAdClose");
        // Closing the ad does not report anything; the prompt warns that no reward comes without a
        // click. Cancel keeps the ad dialog open, and confirm closes it.
        final BaseDialog confirmDialog = new BaseDialog(activity);
        confirmDialog.setCancelButton("取消", new CancelClickListener(this, confirmDialog));
        confirmDialog.setConfirmButton("确定", new ExitConfirmListener(this, confirmDialog));
        confirmDialog.setSubTitle("没有点击广告，不能获得奖励，确定退出吗？");
        confirmDialog.show();
    }

    @Override
    public void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError error) {
        LoadingHelper.dismiss();
        if (null != callback) {
            callback.onFailed(null == error ? "" : error.toString());
        }
    }
}
