/*
 * Builds the JSON bid request for an ad position and dispatches ad events for subclasses.
 * buildRequestJson assembles imp, device and app objects from the ObvaDexAD, the caller's sizes
 * and the shared AdConfig singleton, and dispatchAdParams only forwards to it. The open_type value
 * reads and clears AdConfig.isFirstOpen, so the order of calls across every builder decides which
 * request carries 0. dispatchAd sends an event with a caller-chosen kind to AdDispatchTarget, and
 * posts it to AdConfig's handler when called off the main thread.
 */
package com.obvadex.ad.base;

import android.content.Context;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppUtils;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.reward.bi.AdDispatchTarget;

import org.json.JSONObject;

public abstract class AbstractAdRequest {

    /** Same request JSON under the name the splash loaders use. */
    public String dispatchAdParams(Context context, int adWidth, int adHeight, ObvaDexAD obvaDexAD, int placeAttribute, int renderType) {
        return buildRequestJson(context, adWidth, adHeight, obvaDexAD, placeAttribute, renderType);
    }

    /**
     * request参数
     *
     * @param placeAttribute 广告位属性
     * @param renderType     渲染类型
     * @return 请求json,广告位Id为空或出错时返回空字符串
     */
    public String buildRequestJson(Context context, int adWidth, int adHeight, ObvaDexAD obvaDexAD, int placeAttribute, int renderType) {
        // Any exception thrown while building is caught below and yields an empty string, the same
        // result as a missing position id. This includes a null obvaDexAD, which fails at the
        // position check.
        try {
            JSONObject bidRequestMap = new JSONObject();

            JSONObject impressionMap = new JSONObject();
            // A null or empty position id skips every field, logs, and returns "", so no request
            // is built and isFirstOpen is left untouched.
            if (!TextUtils.isEmpty(obvaDexAD.getPositionid())) {
                impressionMap.put("position", obvaDexAD.getPositionid());//广告位id
                impressionMap.put("w", adWidth);//广告位的宽
                impressionMap.put("h", adHeight);//广告位的高
                impressionMap.put("ads_count", obvaDexAD.getCount());
                impressionMap.put("place_attribute", placeAttribute);
                impressionMap.put("render_type", renderType);
                // 首次打开只上报一次 open_type 0
                if (AdConfig.getInstance().isFirstOpen) {
                    AdConfig.getInstance().isFirstOpen = false;
                    impressionMap.put("open_type", 0);
                } else {
                    impressionMap.put("open_type", 1);
                }
                bidRequestMap.put("imp", impressionMap);
                JSONObject deviceMap = new JSONObject();
                // Device fields written with a "" + prefix send the text "null" when the source is
                // null, while the plain puts drop that key, because JSONObject.put removes a name
                // whose value is null.
                deviceMap.put("os", 2);
                deviceMap.put("imei", AppUtils.getImei(context));
                deviceMap.put("imsi", AppUtils.getImsi(context));
                deviceMap.put("dpid", AdConfig.getInstance().deviceId);
                deviceMap.put("androidid", AdConfig.getInstance().deviceId);
                // If getMacAddress returns null, replace throws and the whole method returns ""
                // through the catch.
                deviceMap.put("mac", "" + AppUtils.getMacAddress(context).replace(":", ""));
                deviceMap.put("ua", "" + AppUtils.getUserAgent(context));
                deviceMap.put("ip", AppUtils.getIpAddress(context));
                deviceMap.put("devicetype", AdConfig.getInstance().deviceType);
                deviceMap.put("model", AdConfig.getInstance().model);
                deviceMap.put("osv", AdConfig.getInstance().osVersion);
                deviceMap.put("connectiontype", AppUtils.getConnectionType(context));
                deviceMap.put("language", AdConfig.getInstance().language);
                //设备oaid
                deviceMap.put("oaid", "" + AdConfig.getInstance().oaid);
                //设备宽
                deviceMap.put("w", AdConfig.getInstance().screenWidth);
                //设备高
                deviceMap.put("h", AdConfig.getInstance().screenHeight);
                //屏幕像素密度
                deviceMap.put("ppi", AdConfig.getInstance().ppi);
                //设备像素密度
                deviceMap.put("pxratio", AdConfig.getInstance().pxRatio);
                deviceMap.put("operator", AdConfig.getInstance().operator);
                deviceMap.put("suuid", "" + AdConfig.getInstance().suuid);
                deviceMap.put("dn_ad_sdkver", "" + AdConfig.sdkVersion);
                //厂商名称
                deviceMap.put("make", AdConfig.getInstance().make);
                bidRequestMap.put("device", deviceMap);

                //app
                JSONObject appMap = new JSONObject();
                //应用的名字
                if (TextUtils.isEmpty(AdConfig.getInstance().appName)) {
                    appMap.put("name", AppUtils.getAppName(context));
                } else {
                    appMap.put("name", AdConfig.getInstance().appName);
                }
                if (TextUtils.isEmpty(AdConfig.getInstance().bundleId)) {
                    appMap.put("bundle", AppUtils.getBundleId(context));
                } else {
                    appMap.put("bundle", AdConfig.getInstance().bundleId);
                }
                //应用的版本号
                if (TextUtils.isEmpty(AdConfig.getInstance().semVer)) {
                    appMap.put("sem_ver", AppUtils.getSemVer(context));
                } else {
                    appMap.put("sem_ver", AdConfig.getInstance().semVer);
                }
                //渠道信息
                appMap.put("promotion_channel", "");
                bidRequestMap.put("app", appMap);

                // annotation is added only when the ad carries one, so the key is absent rather
                // than null otherwise.
                if (obvaDexAD != null) {
                    if (obvaDexAD.getAnnotation() != null) {
                        bidRequestMap.put("annotation", obvaDexAD.getAnnotation());
                    }
                }
            } else {
                AdLog.log("广告位Id不能为空,请填写对应的广告位Id");
                return "";
            }
            return bidRequestMap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 在主线程分发广告事件
     */
    public void dispatchAd(Context context, String event, ObvaDexAD obvaDexAD, NewAdInfo.DataBean dataBean, String code, String msg, String requestId, String extraInfo, int kind) {
        // On the main thread the event is dispatched at once; elsewhere it is posted to AdConfig's
        // handler and runs later, with kind passed through unchanged.
        if (NetworkUtil.isMainThread()) {
            ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, context, event, obvaDexAD, dataBean, code, msg, requestId, extraInfo, kind);
        } else {
            AdConfig.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, context, event, obvaDexAD, dataBean, code, msg, requestId, extraInfo, kind);
                }
            });
        }
    }
}
