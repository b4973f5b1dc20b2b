/*
 * Requests a list of interstitial ad sources from the SDK server and tries them in order until one
 * reports success or the list runs out. loadInterstitial builds and sends the request; a usable
 * response is stored in adList and passed to loadFirstAd, which picks a loader class by the
 * ad_from code of entry 0. Every loader gets this object as its callback. A failure comes back
 * through onError, which starts the loader for the next index. A success comes back through
 * onSuccess, which records the code that destroy later uses. When the server answers with an HTTP
 * status of 400 or above, stored values from AdCacheStore stand in for the response, and each
 * outcome is sent to dispatchAd and BiReporter.report under one sessionId.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;
import android.text.TextUtils;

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
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * Describe:插屏广告加载
 */
public class InterstitialAdLoader2 extends AbstractAdRequest implements DnPreloadAdCallBack{
    /**
     * Parsed ad list response; reassigned by both the live success path and the cache fallback.
     */
    private NewAdInfo adInfo;
    /**
     * Fixed values passed to buildRequestJson on every request, together with renderType below.
     */
    private int placeAttribute = 4;
    private int renderType = 2;
    /**
     * Source code reported by the most recent onSuccess call; destroy switches on it. As an int
     * field it starts at 0 until some loader succeeds.
     */
    private int adFrom;
    /**
     * One field per loader kind; each is overwritten whenever the waterfall reaches an entry of
     * that kind, so only the latest instance of each kind is kept.
     */
    private InterstitialAdHelper pangleLoader;
    private InterstitialAdLoader pangleNewRenderLoader;
    private ZkInterstitialAd directLoader;
    private JdInterstitialAdapter jdLoader;

    /**
     * Both fields use OptInterstitialAdapter; optPangleLoader serves code 12 and optYouLiangLoader
     * serves code 11.
     */
    private OptInterstitialAdapter optPangleLoader;
    private OptInterstitialAdapter optYouLiangLoader;
    private GdtInterstitialAd gdtLoader;

    /**
     * Set by loadInterstitial and read by every later step, so loadInterstitial must run before
     * onError or loadFirstAd can work.
     */
    private Activity activity;
    /**
     * Created once per loadInterstitial call and passed to every loader and every report, so all
     * events of one request share it.
     */
    private String sessionId;
    /**
     * Passed unchanged as the last argument of every dispatchAd call in this class.
     */
    private int reportType = 9;
    /**
     * Ordered source list from the server or the cache; the positions that loaders report back to
     * onError are indexes into this list.
     */
    private List<NewAdInfo.DataBean> adList;
    private ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener;
    /**
     * Request settings from the caller; the cache fallback replaces them with an ad rebuilt from
     * stored values, so later loaders and reports use that one.
     */
    private ObvaDexAD obvaDexAd;

