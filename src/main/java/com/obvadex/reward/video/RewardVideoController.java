/*
 * Runs one rewarded-video request. loadAd posts the client parameters to the ad server. The
 * returned list of ad entries becomes a waterfall tried from index 0; if the HTTP status is 400 or
 * above, the copy cached by an earlier success is used instead. Each entry's ad_from code picks a
 * loader class, which is built with the list, its index and the shared requestId, and is given
 * this controller as its DnPreloadAdCallBack. A loader's failure comes back through onError, which
 * starts the entry after it, and the listener hears the error only when the last index fails.
 */
package com.obvadex.reward.video;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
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
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * 通过注册的广告列表，实现广告轮播播放，先试探性播放第一个广告，若失败，播放下一个
 */
public class RewardVideoController extends AbstractAdRequest implements DnPreloadAdCallBack {
    /**
     * Context for the request, for the cache reads and writes, and for each loader; set on every
     * loadAd call.
     */
    private Activity activity;
    /**
     * Waterfall of ad entries from the server reply or the cache. onError reads its size and the
     * ad_from code at the next index, so it must be set before any loader reports back.
     */
    private List<NewAdInfo.DataBean> adDataList;
    /**
     * Session id shared by the HTTP call, every dispatchAd and BiReporter event, and every loader,
     * so their events share one id.
     */
    private String requestId;
    /**
     * Ad parameters from the caller. The cache fallback replaces them with values rebuilt from
     * storage before any loader is started.
     */
    private ObvaDexAD ad;
    /**
     * Caller's callback; every branch that uses it checks it for null first.
     */
    private ObvaDexAdNative.RewardVideoAdListener listener;

    /**
     * Parsed server or cached reply; only its data list is used afterwards.
     */
    private NewAdInfo adInfo;
    /**
     * These fields hold the most recent loader started for each ad_from code, so a later attempt
     * with the same code replaces the earlier reference.
     */
    private ZkRewardVideo directLoader;
    private RewardVideoLoader pangleLoader;
    private GdtCachedRewardVideo qualityLoader;
    private RewardVideoPreloader optimizedLoader;
    private RewardVideoPreloader pangleOptLoader;
    private RewardVideoPreloader optKuaishouLoader;
    private KsRewardVideoPreloader kuaishouLoader;
    private SigmobRewardVideo sigmobLoader;
    private MintegralRewardVideoAd mtgLoader;


    /**
     * Passed with renderType to buildRequestJson as fixed request attributes.
     */
    private int placeAttribute = 11;
    private int renderType = 2;

    /**
     * Passed as the last argument of every dispatchAd call in this class.
     */
    private int reportType = 2;

    /**
     * A success is only logged here. Each loader is constructed with the listener itself, so no
     * further step is taken.
     */
    @Override
    public void onSuccess(int position) {
        AdLog.log(true, "激励视频加载成功：" + position);
    }

