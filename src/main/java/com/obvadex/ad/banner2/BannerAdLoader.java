/*
 * Asks the SDK server for an ordered list of template ad entries for one slot, then loads them as
 * a waterfall. loadAd sends the request, and the server callback stores the list in adDataList and
 * starts entry 0 through loadFirstAd. Each source loader is given this object as its
 * DnPreloadAdCallBack, and onError moves on to the next index until an entry loads or the list
 * runs out. If the server answers with HTTP status 400 or higher, a cached response and cached ad
 * parameters are used instead. destroy uses the source that onSuccess recorded to pick the one
 * loader it releases.
 */
package com.obvadex.ad.banner2;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.base.AbstractAdRequest;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.net.HttpClient;
import com.obvadex.ad.util.AdCacheStore;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppUtils;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.BytesEncoder;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.util.ParamsFormatter;
import com.obvadex.ad.util.SessionIdProvider;

import java.util.List;

/**
 * Implementing DnPreloadAdCallBack lets every source loader report back to the same instance, so
 * the waterfall state kept in the fields below carries across entries.
 */
public class BannerAdLoader extends AbstractAdRequest implements DnPreloadAdCallBack {
    /**
     * placeAttribute and renderType are passed to buildRequestJson on every request.
     */
    private int placeAttribute = 2;
    private int renderType = 2;

    /**
     * Set on each loadAd call and passed to every source loader, cache lookup and report.
     */
    private Activity activity;
    private ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    private ObvaDexAD ad;
    /**
     * Passed unchanged as the last argument of every dispatchAd call in this class.
     */
    private int reportType = 4;
    /**
     * Assigned only inside the server callbacks, from fresh data or from cache; loadFirstAd and
     * onError index into it, so they can run only after one of those assignments.
     */
    private List<NewAdInfo.DataBean> adDataList;
    /**
     * Each source keeps one loader field; when the waterfall reaches a second entry of the same
     * source, the field is overwritten, and destroy can then reach only the latest one.
     */
    private TemplateAdLoader directLoader;
    private NativeTemplateAdLoader qualityLoader;//优量汇信息流模板
    private CsjTemplateAd source3Loader;
    private KsTemplateAdLoader fastInfoLoader;
    private JdFeedAdLoader jdLoader;
    /**
     * Regenerated on each loadAd call and shared by the loaders and every report of that call.
     */
    private String requestId;
    /**
     * ad_from of the last entry that reported success; it stays 0 until then, and destroy does
     * nothing for 0.
     */
    private int currentAdFrom;
    private NewAdInfo adInfo;//SDK服务器返回的广告信息对象

