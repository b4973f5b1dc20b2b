/*
 * Loads a single template express ad from the openadsdk SDK for one entry of a mediation list. The
 * constructor copies ids from the chosen DataBean. preload or loadAd first records a request, then
 * initializes the SDK through CsjSdkManager. Only a successful init calls loadExpressAd, which
 * builds the AdSlot. LoadCallback keeps the first returned ad, renders it and attaches
 * InteractionCallback. That class hands the view to the listener, reports clicks and removes
 * duplicate exposures through the static AdConfig.requestIds map. Most outcomes are sent to the
 * DnPreloadAdCallBack, dispatchAdEvent and reportBi. destroy releases the loaded ad.
 */
package com.obvadex.ad.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdNative.NativeExpressAdListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative.ObvaDexTemplateListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppInfo2;
import com.obvadex.ad.util.CsjSdkManager;
import com.obvadex.ad.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends AdEventDispatcher so that every listener call and event dispatch is routed to the main
 * handler when needed.
 */
public class CsjTemplateAd extends AdEventDispatcher {

    Activity activity;
    public ObvaDexAD ad;
    String requestId;
    ObvaDexTemplateListener listener;
    /**
     * Stays null until a load returns at least one ad; destroy and the show and render callbacks
     * read it.
     */
    TTNativeExpressAd expressAd;
    /**
     * The index into dataList, passed back as the first argument of every DnPreloadAdCallBack
     * error so the caller can tell which entry failed.
     */
    int position = 0;
    private TTAdNative adNative;
    private String appId;
    /**
     * Only logged; the SDK is initialized with appId, not this value.
     */
    private String csjAppId;
    String extraInfo;
    String positionId;
    private List<NewAdInfo.DataBean> dataList;
    NewAdInfo.DataBean dataBean;

    /**
     * index must be a valid position in dataList, and that entry must have union info, or the
     * constructor throws. All ids are read once here.
     */
    public CsjTemplateAd(Activity activity, ObvaDexAD ad, ObvaDexTemplateListener listener,
                         List<NewAdInfo.DataBean> dataList,
                         int index, String requestId) {
        this.listener = listener;
        this.dataList = dataList;
        this.position = index;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;
        dataBean = dataList.get(index);
        extraInfo = dataBean.getExtra_info();
        positionId = dataBean.getUnionInfo().getPositionId();
        appId = dataBean.getUnionInfo().getAppId();
    }

    private void loadExpressAd(final DnPreloadAdCallBack callback) {
        // A new TTAdNative is created from the activity on each load.
        adNative = CsjSdkManager.getAdManager().createAdNative(this.activity);
        // Requests a single ad sized to the ObvaDexAD express width and height. Only the first
        // returned ad is kept.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(positionId).setAdCount(1).setExpressViewAcceptedSize(ad.getExpressViewWidth(), this.ad.getExpressViewHeight()).setSupportDeepLink(AdConfig.getInstance().supportDeepLink).build();
        adNative.loadNativeExpressAd(adSlot, new LoadCallback(this, callback));
    }

