/*
 * Requests a draw-feed ad for one position and runs a fallback chain over the entries the server
 * returns. loadAd builds a request body and sends it to the configured base URL and path with a
 * fresh session id. On a non-empty response it stores the entries in adList and starts a loader
 * for entry 0. Each loader reports failure back through onError(position, ...), which moves on to
 * the next entry, so adList is consumed in order. The app listener hears of an error only when the
 * server step fails or the last entry fails. Every stage is reported with dispatchAd and
 * BiReporter under the same requestId.
 */
package com.obvadex.ads.core;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.ad.base.AbstractAdRequest;
import com.obvadex.ad.net.HttpClient;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdCacheStore;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AppUtils;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.BytesEncoder;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.util.ParamsFormatter;
import com.obvadex.ad.util.SessionIdProvider;
import com.obvadex.ad.config.AdConfig;

import java.util.List;

/**
 * function:Draw流广告请求管理器
 */
public class DrawFeedAdManager extends AbstractAdRequest implements DnPreloadAdCallBack {
    private Activity activity;
    private ObvaDexAD ad;
    private ObvaDexAdNative.DrawFeedAdListener listener;
    private NewAdInfo adInfo;
    /**
     * Entry list from the server, assigned only after a non-empty response. loadFirstAd and
     * onError index into it, so neither may run before it is set.
     */
    private List<NewAdInfo.DataBean> adList;
    /**
     * placeAttribute and renderType are only passed to buildRequestJson.
     */
    private int placeAttribute = 12;
    private int renderType = 2;
    /**
     * Holds the most recently started loader of each kind; each fallback step overwrites the
     * reference.
     */
    private DrawFeedAdLoader pangleLoader;
    private KsDrawFeedAdLoader ksLoader;

    /**
     * Passed as the last argument of every dispatchAd call in this class.
     */
    private int reportType = 6;
    /**
     * Created anew in each loadAd call and handed to every loader and report of that load.
     */
    private String requestId;