    @Override
    public void onError(final int position, final int errorCode, final String errorMsg) {
        AdLog.log(true, "DnBanner onError errmsg:" + errorMsg + " position: " + position);
        // Last valid index of adDataList; an empty list gives -1, so every position reaches the
        // final-error branch.
        int adCount = adDataList.size() - 1;//兜底广告最大索引
        AdLog.log(true, "DnBanner onError adCount:" + adCount);

        if (position < adCount) {//如果当前位置小于最大索引，就继续加载下一个广告
            // The new loader gets position + 1, so when it fails it reports that index back and
            // the chain moves one step further.
            int ad_from = adDataList.get(position + 1).getAd_from();
            // An ad_from value with no case here counts as a failure of that entry.
            switch (ad_from) {
                case 0:// 直客信息流
                    AdLog.log(true, "直客信息流模板加载");
                    directLoader = new TemplateAdLoader(activity, ad, templateListener, adDataList, position + 1, requestId);
                    directLoader.loadAd(BannerAdLoader.this);
                    break;
                case 3: //穿山甲
                    AdLog.log(true, "穿山甲信息流模板加载");
                    source3Loader = new CsjTemplateAd(activity, ad, templateListener, adDataList, position + 1, requestId);
                    source3Loader.loadAd(BannerAdLoader.this);
                    break;
                case 5: // 优量汇
                    AdLog.log(true, "优量汇信息流模板加载");
                    qualityLoader = new NativeTemplateAdLoader(activity, ad, templateListener, adDataList, position + 1, requestId);
                    qualityLoader.loadAd(BannerAdLoader.this);
                    break;
                case 15: // 京东信息流
                    AdLog.log(true, "京东信息流模板加载");
                    jdLoader = new JdFeedAdLoader(activity, ad, templateListener, adDataList, position + 1, requestId);
                    jdLoader.loadAd(BannerAdLoader.this);
                    break;
                case 16: // 快手信息流
                    AdLog.log(true, "快手信息流模板加载");
                    fastInfoLoader = new KsTemplateAdLoader(activity, ad, templateListener, adDataList, position + 1, requestId);
                    fastInfoLoader.loadAd(BannerAdLoader.this);
                    break;
                default:
                    // The recursion keeps the incoming errorCode and errorMsg, so if every
                    // remaining entry is an unknown source, the listener receives the message of
                    // the last real failure. The depth is bounded by the list length.
                    onError(position + 1, errorCode, errorMsg);
                    break;
            }
        } else {
            //最后一个广告加载失败，回调失败信息
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (templateListener != null) {
                        templateListener.onAdError(errorMsg);
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(final int adFrom) {
        // The listener is not called here, because each source loader was given templateListener
        // itself. Only the source is recorded, for destroy.
        AdLog.log(true, "Banner加载成功：" + adFrom);
        currentAdFrom = adFrom;
    }

    /**
     * 第一次广告加载
     */
    private void loadFirstAd() {
        // Needs adDataList to hold at least one entry; both callers check for an empty list before
        // calling.
        int ad_from = adDataList.get(0).getAd_from();
        switch (ad_from) {
            case 0:// 直客信息流
                AdLog.log(true, "直客信息流模板加载");
                directLoader = new TemplateAdLoader(activity, ad, templateListener, adDataList, 0, requestId);
                directLoader.loadAd(BannerAdLoader.this);
                break;
            case 3: //穿山甲
                AdLog.log(true, "穿山甲信息流模板加载");
                source3Loader = new CsjTemplateAd(activity, ad, templateListener, adDataList, 0, requestId);
                source3Loader.loadAd(BannerAdLoader.this);
                break;
            case 5: // 优量汇
                AdLog.log(true, "优量汇信息流模板加载");
                qualityLoader = new NativeTemplateAdLoader(activity, ad, templateListener, adDataList, 0, requestId);
                qualityLoader.loadAd(BannerAdLoader.this);
                break;
            case 15: // 京东信息流
                AdLog.log(true, "京东信息流模板加载");
                jdLoader = new JdFeedAdLoader(activity, ad, templateListener, adDataList, 0, requestId);
                jdLoader.loadAd(BannerAdLoader.this);
                break;
            case 16: // 快手信息流
                AdLog.log(true, "快手信息流模板加载");
                fastInfoLoader = new KsTemplateAdLoader(activity, ad, templateListener, adDataList, 0, requestId);
                fastInfoLoader.loadAd(BannerAdLoader.this);
                break;
            default:
                // An unknown first source goes into the normal failure chain at index 0. Example:
                // ad_from values [7, 5] reach onError(0), then 0 < 1 loads entry 1 with the source
                // 5 loader. This code and message reach the listener only if no later entry can be
                // tried.
                onError(0, 10004, "SDK服务器相应超时!");
                break;
        }
    }

    /**
     * 开始加载广告
     *
     * @param activity         上下文
     * @param ad               广告对象
     * @param templateListener 广告加载监听
     */
    public void loadAd(final Activity activity, ObvaDexAD ad, final ObvaDexAdNative.ObvaDexTemplateListener templateListener) {
        this.activity = activity;
        this.ad = ad;
        this.templateListener = templateListener;

        // The float sizes are truncated, not rounded: 320.9 becomes 320.
        int height = (int) this.ad.getExpressViewHeight();
        int width = (int) this.ad.getExpressViewWidth();

        // The device id is fetched only while the shared suuid is empty, so later calls reuse the
        // first value.
        if (TextUtils.isEmpty(AdConfig.getInstance().suuid)) {
            String deviceUuid = AppUtils.getDeviceUuid(activity);
            AdConfig.getInstance().suuid = "" + deviceUuid;
        }
        AdLog.log("SUUID：" + AdConfig.getInstance().suuid);
        // requestId is not part of this body; it is created below and sent to the server as a
        // separate argument.
        String clientParams = buildRequestJson(activity, width, height, ad, placeAttribute, renderType);
        AdLog.log(true, "ClicentParams：" + ParamsFormatter.format(clientParams));
        //每次请求开始前获取sessionId
        requestId = SessionIdProvider.newSessionId(activity);
        // A request is sent only while a network is available; otherwise the listener gets the
        // error straight away.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // The endpoint is serverUrl followed directly by serverPath, with no separator added.
            HttpClient.sendServerRequest(AdConfig.getInstance().serverUrl + AdConfig.getInstance().serverPath, clientParams, requestId, new DnServerNewCallBack() {
                @Override
                public void onSuccess(final String response) {
                    // The result is only logged. The code below calls the listener directly on
                    // whatever thread HttpClient uses, without going through mainHandler.
                    if (NetworkUtil.isMainThread()) {
                        AdLog.log(true, "引擎回调在主线程!");
                    } else {
                        AdLog.log(true, "引擎回调不在主线程!");
                    }
                    // A null result, null data and an empty list are three separate checks below,
                    // and each one ends the request with the same listener message.
                    adInfo = AdCacheStore.parse(response);
                    if (adInfo == null) {
                        if (templateListener != null) {
                            templateListener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        // Only this failure path puts the raw response body, run through
                        // BytesEncoder, into the report; the other paths send a fixed message.
                        String base64 = BytesEncoder.encode(response.getBytes());
                        dispatchAd(BannerAdLoader.this.activity, "radfe", BannerAdLoader.this.ad, null, "", base64, requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, BannerAdLoader.this.ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                        return;
                    }

                    if (adInfo.getData() == null) {
                        if (templateListener != null) {
                            templateListener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(BannerAdLoader.this.activity, "radfe", BannerAdLoader.this.ad, null, "", "SDK服务器返回的数据列表数据为空!", requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, BannerAdLoader.this.ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                        return;
                    }

                    if (adInfo.getData().size() > 0) {
                        // Success is reported as soon as the server returns entries, before any
                        // source has loaded, so "radfs" here says nothing about whether an ad was
                        // shown.
                        dispatchAd(BannerAdLoader.this.activity, "radfs", BannerAdLoader.this.ad, null, "", "", requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, BannerAdLoader.this.ad.getPositionid(), "radfs", "");

                        // Must be set before loadFirstAd, because the loaders receive this list
                        // and index into it.
                        adDataList = adInfo.getData();
                        // Anything thrown while starting the first source is only printed. The
                        // listener is not told, and notifySuccess below still runs.
                        try {//防止空指针等崩溃
                            loadFirstAd();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // Gets the raw response only after the first source has been started.
                        AdCacheStore.notifySuccess(BannerAdLoader.this.activity, templateListener, BannerAdLoader.this.ad, response);
                    } else {
                        if (templateListener != null) {
                            templateListener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(BannerAdLoader.this.activity, "radfe", BannerAdLoader.this.ad, null, "", "SDK服务器返回的数据列表数据为空!", requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, BannerAdLoader.this.ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                    }
                }

                @Override
                public void onError(String errmsg, int errCode, int httErrCode) {
                    AdLog.log(true, "SDK服务器失败返回的信息: " + errmsg + "\nerrrorCode:" + errCode + "\nhttErrorCode:" + httErrCode);
                    try {
                        if (httErrCode >= 400) {
                            //先从缓存里取，是否有数据
                            if (!"".equals(AdCacheStore.get(BannerAdLoader.this.activity, "obvaDexTemplateNewAdInfo", ""))) {
                                String adInfoJson = AdCacheStore.get(BannerAdLoader.this.activity, "obvaDexTemplateNewAdInfo", "");
                                adInfo = AdCacheStore.parse(adInfoJson);

                                if (adInfo == null) {
                                    if (templateListener != null) {
                                        templateListener.onAdError("SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(BannerAdLoader.this.activity, "radfe", BannerAdLoader.this.ad, null, "" + errCode, errmsg, requestId, "", reportType);
                                    BiReporter.report("BI上报：", requestId, BannerAdLoader.this.ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }

                                if (adInfo.getData() == null) {
                                    if (templateListener != null) {
                                        templateListener.onAdError("SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(BannerAdLoader.this.activity, "radfe", BannerAdLoader.this.ad, null, "" + errCode, errmsg, requestId, "", reportType);
                                    BiReporter.report("BI上报：", requestId, BannerAdLoader.this.ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }

                                // The same three checks as in the success path, but these reports
                                // carry the HTTP errCode and errmsg instead of a fixed text.
                                if (adInfo.getData().size() == 0) {
                                    if (templateListener != null) {
                                        templateListener.onAdError("SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(BannerAdLoader.this.activity, "radfe", BannerAdLoader.this.ad, null, "" + errCode, errmsg, requestId, "", reportType);
                                    BiReporter.report("BI上报：", requestId, BannerAdLoader.this.ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }

                                // The list read from cache gets the same waterfall handling as a
                                // fresh one once the first entry is adjusted below.
                                adDataList = adInfo.getData();
                                //第一个广告是直客时用第二条替换，只有一条时不再加载
                                boolean isRejectFirst = false;
                                // Only index 0 is checked. Example: sources [0, 3, 5] become [3,
                                // 3, 5], so the same entry sits at indexes 0 and 1 and the list
                                // length does not change. A cached list holding only [0] sets
                                // isRejectFirst instead.
                                if (adDataList.get(0).getAd_from() == 0) {
                                    if (adDataList.size() > 1) {
                                        adDataList.set(0, adDataList.get(1));
                                    } else {
                                        isRejectFirst = true;
                                    }
                                }
                                //用缓存的广告参数重建广告对象
                                BannerAdLoader.this.ad = new ObvaDexAD.Builder()
                                        .setPositionid(AdCacheStore.get(BannerAdLoader.this.activity, "obvaDexTemplatePositionId", ""))
                                        .setAppid(AdCacheStore.get(BannerAdLoader.this.activity, "obvaDexTemplateAppId", ""))
                                        .setAdCount(AdCacheStore.get(BannerAdLoader.this.activity, "obvaDexTemplateAccount", Integer.valueOf(1)).intValue())
                                        .setExpressViewHeight(AdCacheStore.get(BannerAdLoader.this.activity, "ObvaDexTemplateHeight", Float.valueOf(0.0F)).floatValue())
                                        .setExpressViewWidth(AdCacheStore.get(BannerAdLoader.this.activity, "ObvaDexTemplateWidth", Float.valueOf(0.0F)).floatValue())
                                        .setExtendExtra(AdCacheStore.get(BannerAdLoader.this.activity, "obvaDexTemplateExtraData", ""))
                                        .build();

                                // Both branches run after the ad object has been rebuilt from
                                // cache, so their reports use the cached position id. Missing
                                // cached values fall back to count 1 and size 0.
                                if (isRejectFirst) {
                                    if (templateListener != null) {
                                        templateListener.onAdError("SDK服务器相应超时!");
                                    }
                                    // The listener gets the timeout text, while the report carries
                                    // the original HTTP error message.
                                    dispatchAd(BannerAdLoader.this.activity, "radfe", BannerAdLoader.this.ad, null, "", errmsg, requestId, "", reportType);
                                    BiReporter.report("BI上报：", requestId, BannerAdLoader.this.ad.getPositionid(), "radfe", errmsg);
                                } else {
                                    try {
                                        //防止空指针等崩溃
                                        loadFirstAd();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    // Success is reported after loadFirstAd has been started,
                                    // whether or not the first source loads.
                                    dispatchAd(BannerAdLoader.this.activity, "radfs", BannerAdLoader.this.ad, null, "", "", requestId, "", reportType);
                                    BiReporter.report("BI上报：", requestId, BannerAdLoader.this.ad.getPositionid(), "radfs", "兜底成功");
                                }
                            } else {
                                // No cached response exists, so an HTTP failure ends the request
                                // here.
                                if (templateListener != null) {
                                    templateListener.onAdError("SDK服务器相应超时!");
                                }
                                dispatchAd(BannerAdLoader.this.activity, "radfe", BannerAdLoader.this.ad, null, "" + errCode, errmsg, requestId, "", reportType);
                                BiReporter.report("BI上报：", requestId, BannerAdLoader.this.ad.getPositionid(), "radfe", errmsg);
                            }
                        } else {
                            // Status codes below 400 never read the cache.
                            if (templateListener != null) {
                                templateListener.onAdError("SDK服务器相应超时!");
                            }
                            dispatchAd(BannerAdLoader.this.activity, "radfe", BannerAdLoader.this.ad, null, "", errmsg, requestId, "", reportType);
                            BiReporter.report("BI上报：", requestId, BannerAdLoader.this.ad.getPositionid(), "radfe", errmsg);
                        }
                    } catch (Throwable e) {
                        // Any throw in the cache path, for example while parsing or reading cached
                        // values, ends with the timeout error and a report.
                        if (templateListener != null) {
                            templateListener.onAdError("SDK服务器相应超时!");
                        }
                        dispatchAd(BannerAdLoader.this.activity, "radfe", BannerAdLoader.this.ad, null, "", "SDK服务器相应超时!", requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, BannerAdLoader.this.ad.getPositionid(), "radfe", "SDK服务器相应超时!");
                    }
                }
            });
            // Sent right after sendServerRequest returns, using the ad object that was passed to
            // loadAd.
            dispatchAd(this.activity, "radfac", this.ad, null, "", "", requestId, "", reportType);
            BiReporter.report("BI上报：", requestId, this.ad.getPositionid(), "radfac", "");
        } else {
            if (templateListener != null) {
                templateListener.onAdError("网络无连接，请稍后重试!");
            }
            // This path reports only to BiReporter, with an empty event code, and makes no
            // dispatchAd call.
            BiReporter.report("BI上报：", requestId, ad.getPositionid(), "", "无网络,请求失败");
        }
    }

    //销毁广告资源
    public void destroy() {
        // Only sources 15, 3 and 5 are released. Sources 0 and 16, unknown sources, and loaders of
        // entries that failed earlier fall through without a destroy call.
        switch (currentAdFrom) {
            case 15:// 京东信息流
                if (jdLoader != null) {
                    AdLog.log(true, "destroy 京东信息流模板");
                    jdLoader.destroy();
                }
                break;
            case 3: //穿山甲
                if (source3Loader != null) {
                    AdLog.log(true, "destroy 穿山甲信息流模板");
                    source3Loader.destroy();
                }
                break;
            case 5: // 优量汇
                if (qualityLoader != null) {
                    AdLog.log(true, "destroy 优量汇信息流模板");
                    qualityLoader.destroy();
                }
                break;
            default:
                break;
        }
    }

}
