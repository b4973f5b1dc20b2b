/*
 * Preloads a rewarded video through an ordered list of ad sources from a server reply, and later
 * shows the source that finished loading. preloadAd stores the activity, ad description and
 * listener, then posts a request. A usable reply, or a cached reply after an HTTP error, becomes
 * adDataList, and preloadFirstAd starts entry 0. Each source loader calls back into this object:
 * onError moves to the next entry by index, and onSuccess records the league id and sets
 * preloadSuccess. showAd and releaseAd pick the loader field whose case number equals that league
 * id, so showAd only works after a success callback.
 */
package com.obvadex.reward;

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
 * Acts as the callback for every loader it creates, so one instance drives the whole fallback
 * chain. buildRequestJson and dispatchAd, used below, come from AbstractAdRequest and build the
 * request body and send event reports.
 */
public class RewardVideoCache extends AbstractAdRequest implements DnPreloadAdCallBack {

    /**
     * Holds the parsed server reply, or the parsed cached reply on the HTTP-error path; its data
     * list becomes adDataList.
     */
    private NewAdInfo adInfo;
    /**
     * Created anew on each preloadAd call and passed to every loader and report, so one preload
     * shares a single id.
     */
    private String sessionId;
    /**
     * Passed unchanged as the last argument of every dispatchAd report in this class.
     */
    private int reportType = 2;
    private Activity activity;
    private ObvaDexAD obvaDexAd;
    /**
     * Passed, together with renderType, to buildRequestJson when the request body is built.
     */
    private int placeAttribute = 11;
    private int renderType = 2;
    /**
     * Set only by onSuccess; while it is false, showAd shows nothing and returns error 10019
     * instead.
     */
    private boolean preloadSuccess;
    /**
     * League id reported by the loader that succeeded; showAd and releaseAd switch on it. Before
     * any success it holds the int default 0, which matches the direct-customer case.
     */
    private int leagueId;
    /**
     * Ordered source list taken from the server or the cache; every loader receives the whole list
     * plus the index it serves.
     */
    private List<NewAdInfo.DataBean> adDataList;
    /**
     * Receives the preload errors and is handed to each loader; it may be null, so the direct
     * calls in this class check it first.
     */
    private ObvaDexAdNative.RewardVideoAdCacheListener rewardCacheListener;

    /**
     * One field per source kind. The three RewardVideoPreloader2 fields are kept apart so that
     * showAd and releaseAd can tell them apart by league id.
     */
    private ZkRewardVideoCache directAd;
    private RewardVideoPreloader2 optPangleAd;
    private RewardVideoAdLoader pangleAd;
    private GdtRewardVideoCache yoliangAd;
    private RewardVideoPreloader2 optYoliangAd;
    private RewardVideoPreloader kuaishouAd;
    private RewardVideoPreloader2 optKuaishouAd;
    private SigmobRewardVideoLoader sigmobAd;
    private MintegralRewardVideo mtgAd;