    /**
     * Waterfall step called by a loader when the source at position failed: it starts the loader
     * for position + 1, or reports errmsg to the host listener once no later entry exists.
     */
    @Override
    public void onError(final int position, int adCount, final String errmsg) {
        AdLog.log( true,"DnInterstital onError errmsg:"+errmsg+" position: "+position);
        // The adCount argument is replaced by the last valid index: for a list of 3 entries
        // adCount becomes 2, so a failure at position 1 tries entry 2 and a failure at position 2
        // ends the waterfall.
        adCount = adList.size()-1;
        AdLog.log( true,"DnInterstital onError adCount:"+adCount);
        if (position < adCount) {
            // The codes match loadFirstAd, so an entry gets the same loader class whether it comes
            // first or later in the list.
            switch (adList.get(position + 1).getAd_from()) {
                case 0:
                    AdLog.log( true,"onError 直客插屏");
                    directLoader = new ZkInterstitialAd(activity, obvaDexAd, interstitialListener, adList, position + 1, sessionId);
                    directLoader.loadAd(this);
                    break;

                case 3:
                    AdLog.log( true,"onError 穿山甲插屏 ");
                    // Same renderVersion split as in loadFirstAd.
                    if (adList.get(position + 1).getUnionInfo().getRenderVersion() == 0) {
                        pangleLoader = new InterstitialAdHelper(activity, obvaDexAd, interstitialListener, adList, position + 1, sessionId);
                        pangleLoader.showAd(this);
                    } else {
                        pangleNewRenderLoader = new InterstitialAdLoader(activity, obvaDexAd, interstitialListener, adList, position + 1, sessionId);
                        pangleNewRenderLoader.showAd(this);
                    }
                    break;

                case 5:
                    AdLog.log( true,"onError 优量汇插屏");
                    gdtLoader = new GdtInterstitialAd(activity, obvaDexAd, interstitialListener, adList, position + 1, sessionId);
                    gdtLoader.loadAd(this);
                    break;
                case 11:
                    AdLog.log( true,"Opt优量汇插屏");
                    optYouLiangLoader = new OptInterstitialAdapter(activity, obvaDexAd, interstitialListener, adList, position + 1, sessionId);
                    optYouLiangLoader.loadAd(this);
                    break;
                case 12:
                    AdLog.log( true,"Opt穿山甲插屏");
                    optPangleLoader = new OptInterstitialAdapter(activity, obvaDexAd, interstitialListener, adList, position + 1, sessionId);
                    optPangleLoader.loadAd(this);
                    break;
                case 15: //京东
                    AdLog.log( true,"京东插屏");
                    jdLoader = new JdInterstitialAdapter(activity, obvaDexAd, interstitialListener, adList, position + 1, sessionId);
                    jdLoader.loadAd(this);
                    break;
                default:
                    // An unlisted code counts as a failure of that entry: recursing with position
                    // + 1 moves past it, e.g. a failure at 0 followed by an unknown code at 1 goes
                    // straight to entry 2, keeping the original errmsg.
                    onError(position + 1, 0, errmsg);
                    break;
            }
        } else {
            // The final error is posted to the main handler, so the host listener runs on that
            // thread whichever thread the failing loader called from; the null check happens when
            // the task runs.
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (interstitialListener != null) {
                        interstitialListener.onAdError(errmsg);
                    }
                }
            });
        }

    }

    /**
     * Records which source code succeeded so destroy can release the matching loader.
     */
    @Override
    public void onSuccess(int adFrom) {
        AdLog.log( true,"插屏加载成功："+this.adFrom);
        this.adFrom = adFrom;
    }

    /**
     * Entry point: stores the host objects, builds the request parameters and sends them when a
     * network is available; results arrive through the DnServerNewCallBack below.
     */
    public void loadInterstitial(Activity hostActivity,
                                 ObvaDexAD ad,
                                 final ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener) {
        this.activity = hostActivity;
        this.obvaDexAd = ad;
        this.interstitialListener = interstitialListener;

        // suuid is filled from the device id only when empty and then reused; concatenating with
        // "" gives a String even if the id is null, in which case it becomes the text "null".
        if (TextUtils.isEmpty(AdConfig.getInstance().suuid)) {
            String suuid = "" + AppUtils.getDeviceId(this.activity);
            AdConfig.getInstance().suuid = suuid;
        }
        AdLog.debug("MySUUID：" + AdConfig.getInstance().suuid);
        String params = buildRequestJson(
                this.activity,
                0, 0,
                obvaDexAd,
                placeAttribute,
                renderType
        );
        AdLog.log( true,"ClicentParams："+ParamsFormatter.format(params));

        // A new session id is made on every call and handed to sendServerRequest, the loaders and
        // every report of this request.
        sessionId = SessionIdProvider.newSessionId(this.activity);
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            // The URL is the configured serverUrl followed by requestPath.
            HttpClient.sendServerRequest(AdConfig.getInstance().serverUrl + AdConfig.getInstance().requestPath, params, sessionId, new DnServerNewCallBack() {
                @Override
                public void onSuccess(String response) {
                    // Only logs the thread: this callback does not switch threads, so listener
                    // calls in the server callbacks run on whatever thread the HTTP client uses.
                    if (NetworkUtil.isMainThread()) {
                        AdLog.log(true, "引擎回调在主线程!");
                    } else {
                        AdLog.log(true, "引擎回调不在主线程!");
                    }
                    // Null result, null data list and empty data list are three separate failure
                    // branches; each tells the listener, dispatches "radfe" and sends a BI report,
                    // differing only in the detail string.
                    adInfo = AdCacheStore.parseAdInfo(response);
                    if (adInfo == null) {
                        if (interstitialListener != null) {
                            interstitialListener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        // For a body that can't be parsed, the raw response bytes are encoded with
                        // BytesEncoder and sent as the detail.
                        dispatchAd(activity, "radfe", obvaDexAd, null, "", BytesEncoder.encode(response.getBytes()),
                                sessionId, "", reportType
                        );
                        BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                        return;
                    }
                    if (adInfo.getData() == null) {
                        if (interstitialListener != null) {
                            interstitialListener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null, "",
                                "SDK服务器返回的数据列表数据为空!",
                                sessionId, "", reportType
                        );
                        BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                        return;
                    }
                    // A non-empty list dispatches "radfs" before any loader starts, then hands the
                    // list to loadFirstAd.
                    if (adInfo.getData().size() > 0) {
                        dispatchAd(activity, "radfs", obvaDexAd, null, "", "",
                                sessionId, "", reportType
                        );
                        BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfs", "");
                        adList = adInfo.getData();
                        // Errors thrown while starting the first loader are only printed, so the
                        // response below is still cached.
                        try {
                            loadFirstAd();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }

                        // The live response is stored after loading has started, through
                        // AdCacheStore.
                        AdCacheStore.cacheAdResponse(activity, interstitialListener, obvaDexAd, response);
                    } else {
                        if (interstitialListener != null) {
                            interstitialListener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null, "",
                                "SDK服务器返回的数据列表数据为空!",
                                sessionId, "", reportType
                        );
                        BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode, int httErrorCode) {
                    AdLog.log( true,"SDK服务器失败返回的信息: " + errorMsg + "\n" +
                            "errrorCode:" + errorCode + "\n" +
                            "httErrorCode:" + httErrorCode);
                    // Any throwable in this path, e.g. while parsing the cached text or building
                    // the ad, ends in the same timeout error report.
                    try {
                        if (httErrorCode >= 400) {
                            // The cached text defaults to an empty string, so an empty value means
                            // there is nothing to fall back on.
                            if (!"".equals(AdCacheStore.getCacheValue(activity, "obvaDexBannerNewAdInfo", ""))) {
                                adInfo = AdCacheStore.parseAdInfo(AdCacheStore.getCacheValue(activity, "obvaDexBannerNewAdInfo", ""));
                                // The cached list goes through the same null, null-data and empty
                                // checks as a live response, but reports the failed request's
                                // errorCode and errorMsg.
                                if (adInfo == null) {
                                    if (interstitialListener != null) {
                                        interstitialListener.onAdError("SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null, "" + errorCode, errorMsg,
                                            sessionId, "", reportType
                                    );
                                    BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }

                                if (adInfo.getData() == null) {
                                    if (interstitialListener != null) {
                                        interstitialListener.onAdError("SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null, "" + errorCode, errorMsg,
                                            sessionId, "", reportType
                                    );
                                    BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }
                                if (adInfo.getData().size() == 0) {
                                    if (interstitialListener != null) {
                                        interstitialListener.onAdError("SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null, "" + errorCode, errorMsg,
                                            sessionId, "", reportType
                                    );
                                    BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }

                                adList = adInfo.getData();
                                boolean isRequest = false;

                                // 缓存中首个为直客广告时用第二个替换，没有第二个则放弃兜底
                                if (adList.get(0).getAd_from() == 0) {
                                    isRequest = true;
                                    if (adList.size() > 1) {
                                        adList.set(0, adList.get(1));
                                        isRequest = false;
                                    }
                                }

                                // The ad is rebuilt from the stored position id, app id, size and
                                // extra data, keeping only the view of the caller's ad; missing
                                // sizes default to height 0 and width 640. It is built before the
                                // isRequest check, so the error report below also uses the stored
                                // position id.
                                obvaDexAd = new ObvaDexAD.Builder()
                                        .setPositionid(AdCacheStore.getCacheValue(activity, "obvaDexBannerPositionId", ""))
                                        .setAppid(AdCacheStore.getCacheValue(activity, "obvaDexBannerAppId", ""))
                                        .setView(obvaDexAd.getView())
                                        .setExpressViewHeight(AdCacheStore.getCacheFloat(activity, "ObvaDexInterstitialHeight", 0f))
                                        .setExpressViewWidth(AdCacheStore.getCacheFloat(activity, "ObvaDexInterstitialWidth", 640f))
                                        .setExtendExtra(AdCacheStore.getCacheValue(activity, "obvaDexBannerExtraData", ""))
                                        .build();

                                // No usable first entry remains, so failure is reported instead of
                                // loading.
                                if (isRequest) {
                                    if (interstitialListener != null) {
                                        interstitialListener.onAdError("SDK服务器相应超时!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null, "", errorMsg,
                                            sessionId, "", reportType
                                    );
                                    BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", errorMsg);
                                } else {
                                    // Here "radfs" is dispatched after loadFirstAd returns, the
                                    // reverse of the live path's order, and the BI report carries
                                    // 兜底成功 as its detail.
                                    try {
                                        loadFirstAd();
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                    dispatchAd(activity, "radfs", obvaDexAd, null, "", "",
                                            sessionId, "", reportType
                                    );
                                    BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfs", "兜底成功");
                                }
                            } else {
                                if (interstitialListener != null) {
                                    interstitialListener.onAdError("SDK服务器相应超时!");
                                }
                                dispatchAd(activity, "radfe", obvaDexAd, null, "" + errorCode, errorMsg,
                                        sessionId, "", reportType
                                );
                                BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", errorMsg);
                            }
                        } else {
                            if (interstitialListener != null) {
                                interstitialListener.onAdError("SDK服务器相应超时!");
                            }
                            dispatchAd(activity, "radfe", obvaDexAd, null, "",
                                    "SDK服务器相应超时!",
                                    sessionId, "", reportType
                            );
                            BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器相应超时!");
                        }
                    } catch (Throwable t) {
                        if (interstitialListener != null) {
                            interstitialListener.onAdError("SDK服务器相应超时!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null, "",
                                "SDK服务器相应超时!",
                                sessionId, "", reportType
                        );
                        BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器相应超时!");
                    }
                }
            });

            // Dispatched right after sendServerRequest returns, whatever the later response turns
            // out to be.
            dispatchAd(activity, "radfac", obvaDexAd, null, "", "",
                    sessionId, "", reportType
            );
            BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfac", "");
        } else {
            if (interstitialListener != null) {
                interstitialListener.onAdError("网络无连接，请稍后重试!");
            }
            BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "", "无网络,请求失败");
        }

    }

    /**
     * 加载广告列表中的第一个广告源
     */
    private void loadFirstAd() {
        // Precondition: adList has at least one entry. Both callers check this first. An unlisted
        // ad_from code counts as a failure of that entry.
        switch (adList.get(0).getAd_from()) {
            case 0:
                AdLog.log( true,"直客插屏加载");
                directLoader = new ZkInterstitialAd(activity, obvaDexAd, interstitialListener, adList, 0, sessionId);
                directLoader.loadAd(this);
                break;
            case 3://--穿山甲
                AdLog.log( true,"穿山甲插屏");
                // renderVersion 0 selects InterstitialAdHelper.showAd. Any other value selects
                // InterstitialAdLoader.showAd.
                if (adList.get(0).getUnionInfo().getRenderVersion() == 0) {
                    pangleLoader = new InterstitialAdHelper(activity, obvaDexAd, interstitialListener, adList, 0, sessionId);
                    pangleLoader.showAd(this);
                } else {
                    pangleNewRenderLoader = new InterstitialAdLoader(activity, obvaDexAd, interstitialListener, adList, 0, sessionId);
                    pangleNewRenderLoader.showAd(this);
                }
                break;
            case 5://--优量汇
                AdLog.log( true,"优量汇插屏");
                gdtLoader = new GdtInterstitialAd(activity, obvaDexAd, interstitialListener, adList, 0, sessionId);
                gdtLoader.loadAd(this);
                break;
            case 12://--Opt穿山甲
                AdLog.log( true,"Opt穿山甲插屏");
                optPangleLoader = new OptInterstitialAdapter(activity, obvaDexAd, interstitialListener, adList, 0, sessionId);
                optPangleLoader.loadAd(this);
                break;
            case 11://--Opt优量汇
                AdLog.log( true,"Opt优量汇插屏");
                optYouLiangLoader = new OptInterstitialAdapter(activity, obvaDexAd, interstitialListener, adList, 0, sessionId);
                optYouLiangLoader.loadAd(this);
                break;
            case 15://--京东
                AdLog.log( true,"京东插屏");
                jdLoader = new JdInterstitialAdapter(activity, obvaDexAd, interstitialListener, adList, 0, sessionId);
                jdLoader.loadAd(this);
                break;
            // onError(0, ...) treats an unlisted first code like a failed loader and moves on to
            // index 1; onError ignores the 10004 count and uses the list size.
            default:
                onError(0, 10004, "SDK服务器相应超时!");
                break;
        }
    }

    /**
     * Releases the loader of the source that last reported success; only codes 3, 5 and 15 make a
     * release call here, and before any success adFrom is 0, so nothing happens.
     */
    public void destroy() {
        switch (adFrom) {
            case 0:
                break;
            case 3:
                if (pangleLoader != null) {
                    AdLog.log( true,"穿山甲插屏 destroy");
                    pangleLoader.destroy();
                }
                break;
            case 5:
                if (gdtLoader != null) {
                    AdLog.log( true,"广点通插屏 destroy");
                    gdtLoader.destroy();
                }
                break;
            case 15:
                if (jdLoader != null) {
                    AdLog.log( true,"京东插屏 destroy");
                    jdLoader.destroy();
                }
                break;
            default:
                break;
        }
    }
}
