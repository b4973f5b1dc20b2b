/*
 * Loads a full-screen video ad in two stages: loadAd asks the ad server for an ordered list of ad
 * entries, and preloadFirst starts a loader for the first entry, picked by its ad_from value. If
 * the server call fails with an HTTP code of 400 or above, loadAd uses a previously stored list
 * instead. Loaders report back through this object's DnPreloadAdCallBack methods. onError moves
 * down the list to the next entry, and onSuccess records the value that show later uses to pick
 * which loader displays the ad. The fields activity, obvaDexAd, fullScreenListener, dataList and
 * uuid are filled by loadAd and its callback, and the other methods read them. Each request
 * outcome is also reported through dispatchAd and BiReporter under the same session id.
 */
package com.obvadex.ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.base.AbstractAdRequest;
import com.obvadex.ad.net.HttpClient;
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
 * Acts both as the request driver and as the preload callback passed to every loader it creates,
 * so the shared fields describe one list walk at a time.
 */
public class FullScreenVideoAd extends AbstractAdRequest implements DnPreloadAdCallBack {

    private ObvaDexAD obvaDexAd;
    private ObvaDexAdNative.FullSreenVideoListener fullScreenListener;

    private List<NewAdInfo.DataBean> dataList;
    private NewAdInfo adInfo;
    private Activity activity;

    /**
     * Fixed values: placeAttribute and renderType go to buildRequestJson, and reportType goes to
     * every dispatchAd call.
     */
    private int placeAttribute = 13;
    private int renderType = 2;
    private int reportType = 3;
    /**
     * Session id created on each loadAd call and passed to the HTTP request, to every loader and
     * to every report.
     */
    private String uuid;

    /**
     * Most recently created loader for each source value; each step of the walk in onError
     * replaces it, and show calls the one matching preloadedAdFrom.
     */
    private FullScreenVideoAdLoader csjAd;
    private KsFullScreenAd ksAd;

    /**
     * Set by onSuccess; show displays nothing until this is true, and preloadedAdFrom holds the
     * value onSuccess received, which show matches against 3 and 16.
     */
    private boolean preloadSuccess;
    private int preloadedAdFrom;


