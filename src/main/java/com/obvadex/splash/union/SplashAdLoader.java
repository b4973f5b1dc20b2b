/*
 * Loads a splash ad by sending request parameters built from the caller's ObvaDexAD to the ad
 * server, then splitting the returned list of ad entries into groups that DnSplashImplAd loads.
 * When the server call fails with an HTTP status of 400 or more, a response and ad description
 * kept under fixed AdCacheStore keys stand in for the fresh response. Each path ends either in
 * onNoAD on the listener, when one is set, or in the grouped load, and each path also sends BI
 * events. Fields carry one request's state from loadAd into the server callback and on into
 * splitAndLoad, which reads dataList, obvaDexAd, activity, splashListener and requestId, so those
 * must be set before it runs.
 */
package com.obvadex.splash.union;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.obvadex.admediation.bean.DnSplashImplAd;
import com.obvadex.admediation.bean.NewAdInfo;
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

import java.util.ArrayList;
import java.util.List;

/**
 * dispatchAdParams and dispatchAd come from AbstractAdRequest. An instance holds the state of one
 * request at a time, and calling loadAd again overwrites every field.
 */
public class SplashAdLoader extends AbstractAdRequest {
    private Activity activity;
    /**
     * Replaced by a new DnSplashImplAd each time splitAndLoad runs.
     */
    private DnSplashImplAd smartSplashAd;
    private NewAdInfo adInfo;
    /**
     * Entries from the parsed response in server order; splitAndLoad reads them from here.
     */
    private List<NewAdInfo.DataBean> dataList;
    private ObvaDexAdNative.SplashADListener splashListener;
    private int placeAttribute = 1;
    private int renderType = 2;
    private String requestId;

    // BI统计需要
    private int reportType = 1;
    /**
     * Starts as the caller's ad description and is swapped for one built from cached values on the
     * cache fallback path.
     */
    private ObvaDexAD obvaDexAd;

