/*
 * Fetches a splash ad plan from the ad server and runs the returned list of ad sources either one
 * after another or in parallel groups. loadAd works out the view size, builds the request JSON and
 * sends it. onSuccess parses the response into adList and calls startLoading; onError, for HTTP
 * status 400 or above, falls back to a cached response and cached ad parameters. startLoading
 * chooses a loader class from the first entry's ad_from, or splits the list into groups for
 * DnSplashImplAd when that entry's parallel count is not 1. Single loaders report back through
 * this object, so a failure reaches onError, which moves to the next index until the list runs
 * out. The fields activity, obvaDexAd, listener, adList and requestId are filled by loadAd and
 * read by every later step.
 */
package com.obvadex.ad.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.obvadex.admediation.bean.DnSplashImplAd;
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

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the DnPreloadAdCallBack for every single-source loader it creates, so each loader
 * reports success or failure by its list index.
 */
public class SplashAdLoader4 extends AbstractAdRequest implements DnPreloadAdCallBack{
    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private ObvaDexAdNative.SplashListener listener;
    private List<NewAdInfo.DataBean> adList;
    private String requestId;
    private int successCode;
    private NewAdInfo newAdInfo;
    /**
     * placeAttribute and renderType only feed buildRequestJson. reportType is passed unchanged to
     * every dispatchAd call below.
     */
    private int placeAttribute = 1;
    private int renderType = 2;
    private int reportType = 1;