    /**
     * Fallback step, called by a loader when entry position fails. adCount is the last valid
     * index, so while position is below it the next entry is tried. For example, with 3 entries a
     * failure at 0 tries 1, a failure at 1 tries 2, and a failure at 2 reaches the app listener.
     * An unknown ad_from recurses at once with the same code and message, so the error finally
     * reported comes from the last entry that was actually tried.
     */
    @Override
    public void onError(final int position, final int errorCode, final String errorMsg) {
        AdLog.log(true, "DnDrawFeedAd onError errmsg:" + errorMsg + " position: " + position);
        int adCount = adList.size() - 1;
        AdLog.log(true, "DnDrawFeedAd onError adCount:" + adCount);
        if (position < adCount) {
            //继续加载
            int index = position + 1;
            int adFrom = adList.get(index).getAd_from();
            // Only ad_from 3 and 16 start a loader. Any other value counts as a failure of that
            // entry.
            switch (adFrom) {
                case 3:
                    AdLog.log(true, "穿山甲Draw流视频 请求广告");
                    pangleLoader = new DrawFeedAdLoader(activity, ad, listener, adList, index, requestId);
                    pangleLoader.loadAd(this);
                    break;
                case 16:
                    AdLog.log(true, "快手Draw流视频 请求广告");
                    ksLoader = new KsDrawFeedAdLoader(activity, ad, listener, adList, index, requestId);
                    ksLoader.loadAd(this);
                    break;
                default:
                    onError(index, errorCode, errorMsg);
                    break;
            }
        } else {
            //回调给应用
            AdConfig.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted through AdConfig's handler, so the final error reaches the app on
                    // that handler's thread rather than on the thread of the loader's callback.
                    if (listener != null) {
                        listener.onError(errorCode, errorMsg);
                    }
                }
            });

        }
    }

    /**
     * Only logs. A success here does not change adList or call the app listener; the listener was
     * already handed to the loader.
     */
    @Override
    public void onSuccess(int position) {
        AdLog.log(true, "Draw流视频预加载成功：" + position);
    }


    /**
     * Starts the chain at entry 0, using the same ad_from dispatch as onError. An unsupported
     * first entry calls onError(0, 10004, ...), which tries entry 1, or reports 10004 to the app
     * if entry 0 is the only one. The size check in the server callback guarantees that entry 0
     * exists.
     */
    private void loadFirstAd() {
        //判断广告类型
        int adFrom = adList.get(0).getAd_from();
        switch (adFrom) {
            case 3:
                AdLog.log(true, "穿山甲Draw流视频 请求广告");
                pangleLoader = new DrawFeedAdLoader(activity, ad, listener, adList, 0, requestId);
                pangleLoader.loadAd(this);
                break;
            case 16:
                AdLog.log(true, "快手Draw流视频 请求广告");
                ksLoader = new KsDrawFeedAdLoader(activity, ad, listener, adList, 0, requestId);
                ksLoader.loadAd(this);
                break;
            default:
                onError(0, 10004, "SDK服务器相应超时!");
                break;
        }

    }

    /**
     * Entry point for a load. It stores the activity, ad and listener for the whole chain, then
     * either sends the server request or, with no network, reports 10001 to the listener at once.
     */
    public void loadAd(Activity activity, ObvaDexAD obvaDexAD, final ObvaDexAdNative.DrawFeedAdListener listener) {
        this.activity = activity;
        this.ad = obvaDexAD;
        this.listener = listener;
        //获取uuid
        if (TextUtils.isEmpty(com.obvadex.ad.config.AdConfig.getInstance().uuid)) {
            // The uuid is generated only when AdConfig holds none yet, so later loads reuse the
            // stored value.
            String uid = AppUtils.getUuid(this.activity) + "";
            com.obvadex.ad.config.AdConfig.getInstance().uuid = uid;
        }
        AdLog.log("MySUUID：" + com.obvadex.ad.config.AdConfig.getInstance().uuid);
        String requestBody = buildRequestJson(activity, 0, 0, obvaDexAD, placeAttribute, renderType);
        AdLog.log(true, "ClicentParams：" + ParamsFormatter.format(requestBody));
        // One new session id per load; every report and loader of this load carries it.
        requestId = SessionIdProvider.newSessionId(activity);

        if (NetworkUtil.isNetworkAvailable(activity)) {
            HttpClient.sendServerRequest(com.obvadex.ad.config.AdConfig.getInstance().baseUrl +
                    com.obvadex.ad.config.AdConfig.getInstance().requestPath, requestBody, requestId, new DnServerNewCallBack() {
                @Override
                public void onError(String message, int errrorCode, int httErrorCode) {
                    AdLog.log(true, "SDK服务器失败返回的信息: " + message + "\nerrrorCode:" + errrorCode + "\nhttErrorCode:" + httErrorCode);
                    if (DrawFeedAdManager.this.listener != null) {
                        DrawFeedAdManager.this.listener.onError(10004, "SDK服务器相应超时!");
                    }
                    dispatchAd(DrawFeedAdManager.this.activity, "radfe", ad, null, "", message, requestId, "", reportType);
                    BiReporter.report("BI上报：", requestId, ad.getPositionid(), "radfe", message);
                }

                @Override
                public void onSuccess(String resp) {
                    if (NetworkUtil.isMainThread()) {
                        AdLog.log(true, "引擎回调在主线程!");
                    } else {
                        AdLog.log(true, "引擎回调不在主线程!");
                    }
                    adInfo = AdCacheStore.parse(resp);
                    // The three empty cases (null info, null data, empty data) each send 10001 to
                    // the listener, report radfe and return before adList is set, so loadFirstAd
                    // never sees an empty list.
                    if (adInfo == null) {
                        //服务器返回空数据
                        if (DrawFeedAdManager.this.listener != null) {
                            DrawFeedAdManager.this.listener.onError(10001,
                                    "SDK服务器返回的数据列表数据为空!");
                        }
                        // Here the response bytes, encoded by BytesEncoder, are reported as the
                        // message; the other two empty cases report fixed text.
                        dispatchAd(DrawFeedAdManager.this.activity, "radfe", ad, null, "",
                                   BytesEncoder.encode(resp.getBytes()), requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, ad.getPositionid(), "radfe",
                                "SDK服务器返回的数据列表数据为空!");
                        return;
                    }
                    List<NewAdInfo.DataBean> data = adInfo.getData();
                    if (data == null) {
                        //服务器返回空数据
                        if (DrawFeedAdManager.this.listener != null) {
                            DrawFeedAdManager.this.listener.onError(10001,
                                    "SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(DrawFeedAdManager.this.activity, "radfe", ad, null, "",
                                   "SDK服务器返回的数据列表数据为空!", requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, ad.getPositionid(), "radfe",
                                "SDK服务器返回的数据列表数据为空!");
                        return;
                    }
                    //服务器返回空数据
                    if (data.size() <= 0) {
                        if (DrawFeedAdManager.this.listener != null) {
                            DrawFeedAdManager.this.listener.onError(10001,
                                    "SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(DrawFeedAdManager.this.activity, "radfe", ad, null, "",
                                   "SDK服务器返回的数据列表数据为空!", requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, ad.getPositionid(), "radfe",
                                "SDK服务器返回的数据列表数据为空!");
                        return;
                    }

                    // radfs is reported before any loader starts, so it marks a usable server
                    // response, not a loaded ad.
                    dispatchAd(DrawFeedAdManager.this.activity, "radfs", ad, null, "", "", requestId, "", reportType);
                    BiReporter.report("BI上报：", requestId, ad.getPositionid(), "radfs", "");
                    // Assigned before loadFirstAd because loadFirstAd and every later onError read
                    // adList.
                    adList = adInfo.getData();
                    // An exception from starting the first loader is only printed. The listener is
                    // not told, and the response is still cached below.
                    try {
                        loadFirstAd();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Runs after the first loader has been started, whether or not that start
                    // threw.
                    AdCacheStore.cacheAd(DrawFeedAdManager.this.activity, DrawFeedAdManager.this.listener, ad, resp);
                }
            });
            // radfac is reported once sendServerRequest returns, independent of which server
            // callback follows.
            dispatchAd(activity, "radfac", ad, null, "", "", requestId, "", reportType);
            BiReporter.report("BI上报：", requestId, ad.getPositionid(), "radfac", "");

        } else {
            //无可用网络直接回调
            if (listener != null) {
                listener.onError(10001, "网络无连接，请稍后重试!");
            }
            // requestId is already set, so this report carries the load's id; dispatchAd is not
            // called on this path.
            BiReporter.report("BI上报：", requestId, ad.getPositionid(), "", "无网络,请求失败");
        }

    }

    public void release() {

    }

}