    /**
     * 开屏广告轮询加载
     *
     * @param activity        上下文
     * @param ad              自身业务相关信息
     * @param splashListener 广告加载回调监听
     */
    public void loadAd(Activity activity, ObvaDexAD ad, final ObvaDexAdNative.SplashADListener splashListener) {
        this.activity = activity;
        obvaDexAd = ad;
        this.splashListener = splashListener;

        // Sizes are truncated to int, and a value of 0 means no size was given. For example, a
        // width of 0 on a 1080-pixel-wide screen becomes 1080.
        int height = (int) obvaDexAd.getExpressViewHeight();
        int width = (int) obvaDexAd.getExpressViewWidth();

        if (height == 0) {
            height = activity.getResources().getDisplayMetrics().heightPixels;
        }
        if (width == 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
        }
        // The suuid is computed once and kept in the AdConfig singleton, so later calls reuse it.
        if (TextUtils.isEmpty(AdConfig.getInstance().suuid)) {
            String cache = "";
            cache += AppUtils.getSuuid(activity);
            AdConfig.getInstance().suuid = cache;
        }
        AdLog.log("MySUUID：" + AdConfig.getInstance().suuid);
        final String params = dispatchAdParams(activity, width, height, obvaDexAd, placeAttribute, renderType);
        AdLog.log(true, "ClicentParams：" + ParamsFormatter.format(params));
        // The same requestId goes with the request, every BI event and the later grouped load, so
        // it is set before sending.
        requestId = SessionIdProvider.newSessionId(activity);
        // Without a network no request is sent and dispatchAd is not called; only BiReporter gets
        // an event, with an empty event type.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            HttpClient.sendServerRequest(AdConfig.getInstance().serverUrl + AdConfig.getInstance().requestPath, params, requestId, new DnServerNewCallBack() {
                @Override
                public void onError(String errorMsg, int errorCode, int httpCode) {
                    AdLog.log(true, "SDK服务器失败返回的信息: " + errorMsg
                            + "\nerrrorCode:" + errorCode + "\nhttErrorCode:" + httpCode);
                    try {
                        // Only HTTP statuses of 400 or more try the cache. Lower codes, including
                        // 0, go to the final else and are reported as a timeout.
                        if (httpCode >= 400) {
                            // An empty string, the default, means no response has been cached. In
                            // that case the code falls through to the timeout report.
                            if (!"".equals(AdCacheStore.getCache(SplashAdLoader.this.activity, "splashListenerNewAdInfo", ""))) {
                                adInfo = AdCacheStore.parseAdInfo(AdCacheStore.getCache(SplashAdLoader.this.activity, "splashListenerNewAdInfo", ""));
                                // The three checks below share one outcome: onNoAD, plus radfe
                                // events that carry the server's errorCode and errorMsg.
                                if (adInfo == null) {
                                    if (splashListener != null) {
                                        splashListener.onNoAD("SDK服务器返回的数据列表数据为空!");
                                    }
                                    //上报BI
                                    dispatchAd(SplashAdLoader.this.activity, "radfe", obvaDexAd, null, errorCode + "",
                                            errorMsg, requestId, "", reportType);
                                    BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe",
                                            "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }
                                if (adInfo.getData() == null) {
                                    if (splashListener != null) {
                                        splashListener.onNoAD("SDK服务器返回的数据列表数据为空!");
                                    }
                                    //上报BI
                                    dispatchAd(SplashAdLoader.this.activity, "radfe", obvaDexAd, null, errorCode + "",
                                            errorMsg, requestId, "", reportType);
                                    BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe",
                                            "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }
                                if (adInfo.getData().size() <= 0) {
                                    if (splashListener != null) {
                                        splashListener.onNoAD("SDK服务器返回的数据列表数据为空!");
                                    }
                                    //上报BI
                                    dispatchAd(SplashAdLoader.this.activity, "radfe", obvaDexAd, null, errorCode + "",
                                            errorMsg, requestId, "", reportType);
                                    BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe",
                                            "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }
                                boolean flag = false;
                                dataList = adInfo.getData();
                                //判断是否使用兜底逻辑
                                if (dataList.get(0).getAd_from() == 0) {
                                    if (dataList.size() > 1) {
                                        dataList.set(0, dataList.get(1));
                                    } else {
                                        flag = true;
                                    }
                                }
                                ViewGroup container = obvaDexAd.getView();

                                // Position id, app id and extra data come from cache, while the
                                // container view is taken from the caller's ad so the ad renders
                                // where the caller asked. No width or height is set on this
                                // builder.
                                ObvaDexAD build = new ObvaDexAD.Builder()
                                        .setPositionid(AdCacheStore.getCache(SplashAdLoader.this.activity, "splashListenerObvaDexADPositionId", ""))
                                        .setAppid(AdCacheStore.getCache(SplashAdLoader.this.activity, "splashListenerObvaDexADAppId", ""))
                                        .setView(container)
                                        .setExtendExtra(AdCacheStore.getCache(SplashAdLoader.this.activity, "splashListenerObvaDexExtraData", "")).build();
                                // This must be replaced before splitAndLoad, which reads obvaDexAd
                                // from the field. The BI events below therefore report the cached
                                // position id.
                                obvaDexAd = build;
                                // With flag set, the cached data is not used and the outcome is
                                // reported as a timeout.
                                if (flag) {
                                    if (splashListener != null) {
                                        splashListener.onNoAD("SDK服务器相应超时!");
                                    }
                                    //上报BI
                                    dispatchAd(SplashAdLoader.this.activity, "radfe", obvaDexAd, null, "",
                                            errorMsg, requestId, "", reportType);
                                    BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe",
                                            errorMsg);
                                } else {
                                    // A failure inside splitAndLoad is only printed, so the radfs
                                    // event below is still sent.
                                    try {
                                        splitAndLoad();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    //上报BI
                                    dispatchAd(SplashAdLoader.this.activity, "radfs", obvaDexAd, null, "",
                                            "", requestId, "", reportType);
                                    BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfs",
                                            "兜底成功");
                                }
                            } else {
                                if (splashListener != null) {
                                    splashListener.onNoAD("SDK服务器相应超时!");
                                }
                                //上报BI
                                dispatchAd(SplashAdLoader.this.activity, "radfe", obvaDexAd, null, "",
                                        errorMsg, requestId, "", reportType);
                                BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe",
                                        errorMsg);
                            }
                        } else {
                            if (splashListener != null) {
                                splashListener.onNoAD("SDK服务器相应超时!");
                            }
                            //上报BI
                            dispatchAd(SplashAdLoader.this.activity, "radfe", obvaDexAd, null, "",
                                    "SDK服务器相应超时!", requestId, "", reportType);
                            BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe",
                                    "SDK服务器相应超时!");
                        }
                    } catch (Throwable e) {
                        if (splashListener != null) {
                            splashListener.onNoAD("SDK服务器相应超时!");
                        }
                        //上报BI
                        dispatchAd(SplashAdLoader.this.activity, "radfe", obvaDexAd, null, "",
                                "SDK服务器相应超时!", requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe",
                                "SDK服务器相应超时!");
                    }

                }

                @Override
                public void onSuccess(String result) {
                    // The thread is only logged. The code below runs the same way on either
                    // thread.
                    if (NetworkUtil.isMainThread()) {
                        AdLog.log(true, "引擎回调在主线程!");
                    } else {
                        AdLog.log(true, "引擎回调不在主线程!");
                    }
                    adInfo = AdCacheStore.parseAdInfo(result);
                    // A response that cannot be parsed is sent to BI as its encoded raw bytes, so
                    // the bad payload can be seen there.
                    if (adInfo == null) {
                        if (splashListener != null) {
                            splashListener.onNoAD("SDK服务器返回的数据列表数据为空!");
                        }
                        //上报BI
                        dispatchAd(SplashAdLoader.this.activity, "radfe", obvaDexAd, null, "",
                                BytesEncoder.encode(result.getBytes()), requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe",
                                "SDK服务器返回的数据列表数据为空!");

                        return;
                    }
                    if (adInfo.getData() == null) {
                        if (splashListener != null) {
                            splashListener.onNoAD("SDK服务器返回的数据列表数据为空!");
                        }
                        //上报BI
                        dispatchAd(SplashAdLoader.this.activity, "radfe", obvaDexAd, null, "",
                                "SDK服务器返回的数据列表数据为空!", requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe",
                                "SDK服务器返回的数据列表数据为空!");
                        return;
                    }
                    // radfs is reported before loading begins. The raw response string is then
                    // passed to AdCacheStore.showSplash after splitAndLoad, whether or not
                    // splitAndLoad threw.
                    if (adInfo.getData().size() > 0) {
                        //上报BI
                        dispatchAd(SplashAdLoader.this.activity, "radfs", obvaDexAd, null, "",
                                "", requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfs",
                                "");
                        dataList = adInfo.getData();
                        //从新拆分按优先级并行加载数据
                        try {
                            splitAndLoad();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        AdCacheStore.showSplash(SplashAdLoader.this.activity, splashListener, obvaDexAd, result);
                    } else {
                        if (splashListener != null) {
                            splashListener.onNoAD("SDK服务器返回的数据列表数据为空!");
                        }
                        //上报BI
                        dispatchAd(SplashAdLoader.this.activity, "radfe", obvaDexAd, null, "",
                                "SDK服务器返回的数据列表数据为空!", requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfe",
                                "SDK服务器返回的数据列表数据为空!");
                    }
                }
            });
            //上报BI
            dispatchAd(activity, "radfac", obvaDexAd, null, "",
                    "", requestId, "", reportType);
            BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "radfac",
                    "");
        } else {
            // The message here differs from the server failure messages, so the listener can tell
            // the no-network case apart.
            if (splashListener != null) {
                splashListener.onNoAD("网络无连接，请稍后重试!");
            }
            BiReporter.report("BI上报：", requestId, obvaDexAd.getPositionid(), "",
                    "无网络,请求失败");
        }
    }

    /**
     * 对服务器返回的数据按照策略进行分级分组 进行自动轮训加载下一组的数据
     *
     */
    private void splitAndLoad() {
        //拆分List
        int size = dataList.size();
        // Every caller checks that dataList is non-empty before calling, because get(0) would
        // throw on an empty list. The parallel value of the first entry sets the group size for
        // the whole list.
        int level = dataList.get(0).getParallel();//可以在第一个数据的里面拿
        // A parallel value of 0 would divide by zero below, so it is treated as 1, which means one
        // entry per group.
        if (level == 0) {
            level = 1;
        }
        // Example: 7 entries with level 3 give num 2 and left 1, so the groups are [0,1,2],
        // [3,4,5] and [6]. If level is larger than the size, num is 0 and all entries fall into
        // the single remainder group.
        int num = size / level;//拆分后集合大小
        int left = size % level;//取模后剩余，如果不为0，也表示拆分后的集合数量加1
        //装container的list
        List<List<NewAdInfo.DataBean>> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            List<NewAdInfo.DataBean> li = new ArrayList<>();
            for (int j = 0; j < level; j++) {
                // Index j + level * i walks the list in order, so group i holds entries i*level to
                // i*level + level - 1.
                li.add(dataList.get(j + level * i));
            }
            list.add(li);
        }
        if (left != 0) {
            List<NewAdInfo.DataBean> b = new ArrayList<>();
            for (int i = 0; i < left; i++) {
                // The remainder starts at level * num, just after the last full group.
                b.add(dataList.get(level * num + i));
            }
            list.add(b);
        }

        smartSplashAd = new DnSplashImplAd();
        // The groups, in server order, are passed along with level, requestId and the current
        // obvaDexAd. On the cache fallback path that obvaDexAd is the one built from cache.
        smartSplashAd.loadSplash(activity, list, obvaDexAd, splashListener, requestId, level, "2");
    }

}
