/*
 * Loads a banner ad for one placement by asking an aggregation server for an ordered list of ad
 * sources, then trying those sources one at a time until one works. loadBanner builds the request,
 * checks the network and sends it. A good response starts the first source and caches the config.
 * An HTTP error of 400 or more falls back to the cached config instead. Each source loader gets
 * this object as its callback, so onError moves to the next list entry and onSuccess records the
 * source that destroy must later release.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.ad.base.AbstractAdRequest;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.net.HttpClient;
import com.obvadex.ad.util.AdCacheStore;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppUtils;
import com.obvadex.ad.util.BytesEncoder;
import com.obvadex.ad.util.ParamsFormatter;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.SessionIdProvider;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * One instance serves one request at a time. loadBanner sets activity, ad, listener and sessionId,
 * and the HTTP callbacks set adInfo and adList. onError then reads these same fields while it
 * moves down the chain, so calling loadBanner again on the same instance overwrites the state of
 * the earlier request.
 */
public class BannerAdLoader extends AbstractAdRequest implements DnPreloadAdCallBack {
    private Activity activity;
    private ObvaDexAD ad;
    private ObvaDexAdNative.ObvaDexBannerADListener adListener;
    /**
     * Each of these four fields holds only the most recent loader of its kind. Creating a new one
     * replaces the reference, and destroy uses only these references.
     */
    private BannerAdLoader2 directLoader;
    private CsjBannerAd pangolinLoader;
    private GdtBannerAd gdtLoader;
    private JdBannerAd jdLoader;
    /**
     * placeAttribute and renderType only feed buildRequestJson; reportType tags every dispatchAd
     * report from this class.
     */
    private int placeAttribute = 3;
    private int renderType = 2;
    private int reportType = 8;
    /**
     * A fresh id is made on each loadBanner call. The same id is passed to every loader and every
     * report for that request.
     */
    private String sessionId;
    private NewAdInfo adInfo;
    /**
     * The order is set by the server or the cache. A position in this list is the index handed to
     * each loader and later passed back to onError.
     */
    private List<NewAdInfo.DataBean> adList;
    /**
     * This stays 0 until some loader reports success, and 0 is the code for which destroy releases
     * nothing.
     */
    private int loadedAdFrom;


    @Override
    public void onSuccess(int adType) {
        AdLog.log(true, "Banner加载成功：" + adType);
        loadedAdFrom = adType;
    }