    /**
     * Advances the waterfall, where position is the index that just failed. adCount is the last
     * valid index, so for three entries a failure at 1 starts entry 2, while a failure at 2 fails
     * the check and the error goes to the listener.
     */
    @Override
    public void onError(int position, int errmode, final String errmsg) {
        AdLog.log(true, "DnRewardVideoAd onError errmsg:" + errmsg + " position: " + position);
        int adCount = adDataList.size() - 1;
        AdLog.log(true, "DnRewardVideoAd onError adCount:" + adCount);
        if (position < adCount) {
            // The code-to-loader mapping matches playFirstAd but uses nextPosition. Every loader
            // gets this controller as its callback, so its own failure re-enters here with its
            // index.
            int nextPosition = position + 1;
            //播放下一个
            switch (adDataList.get(nextPosition).getAd_from()) {
                case 0: {
                    AdLog.log(true, "onError 直客激励视频 播放");
                    directLoader = new ZkRewardVideo(activity, ad, listener, adDataList, nextPosition, requestId);
                    directLoader.loadAd(this);
                    break;
                }

                case 3: {
                    AdLog.log(true, "onError 穿山甲激励视频 播放");
                    pangleLoader = new RewardVideoLoader(activity, ad, listener, adDataList, nextPosition, requestId);
                    pangleLoader.preload(this);
                    break;
                }

                case 5: {
                    AdLog.log(true, "onError 优量汇激励视频 播放");
                    qualityLoader = new GdtCachedRewardVideo(activity, ad, listener, adDataList, nextPosition, requestId);
                    qualityLoader.loadAd(this);
                    break;
                }
                // Codes 11, 12 and 17 all build a RewardVideoPreloader and differ only in which
                // field keeps the reference.
                case 11:
                    AdLog.log(true, "onError Opt优量汇激励视频 播放");
                    optimizedLoader = new RewardVideoPreloader(activity, ad, listener, adDataList, nextPosition, requestId);
                    optimizedLoader.preload(this);
                    break;
                case 12:
                    AdLog.log(true, "onError Opt穿山甲激励视频 播放");
                    pangleOptLoader = new RewardVideoPreloader(activity, ad, listener, adDataList, nextPosition, requestId);
                    pangleOptLoader.preload(this);
                    break;
                case 17:
                    AdLog.log(true, "onError Opt快手激励视频 播放");
                    optKuaishouLoader = new RewardVideoPreloader(activity, ad, listener, adDataList, nextPosition, requestId);
                    optKuaishouLoader.preload(this);
                    break;
                case 16: {
                    AdLog.log(true, "onError 快手激励视频 播放");
                    kuaishouLoader = new KsRewardVideoPreloader(activity, ad, listener, adDataList, nextPosition, requestId);
                    kuaishouLoader.preload(this);
                    break;
                }
                case 18:
                    AdLog.log(true, "onError SigMob激励视频 播放");
                    sigmobLoader = new SigmobRewardVideo(activity, ad, listener, adDataList, nextPosition, requestId);
                    sigmobLoader.load(this);
                    break;

                case 19:
                    AdLog.log(true, "onError MTG激励视频 播放");
                    mtgLoader = new MintegralRewardVideoAd(activity, ad, listener, adDataList, nextPosition, requestId);
                    mtgLoader.loadAd(this);
                    break;
                // An ad_from code not listed here counts as a failure of that entry.
                default:
                    // Example: with codes [3, 7, 5] and entry 0 failing, code 7 matches no case,
                    // so the call recurses with position 1 and entry 2 is started.
                    onError(nextPosition, errmode, errmsg);
                    break;
            }
        } else {
            // Only this exhaustion path posts the listener call to the main handler. It carries
            // errmode and errmsg from the last failure.
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(errmode, errmsg);
                    }
                }
            });
        }
    }

    /**
     * Sets up the request state and sends it. It must run before any loader can report back, since
     * onError relies on the fields set here.
     */
    public void loadAd(Activity activity,
                       final ObvaDexAD ad,
                       final ObvaDexAdNative.RewardVideoAdListener listener) {
        this.activity = activity;
        this.ad = ad;
        this.listener = listener;
        //如果存储suuid字段为空
        if (TextUtils.isEmpty(AdConfig.getInstance().suuid)) {
            // Computed only while the shared value is empty, so later calls reuse the stored
            // suuid.
            String suuid = "" + AppUtils.getSuuid(this.activity);
            AdConfig.getInstance().suuid = suuid;
        }
        AdLog.log("SUUID：" + AdConfig.getInstance().suuid);
        String clicentParams = buildRequestJson(this.activity, 0, 0, ad, placeAttribute, renderType);
        AdLog.log(true, "ClicentParams：" + ParamsFormatter.format(clicentParams));
        // A new session id is made on each call. It is assigned after the request JSON is built
        // and before the HTTP call, so every callback and report below uses it.
        requestId = SessionIdProvider.newSessionId(activity);
        // Without a network nothing is sent. The listener gets 10001, and one BiReporter event
        // with an empty event code is written, with no dispatchAd.
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            HttpClient.sendServerRequest(AdConfig.getInstance().baseUrl + AdConfig.getInstance().reportPath, clicentParams, requestId, new DnServerNewCallBack() {
                @Override
                public void onSuccess(String json) {
                    // The thread check only logs. The listener calls in this callback are made on
                    // whichever thread delivers it, unlike the main-handler post in onError.
                    if (NetworkUtil.isMainThread()) {
                        AdLog.log(true, "引擎回调在主线程!");
                    } else {
                        AdLog.log(true, "引擎回调不在主线程!");
                    }
                    // A reply that does not parse, a null list and an empty list each end with
                    // 10001, a radfe report and a return; only a non-empty list goes on to play.
                    adInfo = AdCacheStore.parseAdInfo(json);
                    if (adInfo != null) {
                        if (adInfo.getData() == null) {
                            if (RewardVideoController.this.listener != null) {
                                RewardVideoController.this.listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                            }
                            //广告源获取成功后，请求成功 数据为空
                            dispatchAd(RewardVideoController.this.activity, "radfe", RewardVideoController.this.ad, null, "",
                                    "SDK服务器返回的数据列表数据为空!", requestId, "", reportType);
                            BiReporter.report("BI上报：", requestId, RewardVideoController.this.ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                            return;
                        } else if (adInfo.getData().size() > 0) {
                            //广告源获取成功 请求成功 数据存在
                            dispatchAd(RewardVideoController.this.activity, "radfs", RewardVideoController.this.ad, null, "", "", requestId, "", reportType);
                            BiReporter.report("BI上报：", requestId, RewardVideoController.this.ad.getPositionid(), "radfs", "");
                        } else {
                            //广告获取失败 数据等于0
                            if (RewardVideoController.this.listener != null) {
                                RewardVideoController.this.listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                            }
                            dispatchAd(RewardVideoController.this.activity, "radfe", RewardVideoController.this.ad, null, "",
                                    "SDK服务器返回的数据列表数据为空!", requestId, "", reportType);
                            BiReporter.report("BI上报：", requestId, RewardVideoController.this.ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                            return;
                        }
                    } else {
                        // When the reply does not parse, the raw body is encoded by BytesEncoder
                        // and reported as the dispatchAd message in place of the fixed text.
                        if (RewardVideoController.this.listener != null) {
                            RewardVideoController.this.listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                        }
                        //广告获取失败 数据建模失败
                        dispatchAd(RewardVideoController.this.activity, "radfe", RewardVideoController.this.ad, null, "",
                                BytesEncoder.encode(json.getBytes()), requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, RewardVideoController.this.ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                        return;
                    }

                    // The first ad is played first and the raw reply is cached afterwards. A
                    // Throwable from playFirstAd is only printed, so the reply is cached even when
                    // starting the first loader fails, and that cache is what the error path below
                    // reads.
                    adDataList = adInfo.getData();
                    try {
                        playFirstAd();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    AdCacheStore.saveAdInfo(RewardVideoController.this.activity, RewardVideoController.this.listener,
                            RewardVideoController.this.ad, json);
                }

                @Override
                public void onError(String msg, int errmode, int errcode) {

                    AdLog.log(true, "SDK服务器失败返回的信息: " + msg + "\n" + "errrorCode:" + errmode + "\n" + "httErrorCode:" + errcode);
                    // errcode is compared as an HTTP status. Only 400 or above tries the cached
                    // reply, and anything lower goes straight to a 10004 error and a radfe report
                    // carrying msg.
                    try {
                        //HTTP错误码不小于400时，取出缓存数据
                        if (errcode >= 400) {
                            // With no cached entry the error is reported the same way as for an
                            // unparsable cache.
                            if ("".equals(AdCacheStore.getString(RewardVideoController.this.activity, "rewardVideoNewAdInfo", ""))) {
                                if (RewardVideoController.this.listener != null) {
                                    RewardVideoController.this.listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                }
                                dispatchAd(RewardVideoController.this.activity, "radfe", RewardVideoController.this.ad, null, "" + errmode, msg, requestId, "", reportType);
                                BiReporter.report("BI上报：", requestId, RewardVideoController.this.ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                return;
                            }
                            // The cached reply gets the same null and empty checks as a live one.
                            // Each failing check ends with 10001, a radfe report carrying errmode
                            // and msg, and a return.
                            adInfo = AdCacheStore.parseAdInfo(AdCacheStore.getString(RewardVideoController.this.activity, "rewardVideoNewAdInfo", ""));
                            if (adInfo == null) {
                                if (RewardVideoController.this.listener != null) {
                                    RewardVideoController.this.listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                }
                                //广告获取失败
                                dispatchAd(RewardVideoController.this.activity, "radfe", RewardVideoController.this.ad, null, "" + errmode, msg, requestId, "", reportType);
                                BiReporter.report("BI上报：", requestId, RewardVideoController.this.ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                return;
                            }

                            if (adInfo.getData() == null) {
                                if (RewardVideoController.this.listener != null) {
                                    RewardVideoController.this.listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                }
                                //广告获取失败 数据为空
                                dispatchAd(RewardVideoController.this.activity, "radfe", RewardVideoController.this.ad, null, "" + errmode, msg, requestId, "", reportType);
                                BiReporter.report("BI上报：", requestId, RewardVideoController.this.ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                return;
                            }

                            if (adInfo.getData().size() == 0) {

                                if (RewardVideoController.this.listener != null) {
                                    RewardVideoController.this.listener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                }
                                //广告获取失败 数据等于0
                                dispatchAd(RewardVideoController.this.activity, "radfe", RewardVideoController.this.ad, null, "" + errmode, msg, requestId, "", reportType);
                                BiReporter.report("BI上报：", requestId, RewardVideoController.this.ad.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                return;
                            }
                            adDataList = adInfo.getData();

                            // A cached list led by a code 0 entry never plays that entry. With
                            // more entries, index 1 is copied over index 0 and the size stays the
                            // same, so [0, 3, 5] becomes [3, 3, 5]. A single code 0 entry marks
                            // the data as unusable.
                            boolean isErrorData = false;
                            if (adDataList.get(0).getAd_from() == 0) {
                                if (adDataList.size() > 1) {
                                    //删除第一个直客广告
                                    adDataList.set(0, adDataList.get(1));
                                } else {
                                    isErrorData = true;
                                }
                            }
                            // Rebuilt from stored values, with orientation and reward amount
                            // defaulting to 1 and strings to empty. This happens before the
                            // isErrorData check, so even that failure is reported under the cached
                            // position id.
                            RewardVideoController.this.ad = new ObvaDexAD.Builder()
                                    .setPositionid(AdCacheStore.getString(RewardVideoController.this.activity, "rewardVideoPositionId", ""))
                                    .setOrientation(AdCacheStore.getInt(RewardVideoController.this.activity, "rewardVideoOrientation", 1))
                                    .setUserID(AdCacheStore.getString(RewardVideoController.this.activity, "rewardVideoUserId", ""))
                                    .setRewardAmount(AdCacheStore.getInt(RewardVideoController.this.activity, "rewardVideoRewardCount", 1))
                                    .setRewardName(AdCacheStore.getString(RewardVideoController.this.activity, "rewardVideoRewardName", ""))
                                    .setExtendExtra(AdCacheStore.getString(RewardVideoController.this.activity, "RewardVideoExtraData", ""))
                                    .build();
                            if (isErrorData) {
                                if (RewardVideoController.this.listener != null) {
                                    RewardVideoController.this.listener.onError(10004, "SDK服务器相应超时!");
                                }
                                dispatchAd(RewardVideoController.this.activity, "radfe", RewardVideoController.this.ad, null, "", msg, requestId, "", reportType);
                                BiReporter.report("BI上报：", requestId, RewardVideoController.this.ad.getPositionid(), "radfe", msg);
                                return;
                            }

                            try {
                                playFirstAd();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            // Reported as soon as playFirstAd returns, whatever the loader later
                            // does. Later loader failures still flow through onError.
                            dispatchAd(RewardVideoController.this.activity, "radfs", RewardVideoController.this.ad, null, "", "", requestId, "", reportType);
                            BiReporter.report("BI上报：", requestId, RewardVideoController.this.ad.getPositionid(), "radfs", "兜底成功");
                        } else {
                            if (RewardVideoController.this.listener != null) {
                                RewardVideoController.this.listener.onError(10004, "SDK服务器相应超时!");
                            }
                            dispatchAd(RewardVideoController.this.activity, "radfe", RewardVideoController.this.ad, null, "", msg, requestId, "", reportType);
                            BiReporter.report("BI上报：", requestId, RewardVideoController.this.ad.getPositionid(), "radfe", msg);
                        }
                    } catch (Throwable throwable) {
                        // Any Throwable raised on the cache path ends in the same 10004 error and
                        // radfe report as a status below 400.
                        if (RewardVideoController.this.listener != null) {
                            RewardVideoController.this.listener.onError(10004, "SDK服务器相应超时!");
                        }
                        dispatchAd(RewardVideoController.this.activity, "radfe", RewardVideoController.this.ad, null, "", msg, requestId, "", reportType);
                        BiReporter.report("BI上报：", requestId, RewardVideoController.this.ad.getPositionid(), "radfe", msg);
                    }
                }
            });

            // Written right after sendServerRequest returns, on the network path only, whatever
            // the server later answers.
            dispatchAd(this.activity, "radfac", this.ad, null, "", "", requestId, "", reportType);
            BiReporter.report("BI上报：", requestId, this.ad.getPositionid(), "radfac", "");
        } else {
            if (listener != null) {
                listener.onError(10001, "网络无连接，请稍后重试!");
            }
            BiReporter.report("BI上报：", requestId, ad.getPositionid(), "", "无网络,请求失败");
        }

    }

    /**
     * 播放第一个广告
     */
    private void playFirstAd() {
        // Starts the loader for index 0 and needs a non-empty adDataList; both callers return
        // earlier for a null or empty list. An unknown code here goes to onError(0, ...), which
        // tries index 1, or for a one-entry list sends 10004 to the listener through the main
        // handler.
        switch (adDataList.get(0).getAd_from()) {
            case 0: {
                AdLog.log(true, "直客激励视频 播放");
                directLoader = new ZkRewardVideo(activity, ad, listener, adDataList, 0, requestId);
                directLoader.loadAd(this);
                break;
            }

            case 3: {
                AdLog.log(true, "穿山甲激励视频 播放");
                pangleLoader = new RewardVideoLoader(activity, ad, listener, adDataList, 0, requestId);
                pangleLoader.preload(this);
                break;
            }

            case 5: {
                AdLog.log(true, "优量汇激励视频 播放");
                qualityLoader = new GdtCachedRewardVideo(activity, ad, listener, adDataList, 0, requestId);
                qualityLoader.loadAd(this);
                break;
            }
            case 11:
                AdLog.log(true, "Opt优量汇激励视频 播放");
                optimizedLoader = new RewardVideoPreloader(activity, ad, listener, adDataList, 0, requestId);
                optimizedLoader.preload(this);
                break;
            case 12:
                AdLog.log(true, "Opt穿山甲激励视频 播放");
                pangleOptLoader = new RewardVideoPreloader(activity, ad, listener, adDataList, 0, requestId);
                pangleOptLoader.preload(this);
                break;
            case 17:
                AdLog.log(true, "Opt快手激励视频 播放");
                optKuaishouLoader = new RewardVideoPreloader(activity, ad, listener, adDataList, 0, requestId);
                optKuaishouLoader.preload(this);
                break;
            case 16: {
                AdLog.log(true, "快手激励视频 播放");
                kuaishouLoader = new KsRewardVideoPreloader(activity, ad, listener, adDataList, 0, requestId);
                kuaishouLoader.preload(this);
                break;
            }
            case 18:
                AdLog.log(true, "SigMob激励视频 播放");
                sigmobLoader = new SigmobRewardVideo(activity, ad, listener, adDataList, 0, requestId);
                sigmobLoader.load(this);
                break;

            case 19:
                AdLog.log(true, "MTG激励视频 播放");
                mtgLoader = new MintegralRewardVideoAd(activity, ad, listener, adDataList, 0, requestId);
                mtgLoader.loadAd(this);
                break;

            default:
                onError(0, 10004, "SDK服务器相应超时!");
                break;
        }
    }
}
