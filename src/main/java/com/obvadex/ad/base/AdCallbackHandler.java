/*
 * Helpers for answering ad requests: routing an error message to whichever listener type the
 * caller holds, dispatching ad events, turning maps into JSON text, and building the bid request
 * JSON. buildRequestJson writes the same keys in the same order as AbstractAdRequest's builder and
 * shares the same AdConfig.isFirstOpen flag, so either builder may be the one that sends open_type
 * 0. dispatchAd here calls the dispatcher on the calling thread, with no hop to the main thread.
 */
package com.obvadex.ad.base;

import android.content.Context;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.IEvent;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppUtils;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.reward.bi.AdDispatchTarget;

import java.util.Map;

import org.json.JSONObject;

public class AdCallbackHandler implements DnHttpServerCallBack, IEvent {

    public void notifyError(Object listener, String message) {
        // Only the first matching listener type is notified. A null listener or any other type is
        // neither logged nor called. Splash listeners get onNoAD and native listeners get
        // OnFailed, with the message passed unchanged.
        if (listener instanceof ObvaDexAdNative.SplashListener) {
            AdLog.log(true, "onErrorCallBack:SplashListener：" + message);
            ((ObvaDexAdNative.SplashListener) listener).onNoAD(message);
        } else if (listener instanceof ObvaDexAdNative.SplashADListener) {
            AdLog.log(true, "onErrorCallBack:SplashListener：" + message);
            ((ObvaDexAdNative.SplashADListener) listener).onNoAD(message);
        } else if (listener instanceof ObvaDexAdNative.ObvaDexNativesListener) {
            AdLog.log(true, "onErrorCallBack:ObvaDexNativesListener：" + message);
            ((ObvaDexAdNative.ObvaDexNativesListener) listener).OnFailed(message);
        }
    }

    public void dispatchAd(Context context, String event, ObvaDexAD obvaDexAD, NewAdInfo.DataBean dataBean, String code, String msg, String requestId, String extraInfo, int kind) {
        // Unlike the base classes' dispatchAd, no main-thread check is made, so the dispatcher
        // runs on whatever thread calls this.
        ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, context, event, obvaDexAD, dataBean, code, msg, requestId, extraInfo, kind);
    }

    @Override
    public void excute(String s, Object data) {

    }

    @Override
    public void onError(String message, int status, int requestCount, Object[] args, String tag) {

    }

    @Override
    public void onSuccess(String response, int requestCount, Object[] args, String tag) {

    }

    /**
     * Builds JSON text by hand: keys are quoted, a value whose text starts with { is embedded as
     * an object, and anything else is quoted. Example: {a=1, b={"x":2}} gives
     * {"a":"1","b":{"x":2}}. Entries appear in the map's own iteration order.
     */
    public String mapToJson(Map<String, Object> map) {
        StringBuilder json = new StringBuilder();
        json.append("{");
        if (map != null && map.size() > 0) {
            for (Object key : map.keySet()) {
                // The action value is appended unquoted on both branches, so it must already be
                // JSON text such as a number or an object; action=3 gives "action":3.
                if (key.equals("action")) {
                    json.append("\"" + key + "\"");
                    json.append(":");
                    String value = map.get(key).toString();
                    if (!TextUtils.isEmpty(value) && value.startsWith("{")) {
                        json.append(map.get(key));
                    } else {
                        json.append(map.get(key));
                    }
                } else {
                    json.append("\"" + key + "\"");
                    json.append(":");
                    String value = null;
                    // A null value throws here and is logged. It then falls to the quoted branch,
                    // where string concatenation writes "null" in quotes.
                    try {
                        value = map.get(key).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdLog.log(true, "BI upload vaule is null");
                    }

                    if (!TextUtils.isEmpty(value) && value.startsWith("{")) {
                        json.append(map.get(key));
                    } else {
                        json.append("\"" + map.get(key) + "\"");
                    }
                }
                json.append(",");
            }
            // The loop leaves a trailing comma after the last entry, and overwriting it with }
            // closes the object, so {"k":"v", becomes {"k":"v"}.
            json.setCharAt(json.length() - 1, '}');
        } else {
            // A null or empty map yields {}.
            json.append("}");
        }
        return json.toString();
    }

    /**
     * Same rules as mapToJson without the action case: every value is quoted unless its text
     * starts with {. There is no try around toString, so a null value is not caught here.
     */
    public String stringMapToJson(Map<String, String> map) {
        StringBuilder json = new StringBuilder();
        json.append("{");
        if (map != null && map.size() > 0) {
            for (Object key : map.keySet()) {
                json.append("\"" + key + "\"");
                json.append(":");
                String value = map.get(key).toString();
                if (!TextUtils.isEmpty(value) && value.startsWith("{")) {
                    json.append(map.get(key));
                } else {
                    json.append("\"" + map.get(key) + "\"");
                }
                json.append(",");
            }
            // The last character is the trailing comma from the final entry; replacing it with }
            // closes the object.
            json.setCharAt(json.length() - 1, '}');
        } else {
            json.append("}");
        }
        return json.toString();
    }

    /**
     * Builds the same imp, device and app objects as AbstractAdRequest.buildRequestJson. It
     * returns "" when the position id is null or empty, or when any exception is thrown, including
     * for a null obvaDexAD.
     */
    public String buildRequestJson(Context context, int adWidth, int adHeight, ObvaDexAD obvaDexAD, int placeAttribute, int renderType) {
        try {
            JSONObject bidRequestMap = new JSONObject();

            JSONObject impressionMap = new JSONObject();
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
                deviceMap.put("os", 2);
                deviceMap.put("imei", AppUtils.getImei(context));
                deviceMap.put("imsi", AppUtils.getImsi(context));
                deviceMap.put("dpid", AdConfig.getInstance().deviceId);
                deviceMap.put("androidid", AdConfig.getInstance().deviceId);
                // If getMacAddress returns null, replace throws and the method returns "" through
                // the catch.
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

}