    public void preload(final DnPreloadAdCallBack callback) {
        // The request event is dispatched before init, so an attempt is recorded even if init
        // later fails.
        dispatchAdEvent(activity, "radac", ad, dataBean, "", "", requestId, extraInfo);
        AdLog.log(true, "TT appid:" + appId);
        AdLog.log(true, "TT position:" + positionId);
        try {

            csjAppId = AppInfo2.getCsjAppId();
            AdLog.log(true, "当前App正在使用穿山甲的的appID:" + csjAppId);
            // download_tip 0 passes false as the third init argument, and any other value passes
            // true. The two branches are otherwise identical.
            if (dataBean.getDownload_tip() == 0) {
                CsjSdkManager.init(this.activity, appId, false, new DnCsjInitCallBack() {
                    public void initFail(String msg) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + msg);
                        if (callback != null) {
                            // On init failure the callback receives 10003, while the dispatched
                            // event carries "10018".
                            callback.onError(position, 10003, msg);
                        }
                        dispatchAdEvent(activity, "rade", ad, dataBean, "10018", msg + "", requestId, extraInfo);
                        reportBi("穿山甲", requestId, ad, "rade", msg);
                    }

                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        // The load starts only here, so a failed init never reaches loadExpressAd.
                        loadExpressAd(callback);
                    }
                });
            } else {
                CsjSdkManager.init(this.activity, appId, true, new DnCsjInitCallBack() {
                    public void initFail(String msg) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + msg);
                        if (callback != null) {
                            callback.onError(position, 10003, msg);
                        }
                        dispatchAdEvent(activity, "rade", ad, dataBean, "10018", msg + "", requestId, extraInfo);
                        reportBi("穿山甲", requestId, ad, "rade", msg);
                    }

                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadExpressAd(callback);
                    }
                });

            }

        } catch (Throwable th) {
            // This catches anything thrown synchronously by getCsjAppId, logging or init. The
            // message may be null, so "" + message dispatches the text "null".
            th.printStackTrace();
            String message = th.getMessage();
            if (callback != null) {
                callback.onError(position, 10002, message);
            }
            dispatchAdEvent(activity, "rade", ad, dataBean, "10002", "" + message, requestId, extraInfo);
            reportBi("穿山甲", requestId, ad, "rade", message);
        }
        // Runs on every path, including after the catch.
        reportBi("穿山甲", requestId, ad, "radac", "");
    }

    /**
     * An inner class, so it can call the outer dispatchAdEvent and reportBi directly. template is
     * the same outer instance.
     */
    class LoadCallback implements NativeExpressAdListener {
        final CsjTemplateAd template;
        final DnPreloadAdCallBack back;

        LoadCallback(CsjTemplateAd template, DnPreloadAdCallBack callback) {
            this.template = template;
            this.back = callback;
        }

        public void onError(int code, String msg) {
            AdLog.log(true, "穿山甲信息流模板广告 加载失败：" + msg);
            if (this.back != null) {
                this.back.onError(template.position, code, msg);
            }

            dispatchAdEvent(template.activity, "rade", template.ad, template.dataBean, code + "", msg + "", template.requestId, template.extraInfo);

            reportBi("穿山甲", template.requestId, template.ad, "rade", msg);
        }

        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            AdLog.log(true, "穿山甲信息流模板广告 list:" + list.size());
            // On this path only the preload callback hears about the failure; nothing is
            // dispatched or reported to BI.
            if (list == null || list.size() == 0) {
                if (back != null) {
                    back.onError(template.position, 10003, "联盟服务器返回的数据列表数据为空!");
                }
                return;
            }
            // Only the first ad is kept, and it is stored on the template for later view lookup
            // and destroy.
            template.expressAd = list.get(0);
            if (template.expressAd != null) {
                template.expressAd.render();
                // InteractionCallback receives the render result as well as click and show events.
                template.expressAd.setExpressInteractionListener(new InteractionCallback(this));
                try {
                    // Wrapped so that a failure while setting the dislike callback is only printed
                    // and does not undo the render already started.
                    template.expressAd.setDislikeCallback(template.activity, new DislikeCallback(this));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        class InteractionCallback implements ExpressAdInteractionListener {
            final LoadCallback loadCallback;

            InteractionCallback(LoadCallback loadCallback) {
                this.loadCallback = loadCallback;
            }

            public void onAdClicked(View view, int type) {
                AdLog.log(true, "穿山甲信息流模板广告 onClicked");

                // Order is listener first, then dispatch, then BI report.
                loadCallback.template.notifyClicked(loadCallback.template.listener);
                loadCallback.template.dispatchAdEvent(loadCallback.template.activity, "ckads", loadCallback.template.ad, loadCallback.template.dataBean, "", "", loadCallback.template.requestId, loadCallback.template.extraInfo);
                reportBi("穿山甲", loadCallback.template.requestId, loadCallback.template.ad, "ckads", "");

            }

            // Exposure is reported only when the request id differs from the last one stored for this position.
            public void onAdShow(View view, int type) {
                // The SDK's request id is read from its media extra map under "request_id" and
                // cast to String.
                String requestId = (String) loadCallback.template.expressAd.getMediaExtraInfo().get("request_id");
                // AdConfig.requestIds is static and keyed by positionId, so instances sharing a
                // position share this state.
                String currRequestId = AdConfig.requestIds.get(positionId);
                AdLog.log(true, "穿山甲信息流模板广告 show requestId:" + currRequestId);
                AdLog.log(true, "穿山甲信息流模板广告 show csjRequestId:" + requestId);
                // Example: nothing stored, so exposure fires and the new id is stored, even if it
                // is empty. If "A" is stored and "A" arrives, nothing fires. If "A" is stored and
                // "B" arrives, exposure fires and "B" replaces it. An empty SDK id after "A" fires
                // nothing.
                if (TextUtils.isEmpty(currRequestId)) {
                    AdLog.log(true, "穿山甲信息流模板广告 onADExposure");
                    loadCallback.template.notifyExposure(loadCallback.template.listener);
                    AdConfig.requestIds.put(positionId, requestId);

                    loadCallback.template.dispatchAdEvent(loadCallback.template.activity, "exads", loadCallback.template.ad, loadCallback.template.dataBean, "", "", loadCallback.template.requestId, loadCallback.template.extraInfo);

                    reportBi("穿山甲", loadCallback.template.requestId, loadCallback.template.ad, "exads", "");

                } else if (!TextUtils.isEmpty(requestId) && !currRequestId.equals(requestId)) {
                    AdLog.log(true, "穿山甲信息流模板广告 onADExposure1");
                    loadCallback.template.notifyExposure(loadCallback.template.listener);
                    AdConfig.requestIds.put(positionId, requestId);

                    loadCallback.template.dispatchAdEvent(loadCallback.template.activity, "exads", loadCallback.template.ad, loadCallback.template.dataBean, "", "", loadCallback.template.requestId, loadCallback.template.extraInfo);

                    reportBi("穿山甲", loadCallback.template.requestId, loadCallback.template.ad, "exads", "");
                }

            }

            public void onRenderFail(View view, String msg, int code) {
                AdLog.log(true, "穿山甲信息流模板广告 渲染失败！ code is：" + code + "  msg: " + msg);
                if (loadCallback.back != null) {
                    // The callback gets the SDK's own code, the dispatch gets a fixed "10003", and
                    // BI gets the SDK message.
                    loadCallback.back.onError(loadCallback.template.position, code, msg);
                }

                loadCallback.template.dispatchAdEvent(loadCallback.template.activity, "rade", loadCallback.template.ad, loadCallback.template.dataBean, "10003", "TT 信息流渲染失败", loadCallback.template.requestId, loadCallback.template.extraInfo);
                reportBi("穿山甲", loadCallback.template.requestId, loadCallback.template.ad, "rade", msg);

            }

            public void onRenderSuccess(View view, float width, float height) {
                AdLog.log(true, "穿山甲信息流模板广告 广告渲染成功！：");
                if (back != null) {
                    // The preload callback is told of success before the listener receives the
                    // view.
                    back.onSuccess(3);
                }

                List<View> adList = new ArrayList<>();

                // The listener receives a one-element list holding the rendered express view.
                adList.add(loadCallback.template.expressAd.getExpressAdView());

                if (template.listener != null) {
                    template.listener.onADLoaded(adList);
                }

                loadCallback.template.dispatchAdEvent(loadCallback.template.activity, "rads", loadCallback.template.ad, loadCallback.template.dataBean, "", "", loadCallback.template.requestId, loadCallback.template.extraInfo);
                reportBi("穿山甲", loadCallback.template.requestId, loadCallback.template.ad, "rads", "");

            }
        }
    }

    /** Same as preload; the banner loader passes itself as the callback. */
    public void loadAd(DnPreloadAdCallBack callback) {
        preload(callback);
    }

    public void destroy() {
        // Before any ad has loaded this does nothing; the field is not cleared afterward.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