    @Override
    public void onError(int adType, int errorCode, final String errmsg) {
        AdLog.log(true, "DnBanner onError errmsg:" + errmsg + " position: " + adType);
        // This is the last valid index, so the chain stops after the final entry.
        int adCount = adList.size() - 1;
        AdLog.log(true, "DnBanner onError adCount:" + adCount);
        if (adType < adCount) {
            // The next loader gets this object as its callback, so each failure moves the chain
            // one entry further. An ad_from outside 0, 3, 5 and 15 counts as a failure of that
            // entry.
            int ad_from = adList.get(adType + 1).getAd_from();
            switch (ad_from) {
                case 0:
                    AdLog.log(true, "onError 直客Banner");
                    directLoader = new BannerAdLoader2(activity, ad, adListener, adList, adType + 1, sessionId);
                    directLoader.loadAd(this);
                    break;
                case 3:
                    AdLog.log(true, "onError 穿山甲Banner ");
                    pangolinLoader = new CsjBannerAd(activity, ad, adListener, adList, adType + 1, sessionId);
                    pangolinLoader.loadAd(this);
                    break;
                case 5:
                    AdLog.log(true, "onError 优量汇Banner");
                    gdtLoader = new GdtBannerAd(activity, ad, adListener, adList, adType + 1, sessionId);
                    gdtLoader.loadAd(this);
                    break;
                case 15:
                    AdLog.log(true, "onError 京东Banner ");
                    jdLoader = new JdBannerAd(activity, ad, adListener, adList, adType + 1, sessionId);
                    jdLoader.preload(this);
                    break;
                default:
                    // Skipping an unknown code recurses once per entry, so the depth is at most
                    // the size of the list.
                    onError(adType + 1, errorCode, errmsg);
            }
        } else {
            // Once the chain is used up, the error goes through AdConfig's mainHandler and is not
            // called directly. This is unlike the no-network error in loadBanner, which is called
            // on the current thread.
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null) {
                        adListener.onAdError(errmsg);
                    }
                }
            });
        }
    }


    /**
     * Callers set adList to a non-empty list first. An unknown code on entry 0 goes to onError(0,
     * ...), which tries entry 1; with only one entry, the listener gets the error. Code 15 calls
     * preload, while the other codes call loadAd.
     */
    private void loadFirstAd() {
        int ad_from = adList.get(0).getAd_from();
        switch (ad_from) {
            case 0:
                AdLog.log(true, "直客Banner加载");
                directLoader = new BannerAdLoader2(activity, ad, adListener, adList, 0, sessionId);
                directLoader.loadAd(this);
                break;
            case 3:
                AdLog.log(true, "穿山甲Banner加载");
                pangolinLoader = new CsjBannerAd(activity, ad, adListener, adList, 0, sessionId);
                pangolinLoader.loadAd(this);
                break;
            case 5:
                AdLog.log(true, "优量汇Banner加载");
                gdtLoader = new GdtBannerAd(activity, ad, adListener, adList, 0, sessionId);
                gdtLoader.loadAd(this);
                break;
            case 15:
                AdLog.log(true, "京东Banner加载");
                jdLoader = new JdBannerAd(activity, ad, adListener, adList, 0, sessionId);
                jdLoader.preload(this);
                break;
            default:
                onError(0, 10004, "SDK服务器相应超时!");
        }
    }

    /**
     * 获取sdk 的广告
     */
    public void loadBanner(Activity activity, ObvaDexAD obvaDexAD, final ObvaDexAdNative.ObvaDexBannerADListener listener) {
        // The order is: store the inputs, make sure suuid is set, build the body, make a session
        // id, check the network, send the request, then send the radfac report.
        this.activity = activity;
        this.ad = obvaDexAD;
        this.adListener = listener;

        // The float sizes are cut down to whole numbers, so 320.9 becomes 320.
        int adViewHeight = (int) ad.getExpressViewHeight();
        int adViewWidth = (int) ad.getExpressViewWidth();
        // suuid is filled from the device id only when empty, so later calls reuse the shared
        // value.
        if (TextUtils.isEmpty(AdConfig.getInstance().suuid)) {
            String replace = AppUtils.getDeviceId(this.activity) + "";
            AdConfig.getInstance().suuid = replace;
        }
        AdLog.log("MySUUID：" + AdConfig.getInstance().suuid);
        String body = buildRequestJson(this.activity, adViewWidth, adViewHeight, this.ad, placeAttribute, renderType);
        AdLog.log(true, "ClicentParams：" + ParamsFormatter.format(body));
        sessionId = SessionIdProvider.newSessionId(activity);
        // With no network, no request is sent and the radfac report is skipped. Only the BI report
        // records the failure.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            if (listener != null) {
                listener.onAdError("网络无连接，请稍后重试!");
            }
            BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "", "无网络,请求失败");
            return;
        }
        String aggRequest = AdConfig.getInstance().baseUrl + AdConfig.getInstance().aggregatePath;
        // The callbacks below write adInfo, adList and ad on this instance, and those fields are
        // what loadFirstAd and onError read later.
        HttpClient.request(aggRequest, body, sessionId, new DnServerNewCallBack() {

            @Override
            public void onError(String errmsg, int errorCode, int httpErrorCode) {
                AdLog.log(true, "SDK服务器失败返回的信息: " + errmsg + "\nerrrorCode:" + errorCode + "\nhttErrorCode:" + httpErrorCode);
                try {
                    //HTTP 错误码不小于400时，使用本地缓存的配置兜底
                    if (httpErrorCode >= 400) {
                        // An empty cache means no fallback: the error is reported to the listener
                        // and the reports on this path.
                        if (!"".equals(AdCacheStore.get(activity, "obvaDexBannerNewAdInfo", ""))) {
                            // The cached string is read a second time here for parsing, and its
                            // three checks match those in onSuccess.
                            adInfo = AdCacheStore.parseAdInfo(AdCacheStore.get(activity, "obvaDexBannerNewAdInfo", ""));
                            if (adInfo == null) {
                                if (listener != null) {
                                    listener.onAdError("SDK服务器返回的数据列表数据为空!");
                                }
                                dispatchAd(activity, "radfe", ad, null, errorCode + "", errmsg, sessionId, "", reportType);
                                BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                return;
                            }
                            if (adInfo.getData() == null) {
                                if (listener != null) {
                                    listener.onAdError("SDK服务器返回的数据列表数据为空!");
                                }
                                dispatchAd(activity, "radfe", ad, null, errorCode + "", errmsg, sessionId, "", reportType);
                                BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                return;
                            }
                            if (adInfo.getData().size() == 0) {
                                if (listener != null) {
                                    listener.onAdError("SDK服务器返回的数据列表数据为空!");
                                }
                                dispatchAd(activity, "radfe", ad, null, errorCode + "", errmsg, sessionId, "", reportType);
                                BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                return;
                            }
                            adList = adInfo.getData();
                            boolean needShowError = false;
                            //判断如果第一个是直客，就拿第二个
                            if (adList.get(0).getAd_from() == 0) {
                                if (adList.size() > 1) {
                                    adList.set(0, adList.get(1));
                                } else {
                                    needShowError = true;
                                }
                            }
                            // ad is replaced before loading, so the loaders and all later reports
                            // use the cached position id, app id and extra data. The caller's view
                            // is kept. Height and width come from the keys named here, with
                            // defaults of 0 and 640.
                            ad = new ObvaDexAD.Builder().setPositionid(AdCacheStore.get(activity, "obvaDexBannerPositionId", "")).setAppid(AdCacheStore.get(activity, "obvaDexBannerAppId", ""))
                                    .setView(ad.getView()).setExpressViewHeight(AdCacheStore.get(activity, "ObvaDexInterstitialHeight", 0f))
                                    .setExpressViewWidth(AdCacheStore.get(activity, "ObvaDexInterstitialWidth", 640f)).setExtendExtra(AdCacheStore.get(activity, "obvaDexBannerExtraData", ""))
                                    .build();
                            if (needShowError) {
                                if (listener != null) {
                                    listener.onAdError("SDK服务器相应超时!");
                                }
                                dispatchAd(activity, "radfe", ad, null, "", errmsg, sessionId, "", reportType);
                                BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "radfe", errmsg);
                            } else {
                                //不为空，继续兜底
                                try {
                                    // If loadFirstAd throws, the stack trace is printed and the
                                    // radfs report below is still sent.
                                    loadFirstAd();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                dispatchAd(activity, "radfs", ad, null, "", "", sessionId, "", reportType);
                                BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "radfs", "兜底成功");
                            }
                        } else {
                            if (listener != null) {
                                listener.onAdError("SDK服务器相应超时!");
                            }
                            dispatchAd(activity, "radfe", ad, null, "", errmsg, sessionId, "", reportType);
                            BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "radfe", errmsg);
                        }
                    }
                    else {
                        if (listener != null) {
                            listener.onAdError("SDK服务器相应超时!");
                        }
                        dispatchAd(activity, "radfe", ad, null, "", errmsg, sessionId, "", reportType);
                        BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "radfe", errmsg);
                    }

                } catch (Throwable thr) {
                    if (listener != null) {
                        listener.onAdError("SDK服务器相应超时!");
                    }
                    dispatchAd(activity, "radfe", ad, null, "", "SDK服务器相应超时!", sessionId, "", reportType);
                    BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "radfe", "SDK服务器相应超时!");
                }

            }

            @Override
            public void onSuccess(final String result) {

                // The callback thread is only logged here. The listener calls in this method are
                // made on whatever thread delivers it.
                if (NetworkUtil.isMainThread()) {
                    AdLog.log(true, "引擎回调在主线程!");
                } else {
                    AdLog.log(true, "引擎回调不在主线程!");
                }
                adInfo = AdCacheStore.parseAdInfo(result);

                if (adInfo == null) {
                    if (listener != null) {
                        listener.onAdError("SDK服务器返回的数据列表数据为空!");
                    }
                    // When parsing fails, the raw response bytes are encoded by BytesEncoder and
                    // sent as the report message, unlike the two empty-data cases below.
                    dispatchAd(activity, "radfe", ad, null, "", BytesEncoder.encode(result.getBytes()), sessionId, "", reportType);
                    BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                    return;
                }
                if (adInfo.getData() == null) {
                    if (listener != null) {
                        listener.onAdError("SDK服务器返回的数据列表数据为空!");
                    }
                    dispatchAd(activity, "radfe", ad, null, "", "SDK服务器返回的数据列表数据为空!", sessionId, "", reportType);
                    BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                    return;
                }
                if (adInfo.getData().size() > 0) {
                    // The success reports are sent before any source starts, so they record a
                    // usable list and not a shown ad.
                    dispatchAd(activity, "radfs", ad, null, "", "", sessionId, "", reportType);
                    BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "radfs", "");
                    adList = adInfo.getData();
                    //取第一条广告配置
                    try {
                        loadFirstAd();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // The config is saved after loading starts, and this is the only write to the
                    // cache in this class. So the cache read on the error path holds the last
                    // non-empty response.
                    AdCacheStore.saveBannerConfig(activity, listener, ad, result);
                } else {
                    if (listener != null) {
                        listener.onAdError("SDK服务器返回的数据列表数据为空!");
                    }
                    dispatchAd(activity, "radfe", ad, null, "", "SDK服务器返回的数据列表数据为空!", sessionId, "", reportType);
                    BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                }
            }
        });
        // This report is sent on every path that reaches the network, right after
        // HttpClient.request returns.
        dispatchAd(activity, "radfac", ad, null, "", "", sessionId, "", reportType);
        BiReporter.report("BI上报：", sessionId, ad.getPositionid(), "radfac", "");
    }

    /**
     * Only the source recorded by onSuccess is released, through the loader reference kept for
     * that code. Code 0 and unknown codes release nothing. Code 15 calls destroy, while codes 3
     * and 5 call destroyAd.
     */
    public void destroy() {
        switch (loadedAdFrom) {
            case 0:
                break;
            case 3:
                if (pangolinLoader != null) {
                    AdLog.log(true, "destroy 穿山甲Banner");
                    pangolinLoader.destroyAd();
                }
                break;
            case 5:
                if (gdtLoader != null) {
                    AdLog.log(true, "destroy 优量汇Banner");
                    gdtLoader.destroyAd();
                }
                break;
            case 15:
                if (jdLoader != null) {
                    AdLog.log(true, "destroy 京东Banner");
                    jdLoader.destroy();
                }
                break;
            default:
        }
    }
}