    /**
     * 广告拉取失败
     *
     * @param position 广告所在datalist数组的索引
     */
    @Override
    public void onError(int position,int code, String msg) {

        AdLog.log(true, "DnFSVideoAd onError errmsg:" + msg + " position: " + position);

        // Index of the last entry. Example: with three entries adCount is 2, so a failure at
        // position 0 or 1 tries the next entry, while a failure at position 2 ends the chain.
        int adCount = dataList.size() - 1;
        AdLog.log(true, "DnFSVideoAd onError adCount:" + adCount);

        if (position < adCount) {

            // Each new loader is given position + 1, so its own failure comes back here with that
            // index and the walk continues.
            int adFrom = dataList.get(position + 1).getAd_from();
            //加载广告
            switch (adFrom) {
                case 3://穿山甲
                    AdLog.log(true, "穿山甲全屏视频 预加载");
                    csjAd = new FullScreenVideoAdLoader(activity, obvaDexAd, fullScreenListener, dataList, position + 1, uuid);
                    csjAd.preload(this);
                    break;

                case 16://快手
                    AdLog.log(true, "快手全屏视频 预加载");
                    ksAd = new KsFullScreenAd(activity, obvaDexAd, fullScreenListener, dataList, position + 1, uuid);
                    ksAd.loadAd(this);
                    break;
                // Entries with an unsupported source are skipped by recursing as if the next entry
                // had failed with the same code and message, once per such entry.
                default:
                    onError(position + 1, code, msg);
                    break;
            }

        } else {

            // The final error reaches the app through the main handler, carrying the code and
            // message of the last failure; listener errors raised inside loadAd are instead called
            // on the callback's own thread.
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (fullScreenListener != null) {
                        fullScreenListener.onError(code, msg);
                    }
                }
            });

        }
    }


    @Override
    public void onSuccess(int position) {

        AdLog.log(true, "全屏视频预加载成功：" + position);
        // The value is not checked here; anything other than 3 or 16 still sets preloadSuccess,
        // but show then does nothing.
        preloadedAdFrom = position;
        preloadSuccess = true;

    }

    /**
     * 预加载广告
     */
    private void preloadFirst() {
        // Assumes dataList is non-empty; both callers in loadAd check the list size before
        // calling.
        int adFrom = dataList.get(0).getAd_from();

        //加载广告
        switch (adFrom) {
            case 3://穿山甲
                AdLog.log(true, "穿山甲全屏视频 预加载");
                csjAd = new FullScreenVideoAdLoader(activity, obvaDexAd, fullScreenListener, dataList, 0, uuid);
                csjAd.preload(this);
                break;

            case 16://快手
                AdLog.log(true, "快手全屏视频 预加载");
                ksAd = new KsFullScreenAd(activity, obvaDexAd, fullScreenListener, dataList, 0, uuid);
                ksAd.loadAd(this);
                break;
            // An unknown first source enters the same walk as a load failure, starting at index 0
            // with code 10004.
            default:
                onError(0, 10004, "SDK服务器相应超时!");
                break;
        }


    }

    /**
     * 展示广告
     */
    public void show(){


        // Loading happens in loadAd, so a call before onSuccess fires gives the listener error
        // 10019 directly, without the main handler.
        if(preloadSuccess){

            switch (preloadedAdFrom) {
                case 3://穿山甲
                    if(csjAd != null){
                        AdLog.log(true, "CSJ全屏视频 展示");
                        csjAd.showAd();
                    }
                    break;

                case 16://快手
                    if(ksAd != null){
                        AdLog.log(true, "KS全屏视频 展示");
                        ksAd.show();
                    }

                    break;
                default:
                    break;
            }

        }else{
            AdLog.log("还没有收到预加载成功的回调时，App就调用了全屏视频展示的方法！");
            if (fullScreenListener != null) {
                fullScreenListener.onError(10019, "预加载还没有完成预加载，请等预加载完成后在调用show的方法!");
            }
        }


    }

    /**
     * 请求广告
     */
    public void loadAd(Activity context, ObvaDexAD ad, ObvaDexAdNative.FullSreenVideoListener listener) {
        // Stores the caller's objects in shared fields that preloadFirst, onError and show read
        // later.
        activity = context;
        obvaDexAd = ad;
        fullScreenListener = listener;

        // The device id fills the global suuid only when it is empty, so later calls keep the
        // first value.
        if (TextUtils.isEmpty(AdConfig.getInstance().suuid)) {
            //首次请求 给UUID赋值
            String MySuuid = "" + AppUtils.getDeviceId(activity);
            AdConfig.getInstance().suuid = MySuuid;
        }

        AdLog.log("MySUUID：" + AdConfig.getInstance().suuid);

        // uuid is not an argument here; it is created on the next line and passed to HttpClient
        // separately.
        String clientParamsData = buildRequestJson(activity, 0, 0, obvaDexAd, placeAttribute, renderType);
        AdLog.log(true, "ClicentParams：" + ParamsFormatter.format(clientParamsData));

        uuid = SessionIdProvider.newSessionId(activity);

        // Without a network no request is made, and only the listener error and one BI report are
        // sent; dispatchAd is not called on this path.
        if (NetworkUtil.isNetworkAvailable(context)) {
            HttpClient.request(AdConfig.getInstance().serverHost + AdConfig.getInstance().adPath, clientParamsData, uuid, new DnServerNewCallBack() {

                @Override
                public void onSuccess(String response) {

                    if (NetworkUtil.isMainThread()) {
                        AdLog.log(true, "引擎回调在主线程!");
                    } else {
                        AdLog.log(true, "引擎回调不在主线程!");
                    }

                    //广告信息转化成对象
                    adInfo = AdCacheStore.parseAdInfo(response);
                    // Three empty cases, an unparseable response, null data and an empty list,
                    // each give the listener 10001 and a failure report, and none of them starts a
                    // loader.
                    if (adInfo == null) {
                        if (listener != null) {
                            listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                        }
                        // Only for an unparseable response, the raw body is sent through
                        // BytesEncoder in the report instead of a fixed message.
                        dispatchAd(activity, "radfe", obvaDexAd, null, "", BytesEncoder.encode(response.getBytes()), uuid, "", reportType);
                        BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                        return;
                    }
                    //dataList广告数组
                    if (adInfo.getData() == null) {
                        if (listener != null) {
                            listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null, "", "SDK服务器返回的数据列表数据为空!", uuid, "", reportType);
                        BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                        return;
                    }

                    if (adInfo.getData().size() > 0) {
                        //广告请求成功
                        dispatchAd(activity, "radfs", obvaDexAd, null, "", "", uuid, "", reportType);
                        BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "radfs", "");

                        // dataList must be set before preloadFirst, which reads its first entry.
                        dataList = adInfo.getData();

                        // A throw while starting the first loader is only printed; the listener is
                        // not told, and the response is still cached below.
                        try {
                            //开始加载广告
                            preloadFirst();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        //广告数据缓存
                        AdCacheStore.cacheAdInfo(activity, listener, obvaDexAd, response);
                    } else {
                        //广告请求结果为空
                        if (listener != null) {
                            listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null, "", "SDK服务器返回的数据列表数据为空!", uuid, "", reportType);
                        BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                    }
                }


                @Override
                public void onError(String msg, int code, int httpCode) {
                    AdLog.log(true, "SDK服务器失败返回的信息: " + msg + "\nerrrorCode:" + code + "\nhttErrorCode:" + httpCode);
                    try {
                        // Only HTTP codes of 400 and above try the stored list; lower codes go to
                        // the else branch and fail with 10004.
                        if (httpCode >= 400) {
                            // When the key RewardVideoCacheNewAdInfo holds text, it is parsed and
                            // checked for the same three empty cases as a fresh response, each
                            // reporting 10001.
                            if (!"".equals(AdCacheStore.getString(activity, "RewardVideoCacheNewAdInfo", ""))) {
                                adInfo = AdCacheStore.parseAdInfo(AdCacheStore.getString(activity, "RewardVideoCacheNewAdInfo", ""));
                                if (adInfo == null) {
                                    if (listener != null) {
                                        listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null, "" + code, msg, uuid, "", reportType);
                                    BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }

                                if (adInfo.getData() == null) {
                                    if (listener != null) {
                                        listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null, "" + code, msg, uuid, "", reportType);
                                    BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }
                                if (adInfo.getData().size() == 0) {
                                    if (listener != null) {
                                        listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null, "" + code, msg, uuid, "", reportType);
                                    BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }

                                dataList = adInfo.getData();

                                //首个广告来源为0时改用下一个，只有一个时按失败处理
                                boolean st = false;
                                // A first entry with source 0 is replaced by the second entry, so
                                // the list then holds that entry twice, while a one-entry list
                                // with source 0 fails with 10004. Example: sources [0, 3, 16]
                                // become [3, 3, 16].
                                if (dataList.get(0).getAd_from() == 0) {
                                    if (dataList.size() == 1) {
                                        st = true;
                                    } else {
                                        dataList.set(0, dataList.get(1));
                                    }
                                }

                                //上次的广告信息重新赋值
                                obvaDexAd = new ObvaDexAD.Builder()
                                        .setPositionid(AdCacheStore.getString(activity, "FSVideoPositionId", ""))
                                        .setOrientation(AdCacheStore.getInt(activity, "FSVideoOrientation", 1))
                                        .setExpressViewWidth(AdCacheStore.getInt(activity, "FSVideoWidth", 0))
                                        .setExpressViewHeight(AdCacheStore.getInt(activity, "FSVideoHeight", 0))
                                        .build();

                                // By this point obvaDexAd has been rebuilt from stored position
                                // id, orientation and size, with defaults of 1 and 0, so every
                                // later report and loader uses the stored placement rather than
                                // the one passed to loadAd.
                                if (st) {
                                    if (listener != null) {
                                        listener.onError(10004, "SDK服务器相应超时!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null, "", msg, uuid, "", reportType);
                                    BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "radfe", msg);
                                } else {
                                    try {
                                        //开始加载广告
                                        preloadFirst();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }

                                    // The success report is sent after preloadFirst has started,
                                    // even if it threw, whereas the fresh-response path reports
                                    // before starting.
                                    dispatchAd(activity, "radfs", obvaDexAd, null, "", "", uuid, "", reportType);
                                    BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "radfs", "兜底成功");
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError(10004, "SDK服务器相应超时!");
                                }
                                dispatchAd(activity, "radfe", obvaDexAd, null, "" + code, msg, uuid, "", reportType);
                                BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "radfe", "SDK服务器相应超时!");
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(10004, "SDK服务器相应超时!");
                            }
                            dispatchAd(activity, "radfe", obvaDexAd, null, "", "SDK服务器相应超时!", uuid, "", reportType);
                            BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "radfe", "SDK服务器相应超时!");
                        }
                    } catch (Throwable e) {
                        // Any throw in the fallback, for example from parsing or reading stored
                        // values, ends in the same 10004 error and failure reports.
                        if (listener != null) {
                            listener.onError(10004, "SDK服务器相应超时!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null, "", "SDK服务器相应超时!", uuid, "", reportType);
                        BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "radfe", "SDK服务器相应超时!");
                    }
                }
            });


            //BI上报数据
            dispatchAd(activity, "radfac", obvaDexAd, null, "", "", uuid, "", reportType);
            // This request-attempt report is sent as soon as HttpClient.request returns, so its
            // order against the callback's own reports depends on when that callback runs.
            BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "radfac", "");

        } else {
            if (listener != null) {
                listener.onError(10001, "网络无连接，请稍后重试!");
            }
            // uuid was already assigned above, so this report carries this call's new session id.
            BiReporter.report("BI上报：", uuid, obvaDexAd.getPositionid(), "", "无网络,请求失败");
        }
    }

    public void destroy() {

    }

}