    /**
     * Called by a loader when the entry at index fails, and by preloadFirstAd for an unknown first
     * source. Example: with three entries adCount is 2, so a failure at index 1 starts entry 2,
     * while a failure at index 2 is not below 2 and ends the chain with the listener error.
     */
    @Override
    public void onError(int index, int errorCode, String errorMsg) {
        AdLog.log(true, "DnRewardVideoCacheAd onError errmsg:" + errorMsg + " position: " + index);
        int adCount = adDataList.size() - 1;
        AdLog.log(true, "DnRewardVideoCacheAd onError adCount:" + adCount);
        // Try the next ad source in the list; report the error only when none is left
        if (index < adCount) {
            // Each new loader is built with index + 1 and this object as callback, so its own
            // failure comes back here with that index and the chain continues.
            int adFrom = adDataList.get(index + 1).getAd_from();
            // An ad_from value with no case counts as a failure of that entry.
            switch (adFrom) {
                case 0:
                    AdLog.log(true, "onError 直客激励视频 预加载");
                    // The new loader replaces whatever the field held, so a field always refers to
                    // the latest loader of its kind.
                    directAd = new ZkRewardVideoCache(activity, obvaDexAd, rewardCacheListener, adDataList, index + 1, sessionId);
                    directAd.loadAd(this);
                    break;

                case 3:
                    AdLog.log(true, "onError 穿山甲激励视频 预加载");
                    pangleAd = new RewardVideoAdLoader(activity, obvaDexAd, rewardCacheListener, adDataList, index + 1, sessionId);
                    pangleAd.preload(this);
                    break;
                case 12:
                    AdLog.log(true, "onError Opt穿山甲激励视频 预加载");
                    optPangleAd = new RewardVideoPreloader2(activity, obvaDexAd, rewardCacheListener, adDataList, index + 1, sessionId);
                    optPangleAd.preload(this);
                    break;
                case 5:
                    AdLog.log(true, "onError 优量汇激励视频 预加载");
                    yoliangAd = new GdtRewardVideoCache(activity, obvaDexAd, rewardCacheListener, adDataList, index + 1, sessionId);
                    yoliangAd.loadAd(this);
                    break;
                case 11:
                    AdLog.log(true, "onError Opt优量汇激励视频 预加载");
                    optYoliangAd = new RewardVideoPreloader2(activity, obvaDexAd, rewardCacheListener, adDataList, index + 1, sessionId);
                    optYoliangAd.preload(this);
                    break;
                case 16:
                    AdLog.log(true, "onError 快手激励视频 预加载");
                    kuaishouAd = new RewardVideoPreloader(activity, obvaDexAd, rewardCacheListener, adDataList, index + 1, sessionId);
                    kuaishouAd.loadAd(this);
                    break;
                case 17:
                    AdLog.log(true, "onError 快手激励视频 预加载");
                    optKuaishouAd = new RewardVideoPreloader2(activity, obvaDexAd, rewardCacheListener, adDataList, index + 1, sessionId);
                    optKuaishouAd.preload(this);
                    break;
                case 18:
                    AdLog.log(true, "onError SigMob激励视频 预加载");
                    sigmobAd = new SigmobRewardVideoLoader(activity, obvaDexAd, rewardCacheListener, adDataList, index + 1, sessionId);
                    sigmobAd.loadAd(this);
                    break;
                case 19:
                    AdLog.log(true, "onError MTG激励视频 预加载");
                    mtgAd = new MintegralRewardVideo(activity, obvaDexAd, rewardCacheListener, adDataList, index + 1, sessionId);
                    mtgAd.load(this);
                    break;
                default:
                    // The recursive call carries the same code and message forward, so the
                    // listener sees the text of the failure that led here.
                    onError(index + 1, errorCode, errorMsg);
                    break;
            }

        } else {
            // The final failure is posted to AdConfig's mainHandler, so the listener's onError
            // runs on that handler's thread rather than on the thread that reported the failure.
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rewardCacheListener != null) {
                        rewardCacheListener.onError(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * Stores which source is ready, so that showAd and releaseAd can reach the matching loader
     * field.
     */
    @Override
    public void onSuccess(int leagueId) {
        AdLog.log(true, "激励视频预加载成功 联盟ID：" + leagueId);
        this.leagueId = leagueId;
        preloadSuccess = true;
    }

    /**
     * Starts the chain at entry 0, using the same ad_from cases as onError, with each loader given
     * index 0.
     */
    private void preloadFirstAd() {
        // adDataList must already hold at least one entry; both callers set it only after checking
        // that the list is not empty.
        int adFrom = adDataList.get(0).getAd_from();
        switch (adFrom) {
            case 0:
                AdLog.log(true, "直客激励视频 预加载");
                directAd = new ZkRewardVideoCache(activity, obvaDexAd, rewardCacheListener, adDataList, 0, sessionId);
                directAd.loadAd(this);
                break;

            case 3:
                AdLog.log(true, "穿山甲激励视频 预加载");
                pangleAd = new RewardVideoAdLoader(activity, obvaDexAd, rewardCacheListener, adDataList, 0, sessionId);
                pangleAd.preload(this);
                break;
            case 12:
                AdLog.log(true, "Opt穿山甲激励视频 预加载");
                optPangleAd = new RewardVideoPreloader2(activity, obvaDexAd, rewardCacheListener, adDataList, 0, sessionId);
                optPangleAd.preload(this);
                break;

            case 5:
                AdLog.log(true, "优量汇激励视频 预加载");
                yoliangAd = new GdtRewardVideoCache(activity, obvaDexAd, rewardCacheListener, adDataList, 0, sessionId);
                yoliangAd.loadAd(this);
                break;
            case 11:
                AdLog.log(true, "Opt优量汇激励视频 预加载");
                optYoliangAd = new RewardVideoPreloader2(activity, obvaDexAd, rewardCacheListener, adDataList, 0, sessionId);
                optYoliangAd.preload(this);
                break;
            case 16:
                AdLog.log(true, "快手激励视频 预加载");
                kuaishouAd = new RewardVideoPreloader(activity, obvaDexAd, rewardCacheListener, adDataList, 0, sessionId);
                kuaishouAd.loadAd(this);
                break;

            case 17:
                AdLog.log(true, "Opt快手激励视频 预加载");
                optKuaishouAd = new RewardVideoPreloader2(activity, obvaDexAd, rewardCacheListener, adDataList, 0, sessionId);
                optKuaishouAd.preload(this);
                break;
            case 18:
                AdLog.log(true, "SigMob激励视频 预加载");
                sigmobAd = new SigmobRewardVideoLoader(activity, obvaDexAd, rewardCacheListener, adDataList, 0, sessionId);
                sigmobAd.loadAd(this);
                break;
            case 19:
                AdLog.log(true, "MTG激励视频 预加载");
                mtgAd = new MintegralRewardVideo(activity, obvaDexAd, rewardCacheListener, adDataList, 0, sessionId);
                mtgAd.load(this);
                break;
            default:
                // An unknown first source goes into onError at index 0, which tries entry 1 if
                // there is one. For a one-entry list, 0 is not below 0, so the 10004 error is
                // posted.
                onError(0, 10004, "SDK服务器相应超时!");
                break;
        }
    }

    /**
     * Valid only after onSuccess has fired. An unknown league id, or a matched case whose field is
     * null, shows nothing and calls back nothing.
     */
    public void showAd() {
        if (preloadSuccess) {
            switch (leagueId) {
                case 0:
                    if (directAd != null) {
                        AdLog.log(true, "直客激励视频 展示");
                        directAd.showAd();
                    }
                    break;
                case 3:

                    if (pangleAd != null) {
                        AdLog.log(true, "穿山甲激励视频 展示");
                        pangleAd.showAd();
                    }
                    break;
                case 12:

                    if (optPangleAd != null) {
                        AdLog.log(true, "Opt穿山甲激励视频 展示");
                        optPangleAd.show();
                    }
                    break;
                case 5:

                    if (yoliangAd != null) {
                        AdLog.log(true, "优量汇激励视频 展示");
                        yoliangAd.showAd();
                    }
                    break;
                case 11:

                    if (optYoliangAd != null) {
                        AdLog.log(true, "Opt优量汇激励视频 展示");
                        optYoliangAd.show();
                    }
                    break;
                case 16:

                    if (kuaishouAd != null) {
                        AdLog.log(true, "快手激励视频 展示");
                        kuaishouAd.show();
                    }
                    break;
                case 17:

                    if (optKuaishouAd != null) {
                        AdLog.log(true, "Opt快手激励视频 展示");
                        optKuaishouAd.show();
                    }
                    break;
                case 18:

                    if (sigmobAd != null) {
                        AdLog.log(true, "SigMob激励视频 展示");
                        sigmobAd.show();
                    }
                    break;
                case 19:

                    if (mtgAd != null) {
                        AdLog.log(true, "MTG激励视频 展示");
                        mtgAd.show();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // This error reaches the listener directly on the calling thread, unlike the final
            // preload error, which is posted to the main handler.
            AdLog.log("还没有收到预加载成功的回调时，App就调用了激励视频展示的方法！");
            if (rewardCacheListener != null) {
                rewardCacheListener.onError(10019, "预加载还没有完成预加载，请等预加载完成后在调用show的方法!");
            }
        }
    }

    /**
     * The fields are stored first because the server callbacks and every source loader read
     * activity, obvaDexAd and the listener from this object.
     */
    public void preloadAd(Activity activity, final ObvaDexAD ad, final ObvaDexAdNative.RewardVideoAdCacheListener listener) {
        this.activity = activity;
        this.obvaDexAd = ad;
        this.rewardCacheListener = listener;
        // The suuid lives on the shared AdConfig instance, so it is filled once and reused by
        // later calls. String concatenation turns a null uuid into the text "null".
        if (TextUtils.isEmpty(AdConfig.getInstance().suuid)) {
            String suuid = "" + AppUtils.getUuid(this.activity);

            AdConfig.getInstance().suuid = suuid;
        }
        AdLog.log("SUUID：" + AdConfig.getInstance().suuid);
        // The body is built from the ad description with placeAttribute and renderType; the two
        // zeros are passed as they stand.
        final String ClicentParams = buildRequestJson(this.activity, 0, 0,
                this.obvaDexAd, placeAttribute, renderType);
        AdLog.log(true, "ClicentParams：" + ParamsFormatter.format(ClicentParams));
        // The id is created before the network check, so the no-network report below also carries
        // it.
        this.sessionId = SessionIdProvider.newSessionId(this.activity);
        // Without a network no request is sent; only the listener error and one report follow.
        if (NetworkUtil.isNetworkAvailable(this.activity)) {

            // The endpoint is serverUrl followed by rewardCachePath, both read from the shared
            // config.
            HttpClient.sendServerRequest(AdConfig.getInstance().serverUrl + AdConfig.getInstance().rewardCachePath,
                    ClicentParams, this.sessionId, new DnServerNewCallBack() {
                        @Override
                        public void onError(String errorMsg, int errorCode, int httErrorCode) {
                            String errorMessage = "SDK服务器失败返回的信息: " + errorMsg + "\nerrrorCode:" + errorCode + "\nhttErrorCode:" + httErrorCode;
                            AdLog.log(true, errorMessage);
                            // Any Throwable in this block, including one raised while reading or
                            // parsing the cached reply, ends in the catch below with the same
                            // timeout error.
                            try {

                                // On HTTP errors fall back to the ad config cached by an earlier successful request
                                if (httErrorCode >= 400) {
                                    // With nothing cached under this key, the listener gets the
                                    // timeout error and the failure is reported.
                                    String rewardVideoCacheNewAdInfo = AdCacheStore.getString(RewardVideoCache.this.activity, "RewardVideoCacheNewAdInfo", "");

                                    if ("".equals(rewardVideoCacheNewAdInfo)) {
                                        if (rewardCacheListener != null) {
                                            rewardCacheListener.onError(10004, "SDK服务器相应超时!");
                                        }
                                        dispatchAd(RewardVideoCache.this.activity, "radfe", obvaDexAd, null, errorCode + "", errorMsg, sessionId, "", reportType);
                                        BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器相应超时!");
                                        return;
                                    }
                                    // The stored string is read a second time and parsed. A null
                                    // result, a null data list or an empty one each give the 10001
                                    // error and a radfe report.
                                    adInfo = AdCacheStore.parseAdInfo(AdCacheStore.getString(RewardVideoCache.this.activity, "RewardVideoCacheNewAdInfo", ""));

                                    if (adInfo == null) {
                                        if (rewardCacheListener != null) {

                                            rewardCacheListener.onError(10001, "SDK服务器返回的数据列表数据为空!");

                                        }
                                        dispatchAd(RewardVideoCache.this.activity, "radfe", obvaDexAd, null, errorCode + "", errorMsg, sessionId, "", reportType);
                                        BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                        return;
                                    }
                                    if (adInfo.getData() == null) {
                                        if (rewardCacheListener != null) {

                                            rewardCacheListener.onError(10001, "SDK服务器返回的数据列表数据为空!");

                                        }
                                        dispatchAd(RewardVideoCache.this.activity, "radfe", obvaDexAd, null, errorCode + "", errorMsg, sessionId, "", reportType);
                                        BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                        return;
                                    }

                                    if (adInfo.getData().size() == 0) {
                                        if (rewardCacheListener != null) {

                                            rewardCacheListener.onError(10001, "SDK服务器返回的数据列表数据为空!");

                                        }
                                        dispatchAd(RewardVideoCache.this.activity, "radfe", obvaDexAd, null, errorCode + "", errorMsg, sessionId, "", reportType);
                                        BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                        return;
                                    }

                                    // The cached list becomes the shared list that loaders index
                                    // into.
                                    adDataList = adInfo.getData();
                                    // A leading direct-customer entry is replaced by the next one; with no other entry the request fails
                                    boolean error = false;
                                    if (adDataList.get(0).getAd_from() == 0) {
                                        if (adDataList.size() > 1) {
                                            error = false;
                                            // Entry 1 is copied over entry 0 and the list keeps
                                            // its length, so [0, 3, 5] becomes [3, 3, 5].
                                            adDataList.set(0, adDataList.get(1));
                                        } else {
                                            error = true;
                                        }
                                    }
                                    // obvaDexAd is rebuilt from values cached alongside the ad
                                    // config, with orientation and reward count defaulting to 1.
                                    // It is rebuilt before the error check, so even the failure
                                    // report below uses the cached position id.
                                    obvaDexAd = new ObvaDexAD.Builder()
                                            .setPositionid(AdCacheStore.getString(RewardVideoCache.this.activity, "RewardVideoCachePositionId", ""))
                                            .setOrientation(AdCacheStore.getInt(RewardVideoCache.this.activity, "RewardVideoCacheOrientation", 1))
                                            .setUserID(AdCacheStore.getString(RewardVideoCache.this.activity, "RewardVideoCacheUserId", "")).setRewardAmount(AdCacheStore.getInt(RewardVideoCache.this.activity,
                                                    "RewardVideoCacheRewardCount", 1))
                                            .setRewardName(AdCacheStore.getString(RewardVideoCache.this.activity, "RewardVideoCacheRewardName", ""))
                                            .setExtendExtra(AdCacheStore.getString(RewardVideoCache.this.activity, "RewardVideoCacheExtraData", ""))
                                            .build();
                                    // Only a cached list whose single entry is direct-customer
                                    // reaches this error.
                                    if (error) {
                                        // listener is the method parameter, the same object that
                                        // was stored in rewardCacheListener.
                                        if (listener != null) {
                                            rewardCacheListener.onError(10004, "SDK服务器相应超时!");
                                        }
                                        dispatchAd(RewardVideoCache.this.activity, "radfe", obvaDexAd, null, "", errorMsg, sessionId, "", reportType);
                                        BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", errorMsg);
                                        return;
                                    }

                                    // A Throwable from starting the first loader is printed and
                                    // does not stop the success report that follows.
                                    try {
                                        preloadFirstAd();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    // radfs is reported as soon as the first loader has been
                                    // started, before that loader reports success or failure.
                                    dispatchAd(RewardVideoCache.this.activity, "radfs", obvaDexAd, null, "", "", sessionId, "", reportType);
                                    BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfs", "兜底成功");

                                    return;
                                } else {

                                    // HTTP codes below 400 never use the cached reply.
                                    if (listener != null) {
                                        rewardCacheListener.onError(10004, "SDK服务器相应超时!");
                                    }
                                    dispatchAd(RewardVideoCache.this.activity, "radfe", obvaDexAd, null, "", "SDK服务器相应超时!", RewardVideoCache.this.sessionId, "", RewardVideoCache.this.reportType);
                                    BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器相应超时!");
                                    return;
                                }

                            } catch (Throwable e) {
                                // Any failure in the fallback path ends here with the 10004 error
                                // and a radfe report.
                                if (listener != null) {

                                    rewardCacheListener.onError(10004, "SDK服务器相应超时!");

                                }
                                dispatchAd(RewardVideoCache.this.activity, "radfe", obvaDexAd, null, "", "SDK服务器相应超时!", sessionId, "", reportType);
                                BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器相应超时!");
                            }
                        }

                        @Override
                        public void onSuccess(String success) {
                            // Only logs which thread delivered the reply; the code below runs on
                            // that thread in either case.
                            if (NetworkUtil.isMainThread()) {
                                AdLog.log(true, "引擎回调在主线程!");
                            } else {
                                AdLog.log(true, "引擎回调不在主线程!");
                            }
                            // The raw reply is parsed into adInfo. Each of the three failure
                            // branches below calls the listener, reports radfe and stops.
                            adInfo = AdCacheStore.parseAdInfo(success);
                            if (adInfo == null) {
                                if (rewardCacheListener != null) {
                                    RewardVideoCache.this.rewardCacheListener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                }
                                // For a reply that could not be parsed, the report carries the raw
                                // reply bytes run through BytesEncoder instead of a message.
                                dispatchAd(RewardVideoCache.this.activity, "radfe", obvaDexAd, null, "", BytesEncoder.encode(success.getBytes()), sessionId, "", reportType);
                                BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                return;
                            }
                            if (adInfo.getData() == null) {
                                if (rewardCacheListener != null) {
                                    rewardCacheListener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                }
                                dispatchAd(RewardVideoCache.this.activity, "radfe", obvaDexAd, null, "", "SDK服务器返回的数据列表数据为空!", sessionId, "", reportType);
                                BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                return;
                            }
                            // Success is reported before loading begins; then adDataList is
                            // replaced and entry 0 starts.
                            if (adInfo.getData().size() > 0) {
                                dispatchAd(RewardVideoCache.this.activity, "radfs", obvaDexAd, null, "", "", sessionId, "", reportType);
                                BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfs", "");
                                adDataList = adInfo.getData();
                                try {
                                    preloadFirstAd();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                // The raw reply is handed to cacheAd after the first loader has
                                // been started, even if starting it threw.
                                AdCacheStore.cacheAd(RewardVideoCache.this.activity, rewardCacheListener, obvaDexAd, success);

                            } else {
                                if (rewardCacheListener != null) {
                                    rewardCacheListener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                }
                                dispatchAd(RewardVideoCache.this.activity, "radfe", obvaDexAd, null, "", "SDK服务器返回的数据列表数据为空!", sessionId, "", reportType);
                                BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                            }
                        }
                    });
            // The request-sent event is reported after sendServerRequest returns, independent of
            // what the callbacks report later.
            dispatchAd(this.activity, "radfac", obvaDexAd, null, "", "", sessionId, "", reportType);
            BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfac", "");
        } else {

            if (rewardCacheListener != null) {
                // A missing network gets code 10001, the same code used for an empty source list.
                rewardCacheListener.onError(10001, "网络无连接，请稍后重试!");
            }
            // This report passes an empty event name and goes out without a dispatchAd call.
            BiReporter.report("BI上报：", sessionId, obvaDexAd.getPositionid(), "", "无网络,请求失败");
        }
    }

    /**
     * Clears only the loader that matches leagueId; other loader fields keep their references, and
     * leagueId and preloadSuccess are not changed here.
     */
    public void releaseAd() {
        switch (leagueId) {
            case 0:
                if (directAd != null) {
                    directAd = null;
                }
                break;
            case 3:
                if (pangleAd != null) {
                    pangleAd = null;
                }
                break;
            case 12:
                if (optPangleAd != null) {
                    optPangleAd = null;
                }
                break;
            case 5:
                if (yoliangAd != null) {
                    yoliangAd = null;
                }
                break;
            case 11:
                if (optYoliangAd != null) {
                    optYoliangAd = null;
                }
                break;
            case 16:
                if (kuaishouAd != null) {
                    kuaishouAd = null;
                }
                break;
            case 17:
                if (optKuaishouAd != null) {
                    optKuaishouAd = null;
                }
                break;
            case 18:
                if (sigmobAd != null) {
                    // The Sigmob loader is destroyed instead of having its field cleared; any
                    // Throwable from destroy is printed and ignored.
                    try {
                        sigmobAd.destroy();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 19:
                if (mtgAd != null) {
                    mtgAd = null;
                }
                break;
            default:
                break;
        }

    }

}