    /**
     * Returns nothing; every outcome reaches the caller through callback. The arguments are stored
     * in fields because the anonymous server callback, startLoading and onError all read them
     * later, so a second call on the same instance replaces them.
     */
    public void loadAd(Activity ac, ObvaDexAD doNewsad, final ObvaDexAdNative.SplashListener callback) {
        activity = ac;
        obvaDexAd = doNewsad;
        listener = callback;
        //处理view适配
        int expressHeight = (int) obvaDexAd.getExpressViewHeight();
        int expressWigth = (int) obvaDexAd.getExpressViewWidth();
        // A width or height of 0 means the caller set none, and the screen size in pixels is used
        // instead. For example, height 0 on a 1080x2340 screen gives 2340, and a set height of
        // 640.7 is cut to 640 by the int cast.
        int dninitHeight = expressHeight == 0 ? activity.getResources().getDisplayMetrics().heightPixels : expressHeight;
        int dninitWigth = expressWigth == 0 ? activity.getResources().getDisplayMetrics().widthPixels : expressWigth;
        //接口请求
        if(TextUtils.isEmpty(AdConfig.getInstance().suuid)){
            String suuid = "";
            suuid +=AppUtils.getUuid(activity);
            AdConfig.getInstance().suuid = suuid;
        }
        AdLog.delog("SUUID："+AdConfig.getInstance().suuid);
        String requestEntity = buildRequestJson(activity,dninitWigth,dninitHeight,obvaDexAd,placeAttribute,renderType);
        AdLog.delog(true,"ClicentParams："+ParamsFormatter.format(requestEntity));
        // A fresh id for each call ties together the server request, every dispatchAd and
        // BiReporter event, and each loader created for this request.
        requestId = SessionIdProvider.newSessionId(activity);
        // Without a connection no request is sent and no dispatchAd event is fired; only onNoAD
        // and a BI report happen.
        if(NetworkUtil.isConnected(activity)){
            // The endpoint is baseUrl followed by requestPath from AdConfig. The radfac events
            // below are sent as soon as sendServerRequest returns, whatever the server later
            // answers.
            HttpClient.sendServerRequest(
                    AdConfig.getInstance().baseUrl + AdConfig.getInstance().requestPath,
                    requestEntity, requestId, new DnServerNewCallBack() {

                @Override
                public void onError(String errString, int code, int httpErrorCode) {
                    AdLog.delog(true,"SDK服务器失败返回的信息: " +errString+
                            "\nerrrorCode:" + code + "\nhttErrorCode:"+httpErrorCode);

                    try {
                        // Only HTTP status 400 and above tries the cached plan. For example, 404
                        // or 500 reads the cache, while 0 or any value below 400 goes straight to
                        // the no-ad branch further down.
                        if(httpErrorCode>=HttpURLConnection.HTTP_BAD_REQUEST){
                            // The empty-string default means nothing is cached under this key, and
                            // that case falls to the else branch below.
                            String resultStr = AdCacheStore.getString(activity,
                                    "splashListenerNewAdInfo","");
                            if(!"".equals(resultStr)){
                                newAdInfo = AdCacheStore.parseAdInfo(resultStr);
                                // This check and the two after it (no data list, empty list) end
                                // the same way: onNoAD, a radfe dispatch carrying the server's
                                // code and errString, a BI report, then return before adList is
                                // touched.
                                if (newAdInfo == null) {
                                    if (callback != null) {
                                        callback.onNoAD("SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null,
                                            String.valueOf(code), errString, requestId,"", reportType);
                                    BiReporter.report("BI上报：",requestId,
                                            obvaDexAd.getPositionid(),
                                            "radfe","SDK服务器返回的数据列表数据为空!");
                                    return;
                                }

                                if (newAdInfo.getData() == null) {
                                    if (callback != null) {
                                        callback.onNoAD("SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null,
                                            String.valueOf(code), errString, requestId,"", reportType);
                                    BiReporter.report("BI上报：",requestId,
                                            obvaDexAd.getPositionid(),
                                            "radfe","SDK服务器返回的数据列表数据为空!");
                                    return;
                                }

                                if (newAdInfo.getData().size() <= 0) {
                                    if (callback != null) {
                                        callback.onNoAD("SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null,
                                            String.valueOf(code), errString, requestId,"", reportType);
                                    BiReporter.report("BI上报：",requestId,
                                            obvaDexAd.getPositionid(),
                                            "radfe","SDK服务器返回的数据列表数据为空!");
                                    return;
                                }

                                adList = newAdInfo.getData();
                                boolean flag = false;
                                // A cached plan whose first entry has ad_from 0 does not start
                                // with that entry. The second entry is copied over it in place, so
                                // [0,3,5] becomes [3,3,5]. A one-entry list sets flag instead, and
                                // no loading happens.
                                if (adList.get(0).getAd_from() == 0) {
                                    if (adList.size() > 1){
                                        adList.set(0, adList.get(1));
                                    }else {
                                        flag = true;
                                    }
                                }

                                // Only the caller's view is kept; the position id, app id and
                                // extra data come from the cache. Because the field is replaced,
                                // startLoading, the loaders and every later event use the cached
                                // ids.
                                ViewGroup view = obvaDexAd.getView();
                                obvaDexAd =   new ObvaDexAD.Builder().setPositionid(AdCacheStore.getString(activity,
                                        "splashListenerObvaDexADPositionId",""))
                                        .setAppid(AdCacheStore.getString(activity,
                                                "splashListenerObvaDexADAppId",""))
                                        .setView(view)
                                        .setExtendExtra(AdCacheStore.getString(activity,
                                                "splashListenerObvaDexExtraData",""))
                                        .build();
                                // Ends as no-ad, with the server's original errString in the event
                                // and the report, and an empty code.
                                if (flag) {
                                    if (callback != null) {
                                        callback.onNoAD("SDK服务器相应超时!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null,
                                            "", errString, requestId,"", reportType);
                                    BiReporter.report("BI上报：",requestId,
                                            obvaDexAd.getPositionid(),
                                            "radfe",errString);
                                } else {
                                    // A loader failure is passed on to the outer catch, which
                                    // ends the request as no-ad.
                                    try {
                                        startLoading();
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                        throw throwable;
                                    }
                                    // Reached only when startLoading returned without throwing,
                                    // which means the first loader or the parallel group has been
                                    // started.
                                    dispatchAd(activity, "radfs", obvaDexAd, null,
                                            "", "", requestId,"", reportType);
                                    BiReporter.report("BI上报：",requestId,
                                            obvaDexAd.getPositionid(),
                                            "radfs","兜底成功");
                                }
                            } else {
                                // No cached plan is stored, so the HTTP error ends as no-ad.
                                if (callback != null) {
                                    callback.onNoAD("SDK服务器相应超时!");
                                }
                                dispatchAd(activity, "radfe", obvaDexAd, null,
                                        "", errString, requestId,"", reportType);
                                BiReporter.report("BI上报：",requestId,
                                        obvaDexAd.getPositionid(),
                                        "radfe",errString);
                            }

                        }else {
                            // Errors below status 400 use the timeout message for the callback,
                            // the event and the report alike.
                            if (callback != null) {
                                callback.onNoAD("SDK服务器相应超时!");
                            }
                            dispatchAd(activity, "radfe", obvaDexAd, null,
                                    "", "SDK服务器相应超时!", requestId,"", reportType);
                            BiReporter.report("BI上报：",requestId,
                                    obvaDexAd.getPositionid(),
                                    "radfe","SDK服务器相应超时!");
                        }
                    } catch (Throwable throwable) {
                        // Catches anything thrown above, including parse or cache failures and the
                        // loader failure rethrown at 148. All of them end as timeout no-ad.
                        if (callback != null) {
                            callback.onNoAD("SDK服务器相应超时!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null,
                                "", "SDK服务器相应超时!", requestId,"", reportType);
                        BiReporter.report("BI上报：",requestId,
                                obvaDexAd.getPositionid(),
                                "radfe","SDK服务器相应超时!");
                    }


                }

                @Override
                public void onSuccess(String success) {
                    // Only logs the thread. Nothing here switches threads, so callback.onNoAD in
                    // this method runs on whatever thread HttpClient uses, unlike the posted call
                    // in onError.
                    if (NetworkUtil.isMainThread()){
                        AdLog.delog(true,"引擎回调在主线程!");
                    } else {
                        AdLog.delog(true,"引擎回调不在主线程!");
                    }
                    //解析json数据
                    newAdInfo = AdCacheStore.parseAdInfo(success);
                    // A null result means the body could not be parsed. The raw body, encoded with
                    // BytesEncoder, is sent as the event message.
                    if (newAdInfo == null) {
                        if (callback != null) {
                            callback.onNoAD("SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null,
                                "", BytesEncoder.encode(success.getBytes()), requestId,
                                "", reportType);
                        BiReporter.report("BI上报：",requestId,
                                obvaDexAd.getPositionid(),
                                "radfe","SDK服务器返回的数据列表数据为空!");
                        return;
                    }

                    if (newAdInfo.getData() == null) {
                        if (callback != null) {
                            callback.onNoAD("SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null,
                                "", "SDK服务器返回的数据列表数据为空!", requestId,"", reportType);
                        BiReporter.report("BI上报：",requestId,
                                obvaDexAd.getPositionid(),
                                "radfe","SDK服务器返回的数据列表数据为空!");
                        return;
                    }

                    // The radfs events are sent before loading starts, so they are recorded even
                    // if startLoading throws.
                    if (newAdInfo.getData().size() > 0) {

                        dispatchAd(activity, "radfs", obvaDexAd, null,
                                "", "", requestId,"", reportType);
                        BiReporter.report("BI上报：",requestId,
                                obvaDexAd.getPositionid(),
                                "radfs","");
                        adList = newAdInfo.getData();
                        // Unlike the cache fallback path, a loader failure here is caught and
                        // reported as no-ad with its message. String.valueOf turns a null message
                        // into "null".
                        try {
                            startLoading();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            if (callback != null) {
                                callback.onNoAD(String.valueOf(throwable.getMessage()));
                            }
                        }
                        // Runs even after a loader failure has been reported, and receives the raw
                        // response text along with the caller's callback and ad parameters.
                        AdCacheStore.showAd(activity, callback, obvaDexAd, success);
                    } else {
                        if (callback != null) {
                            callback.onNoAD("SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null,
                                "", "SDK服务器返回的数据列表数据为空!", requestId,"", reportType);
                        BiReporter.report("BI上报：",requestId,
                                obvaDexAd.getPositionid(),
                                "radfe","SDK服务器返回的数据列表数据为空!");
                    }
                }
            });
            dispatchAd(activity, "radfac", obvaDexAd, null,
                    "", "", requestId,"", reportType);
            BiReporter.report("BI上报：",requestId,
                    obvaDexAd.getPositionid(),
                    "radfac","");
        }else {
            if (callback != null) {
                callback.onNoAD("网络无连接，请稍后重试!");
            }
            // The offline report has an empty event type and the requestId created just before
            // this check.
            BiReporter.report("BI上报：",requestId,
                    obvaDexAd.getPositionid(),
                    "","无网络,请求失败");
        }


    }

    /**
     * Each field holds the most recent loader of its kind. A new attempt of the same kind replaces
     * it. ad_from 17, 11 and 12 each create a SplashAdLoader3 in its own field.
     */
    private SplashAdLoader5 directLoader;
    private SplashAdLoader baiduLoader;
    private SplashAdLoader2 pangleLoader;
    private GdtSplashAd gdtLoader;
    private IflytekSplashAdapter xunfeiLoader;
    private SplashAdLoader3 optLoader;
    private KsSplashAdPresenter kuaishouLoader;
    private JadSplashAdapter jingdongLoader;
    private SigmobSplashAd sigmobLoader;
    private SplashAdLoader3 optGdtLoader;
    private SplashAdLoader3 optPangleLoader;
    private DnSplashImplAd splashImplAd;
    private MintegralSplashAdPresenter mtgLoader;


    /**
     * Expects a non-empty adList, because get(0) would throw on an empty one; both callers check
     * the size first. The first entry's parallel value decides the mode for the whole list: 1
     * means waterfall from index 0, anything else means grouped parallel loading.
     */
    private void startLoading() {
        int adCount = adList.get(0).getParallel();
        //先判断是否是瀑布流还是 并发
        if (adCount == 1) {

            int ad_from = adList.get(0).getAd_from();

            // An ad_from value not listed here counts as a failure of that entry.
            // Values 17, 11 and 12 all use SplashAdLoader3 but keep separate fields.
            switch (ad_from) {
                // Every case builds its loader with index 0 and passes this object as the
                // callback, so the loader's failure comes back to onError with position 0.
                case 0:

                    AdLog.delog(true,"DnSplashAd 执行直客开屏调用");
                    directLoader = new SplashAdLoader5(activity, obvaDexAd, listener, adList, 0, requestId);
                    directLoader.loadAd(this);

                    break;

                case 1:// 百度

                    AdLog.delog(true,"DnSplashAd 执行百度开屏调用");
                    baiduLoader = new SplashAdLoader(activity, obvaDexAd, listener, adList, 0, requestId);
                    baiduLoader.loadAd(this);

                    break;
                case 3:// 穿山甲

                    AdLog.delog(true,"DnSplashAd 执行穿山甲开屏调用");
                    pangleLoader = new SplashAdLoader2(activity, obvaDexAd, listener, adList, 0, requestId);
                    pangleLoader.show(this);

                    break;
                case 5://优量汇广点通

                    AdLog.delog(true,"DnSplashAd 执行优量汇开屏调用");
                    gdtLoader = new GdtSplashAd(activity, obvaDexAd, listener, adList, 0, requestId);
                    gdtLoader.loadSplash(this);
                    break;
                case 7:

                    AdLog.delog(true,"DnSplashAd 执行科大讯飞开屏调用");
                    xunfeiLoader = new IflytekSplashAdapter(activity, obvaDexAd, listener, adList, 0, requestId);
                    xunfeiLoader.load(this);
                    break;
                case 17:
                    AdLog.delog(true,"DnSplashAd 执行Opt快手开屏调用");
                    optLoader = new SplashAdLoader3(activity, obvaDexAd, listener, adList, 0, requestId);
                    optLoader.showSplashAd(this);
                    break;
                case 16:

                    AdLog.delog(true,"DnSplashAd 执行快手开屏调用");
                    kuaishouLoader = new KsSplashAdPresenter(activity, obvaDexAd, listener, adList, 0, requestId);
                    kuaishouLoader.loadAd(this);
                    break;
                case 15:
                    AdLog.delog(true,"DnSplashAd 执行京东开屏调用");
                    jingdongLoader = new JadSplashAdapter(activity, obvaDexAd, listener, adList, 0, requestId);
                    jingdongLoader.load(this);
                    break;
                case 18:
                    AdLog.delog(true,"DnSplashAd 执行SigMob开屏调用");
                    sigmobLoader = new SigmobSplashAd(activity, obvaDexAd, listener, adList, 0, requestId);
                    sigmobLoader.loadSplash(this);
                    break;
                case 11://opt优量汇广点通
                    AdLog.delog(true,"DnSplashAd 执行Opt优量汇开屏调用");
                    optGdtLoader = new SplashAdLoader3(activity, obvaDexAd, listener, adList, 0, requestId);
                    optGdtLoader.showSplashAd(this);
                    break;
                case 12://opt穿山甲
                    AdLog.delog(true,"DnSplashAd 执行Opt穿山甲开屏调用");
                    optPangleLoader = new SplashAdLoader3(activity, obvaDexAd, listener, adList, 0, requestId);
                    optPangleLoader.showSplashAd(this);
                    break;
                case 19:
                    AdLog.delog(true,"DnSplashAd 执行MTG开屏调用");
                    mtgLoader = new MintegralSplashAdPresenter(activity, obvaDexAd, listener, adList, 0, requestId);
                    mtgLoader.loadAd(this);
                    break;
                default:
                    // Counts as a failure at index 0. With one entry, onError finds no next index
                    // and posts no-ad. With more entries, it moves on to index 1.
                    onError(0, 10004, "SDK服务器相应超时!");
                    break;
            }

        } else {



            int size = adList.size();
            // A parallel value of 0 is treated as groups of one, which avoids dividing by zero
            // below.
            if (adCount==0){
                adCount = 1;
            }
            // 按并发数分组
            int arraySize = size / adCount;
            int remainder = size % adCount;
            List<List<NewAdInfo.DataBean>> datalist = new ArrayList<>();

            for (int i = 0; i < arraySize; i++) {
                List<NewAdInfo.DataBean> dt = new ArrayList<>();
                for (int j = 0; j < adCount; j++) {
                    NewAdInfo.DataBean dataBean = adList.get(i * adCount + j);
                    dt.add(dataBean);
                }
                datalist.add(dt);
            }

            if (remainder != 0) {
                List<NewAdInfo.DataBean> lastdt = new ArrayList<>();
                for (int i = 0; i < remainder; i++) {
                    NewAdInfo.DataBean dataBean = adList.get(adCount * arraySize + i);
                    lastdt.add(dataBean);
                }
                datalist.add(lastdt);
            }

            // Parallel mode hands the caller's listener straight to DnSplashImplAd and does not
            // pass this object, so onError here is not involved in group failures.
            splashImplAd = new DnSplashImplAd();
            splashImplAd.loadSplash(activity, datalist, obvaDexAd, listener, requestId, adCount, "1");
        }
    }

    @Override
    public void onError(int pos, int errCode, String errmsg) {
        AdLog.delog(true,"DnSplash onError errmsg:" + errmsg +" position: "+pos);
        int adCount = adList.size() - 1;
        AdLog.delog(true,"DnSplash onError adCount:" +adCount);
        if (pos < adCount) {
            int nextPos = pos + 1;
            int ad_from = adList.get(nextPos).getAd_from();
            switch (ad_from) {
                // Each case is the same as in startLoading, except that the loader gets nextPos,
                // so its own failure continues the chain from there.
                case 0:

                    AdLog.delog(true,"DnSplashAd onError 执行直客开屏调用");
                    directLoader = new SplashAdLoader5(activity, obvaDexAd, listener, adList, nextPos, requestId);
                    directLoader.loadAd(this);

                    break;

                case 1:// 百度
                    AdLog.delog(true,"DnSplashAd onError 执行百度开屏调用");
                    baiduLoader = new SplashAdLoader(activity, obvaDexAd, listener, adList, nextPos, requestId);
                    baiduLoader.loadAd(this);

                    break;
                case 3:// 穿山甲
                    AdLog.delog(true,"DnSplashAd onError 执行穿山甲开屏调用");
                    pangleLoader = new SplashAdLoader2(activity, obvaDexAd, listener, adList, nextPos, requestId);
                    pangleLoader.show(this);


                    break;
                case 5://优量汇广点通
                    AdLog.delog(true,"DnSplashAd onError 执行优量汇开屏调用");
                    gdtLoader = new GdtSplashAd(activity, obvaDexAd, listener, adList, nextPos, requestId);
                    gdtLoader.loadSplash(this);


                    break;
                case 7:
                    AdLog.delog(true,"DnSplashAd onError 执行科大讯飞开屏调用");
                    xunfeiLoader = new IflytekSplashAdapter(activity, obvaDexAd, listener, adList, nextPos, requestId);
                    xunfeiLoader.load(this);
                    break;
                case 17:
                    AdLog.delog(true,"DnSplashAd onError 执行opt快手开屏调用");
                    optLoader = new SplashAdLoader3(activity, obvaDexAd, listener, adList, nextPos, requestId);
                    optLoader.showSplashAd(this);

                    break;
                case 16:
                    AdLog.delog(true,"DnSplashAd onError 执行快手开屏调用");
                    kuaishouLoader = new KsSplashAdPresenter(activity, obvaDexAd, listener, adList, nextPos, requestId);
                    kuaishouLoader.loadAd(this);
                    break;
                case 15:
                    AdLog.delog(true,"DnSplashAd onError 执行京东开屏调用");
                    jingdongLoader = new JadSplashAdapter(activity, obvaDexAd, listener, adList, nextPos, requestId);
                    jingdongLoader.load(this);
                    break;
                case 18:
                    AdLog.delog(true,"DnSplashAd onError 执行SigMob开屏调用");
                    sigmobLoader = new SigmobSplashAd(activity, obvaDexAd, listener, adList, nextPos, requestId);
                    sigmobLoader.loadSplash(this);
                    break;
                case 11://opt优量汇广点通
                    AdLog.delog(true,"DnSplashAd onError 执行Opt优量汇开屏调用");
                    optGdtLoader = new SplashAdLoader3(activity, obvaDexAd, listener, adList, nextPos, requestId);
                    optGdtLoader.showSplashAd(this);
                    break;
                case 12://opt穿山甲
                    AdLog.delog(true,"DnSplashAd onError 执行opt穿山甲开屏调用");
                    optPangleLoader = new SplashAdLoader3(activity, obvaDexAd, listener, adList, nextPos, requestId);
                    optPangleLoader.showSplashAd(this);
                    break;
                case 19:
                    AdLog.delog(true,"DnSplashAd onError 执行MTG开屏调用");
                    mtgLoader = new MintegralSplashAdPresenter(activity, obvaDexAd, listener, adList, nextPos, requestId);
                    mtgLoader.loadAd(this);

                    break;
                // An unknown ad_from is skipped by failing it at once at nextPos. A run of unknown
                // entries is passed over one by one until a known one starts or the list ends.
                default:
                    onError(nextPos, errCode, errmsg);
                    break;

            }


        } else {
            //处理请求失败
            AdConfig.getInstance().mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Posted to AdConfig's main handler, so the final no-ad reaches the listener
                    // on that handler's thread. The message is the one from the last failure in
                    // the chain.
                    if (listener != null) {
                        listener.onNoAD(errmsg);
                    }
                }
            });
        }
    }

    /**
     * A loader's success starts no further index, which ends the waterfall; only the reported code
     * is kept.
     */
    @Override
    public void onSuccess(int code) {
        successCode = code;
    }
}
