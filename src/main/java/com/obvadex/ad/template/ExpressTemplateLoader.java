/*
 * Loads a batch of native express template ads: loadTemplate posts a JSON request built from the
 * ObvaDexAD settings to the configured server, parses the reply into NewAdInfo, and
 * dispatchByAdFrom picks the direct, CSJ or KS loader from the ad_from of the first entry. Each
 * loader gets this object as its DnPreloadTempAdCallBack, so results come back through onScuccess
 * and onError. Those methods tally successes and failures against adCount and call the listener
 * once the tally matches. If the server fails with an HTTP status of 400 or more, the last saved
 * ad data and request settings from AdCacheStore are used in its place. Each step also sends a
 * "radfac", "radfs" or "radfe" event through dispatchAd and BiReporter.
 */
package com.obvadex.ad.template;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadTempAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流模板广告加载器
 */
public class ExpressTemplateLoader extends AbstractAdRequest implements DnPreloadTempAdCallBack {

    private Activity activity;
    private int adCount;
    /**
     * Passed only to buildRequestJson, together with renderType.
     */
    private int placeAttribute = 2;
    private int renderType = 2;
    /**
     * Passed as the last argument of every dispatchAd report from this class.
     */
    private int reportType = 4;
    /**
     * Set once per loadTemplate call and shared by the request, the reports and every sub-loader,
     * so one load's events carry one id.
     */
    private String sessionId;

    /**
     * adInfo and adDataList are written inside the HTTP callbacks, and dispatchByAdFrom reads
     * adDataList from the field, not from a local.
     */
    private NewAdInfo adInfo;
    private List<NewAdInfo.DataBean> adDataList;
    private ObvaDexAD obvaDexAd;
    private DirectTemplateLoader directLoader;
    private CsjExpressAdLoader csjLoader;
    private KsExpressAdLoader ksLoader;


    private ObvaDexAdNative.ObvaDexExpressTemplateListener
            listener;

    /**
     * Together these decide when the batch is complete: the listener fires only when successCount
     * plus failCount equals adCount exactly, so a total that passes adCount without hitting it
     * delivers nothing.
     */
    private int failCount = 0;
    private int successCount = 0;
    private List<ObvaDexNativeExpressAd> adList = new ArrayList<>();


    /**
     * Called by a sub-loader for each ad it produces; the ad is kept in adList until the tally is
     * complete.
     */
    @Override
    public void onScuccess(ObvaDexNativeExpressAd obvaDexNativeExpressAd) {
        successCount++;
        adList.add(obvaDexNativeExpressAd);
        // With adCount 3, the third call that brings the total to 3 sends all collected ads;
        // earlier calls only log.
        if (adCount == (successCount + failCount)) {
            listener.onADLoaded(adList);
            AdLog.log(true, "onFeedTempScuccess: count success");
        } else {
            AdLog.log(true, "onFeedTempScuccess:  count is not  waitting...");
        }

    }

    /**
     * errCode is treated as a number of failed slots, not as an error code; dispatchByAdFrom
     * passes adCount - 1 to mark all the remaining slots as failed at once.
     */
    @Override
    public void onError(int errCode, String message) {
        failCount += errCode;
        if (adCount == (successCount + failCount)) {
            // A partial batch still counts as loaded: with adCount 3, two successes and onError(1,
            // ...) deliver a list of 2 ads, and only a batch with no ads at all reports an error.
            if (adList.size() != 0) {
                AdLog.log(true, "onFeedTempError: count success");
                listener.onADLoaded(adList);
            } else {
                listener.onAdError("暂时没有获取到合适的广告，请稍后再试!");
            }

        } else {
            AdLog.log(true, "onFeedTempError:  count is not  waitting...");
        }
    }

    /**
     * The activity, the ad settings and the listener are stored in fields first, because
     * dispatchByAdFrom and the callbacks read them from there later.
     */
    public void loadTemplate(Activity activity, final ObvaDexAD obvaDexAD, final ObvaDexAdNative.ObvaDexExpressTemplateListener templateListener) {
        this.activity = activity;
        this.obvaDexAd = obvaDexAD;
        this.listener = templateListener;

        // The float view sizes are cut down to whole ints before they go into the request JSON.
        int templateHeight = (int) obvaDexAd.getExpressViewHeight();

        int templateWidth = (int) obvaDexAd.getExpressViewWidth();

        this.adCount = obvaDexAd.getCount();

        // The suuid is generated only when the AdConfig singleton does not hold one yet, so later
        // loads reuse the same value.
        if (TextUtils.isEmpty(AdConfig.getInstance().suuid)) {
            String suuid = "" + AppUtils.generateSuuid(this.activity);
            AdConfig.getInstance().suuid = suuid;
        }
        AdLog.log("SUUID：" + AdConfig.getInstance().suuid);

        final String requestJson = buildRequestJson(this.activity, templateWidth, templateHeight, obvaDexAd, placeAttribute, renderType);
        AdLog.log(true, "feedTempCount：" + adCount);
        AdLog.log(true, "ClicentParams：" + ParamsFormatter.format(requestJson));
        // The session id is created before the network check, so the no-network report at the end
        // also has one.
        this.sessionId = SessionIdProvider.newSessionId(this.activity);
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            HttpClient.sendServerRequest(AdConfig.getInstance().baseUrl + AdConfig.getInstance().apiPath, requestJson, sessionId, new DnServerNewCallBack() {
                @Override
                public void onSuccess(String response) {
                    //回调AD数据给客户端
                    if (NetworkUtil.isMainThread()) {
                        AdLog.log(true, "引擎回调在主线程!");
                    } else {
                        AdLog.log(true, "引擎回调不在主线程!");
                    }
                    // A null adInfo, a null data list and an empty data list each lead to the same
                    // error callback and "radfe" report; the first case sends the raw response
                    // encoded with BytesEncoder as the message.
                    adInfo = AdCacheStore.parseAdInfo(response);
                    if (adInfo == null) {
                        if (templateListener != null) {
                            templateListener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null, "", BytesEncoder.encode(response.getBytes()), sessionId, "", reportType);
                        BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                        return;
                    }
                    List<NewAdInfo.DataBean> adDataList = adInfo.getData();
                    if (adDataList == null) {
                        if (templateListener != null) {
                            templateListener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null, "", "SDK服务器返回的数据列表数据为空!", sessionId, "", reportType);
                        BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                        return;
                    }
                    if (adDataList.size() > 0) {
                        dispatchAd(activity, "radfs", obvaDexAd, null, "", "", sessionId, "", reportType);
                        BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfs", "");
                        // The field is filled before dispatchByAdFrom runs, since that method
                        // reads the list through the field.
                        ExpressTemplateLoader.this.adDataList = adInfo.getData();
                        // Any exception from starting the loaders is only printed, so
                        // AdCacheStore.handleAdInfo below still receives the response.
                        try {
                            dispatchByAdFrom();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        AdCacheStore.handleAdInfo(activity, templateListener, obvaDexAd, response);
                    } else {
                        if (templateListener != null) {
                            templateListener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null, "", "SDK服务器返回的数据列表数据为空!", sessionId, "", reportType);
                        BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");

                    }
                }

                @Override
                public void onError(String message, int code, int httpCode) {
                    //SDK 后台服务器返回的错误信息
                    AdLog.log(true, "SDK服务器失败返回的信息: " + message + "\nerrrorCode:" + code + "\nhttErrorCode:" + httpCode);
                    try {
                        // Only HTTP statuses of 400 or more try the cached data; smaller codes and
                        // an empty cache go straight to the timeout error.
                        if (httpCode >= 400) {
                            //上次正确的暂存广告策略和上次正确的广告数据兜底
                            if (!"".equals(AdCacheStore.get(activity, "obvaDexTemplateNewAdInfo", ""))) {
                                adInfo = AdCacheStore.parseAdInfo(AdCacheStore.get(activity, "obvaDexTemplateNewAdInfo", ""));
                                if (adInfo == null) {
                                    if (templateListener != null) {
                                        templateListener.onAdError("SDK服务器返回的数据列表数据为空!");
                                    }

                                    dispatchAd(activity, "radfe", obvaDexAd, null, "" + code, message, sessionId, "", reportType);
                                    BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }

                                // This local list hides the adDataList field inside this block;
                                // the field is filled from adInfo.getData() further down.
                                List<NewAdInfo.DataBean> adDataList = adInfo.getData();
                                if (adDataList == null) {
                                    if (templateListener != null) {
                                        templateListener.onAdError("SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null, "" + code, message, sessionId, "", reportType);
                                    BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }
                                if (adDataList.size() == 0) {
                                    if (templateListener != null) {
                                        templateListener.onAdError("SDK服务器返回的数据列表数据为空!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null, "" + code, message, sessionId, "", reportType);
                                    BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    return;
                                }
                                // The field must be set before dispatchByAdFrom reads it.
                                ExpressTemplateLoader.this.adDataList = adInfo.getData();

                                boolean flag = false;
                                // 兜底数据首条为直客时用第二条替换，只有一条则放弃兜底
                                if (adDataList.get(0).getAd_from() == 0) {
                                    if (adDataList.size() > 1) {
                                        adDataList.set(0, adDataList.get(1));
                                    } else {
                                        flag = true;
                                    }
                                }

                                // The request settings are rebuilt from the cached position id,
                                // app id, count, sizes and extra data, with defaults of count 1
                                // and sizes 0f. Only obvaDexAd is replaced; adCount keeps the
                                // value read from the caller's request.
                                obvaDexAd = new ObvaDexAD.Builder().setPositionid(AdCacheStore.get(activity, "obvaDexTemplatePositionId", ""))
                                        .setAppid(AdCacheStore.get(activity, "obvaDexTemplateAppId", "")) // 设置媒体id,应用ID
                                        .setAdCount(AdCacheStore.get(activity, "obvaDexTemplateAccount", 1))
                                        .setExpressViewHeight(AdCacheStore.get(activity, "ObvaDexTemplateHeight", 0f)) // 期望模板广告view的size
                                        .setExpressViewWidth(AdCacheStore.get(activity, "ObvaDexTemplateWidth", 0f)) // 期望模板广告view的size
                                        .setExtendExtra(AdCacheStore.get(activity, "obvaDexTemplateExtraData", "")).build();
                                // 兜底数据只有一条直客广告时按失败处理
                                if (flag) {
                                    if (templateListener != null) {
                                        templateListener.onAdError("SDK服务器相应超时!");
                                    }
                                    dispatchAd(activity, "radfe", obvaDexAd, null, "", message, sessionId, "", reportType);
                                    BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", message);
                                    return;
                                } else {
                                    try {
                                        // When the first entry was direct and was swapped out, the
                                        // source of the former second entry now picks the loader.
                                        dispatchByAdFrom();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    // This fallback path sends "radfs" after starting the loaders,
                                    // while the normal path sends it before.
                                    dispatchAd(activity, "radfs", obvaDexAd, null, "", "", sessionId, "", reportType);
                                    BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfs", "兜底成功");
                                }
                            } else {
                                if (templateListener != null) {
                                    templateListener.onAdError("SDK服务器相应超时!");
                                }
                                dispatchAd(activity, "radfe", obvaDexAd, null, "", message, sessionId, "", reportType);
                                BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", message);
                            }
                        } else {
                            if (templateListener != null) {
                                templateListener.onAdError("SDK服务器相应超时!");
                            }
                            dispatchAd(activity, "radfe", obvaDexAd, null, "", message, sessionId, "", reportType);
                            BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", message);
                        }

                    } catch (Throwable throwable) {
                        if (templateListener != null) {
                            templateListener.onAdError("SDK服务器相应超时!");
                        }
                        dispatchAd(activity, "radfe", obvaDexAd, null, "", "SDK服务器相应超时!", sessionId, "", reportType);
                        BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfe", "SDK服务器相应超时!");
                    }
                }
            });
            // "radfac" is sent once the request has been handed to HttpClient, whatever the server
            // later returns.
            dispatchAd(activity, "radfac", obvaDexAd, null, "", "", sessionId, "", reportType);
            BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "radfac", "");
        } else {
            // With no network no request is made, and only the BI report is sent, with an empty
            // event name.
            if (templateListener != null) {
                templateListener.onAdError("网络无连接，请稍后重试!");
            }
            BiReporter.reportBi("BI上报：", sessionId, obvaDexAd.getPositionid(), "", "无网络,请求失败");
        }
    }

    /**
     * The source of the first entry picks the loader. This reads activity, obvaDexAd, listener,
     * adDataList, sessionId and adCount from fields, so all must be set first. An empty list makes
     * get(0) throw, which is why callers check size before calling. A source not listed below
     * starts no loader and gives no callback.
     */
    private void dispatchByAdFrom() {
        // Only the first entry's source decides the branch; in the direct branch the second entry
        // is also read.
        int ad_from = adDataList.get(0).getAd_from();
        switch (ad_from) {
            case 0:
                //直客信息流模板加载
                if (adDataList.size() == 1) {
                    AdLog.log(true, "直客信息流模板加载");
                    directLoader = new DirectTemplateLoader(activity, obvaDexAd, listener, adDataList, 0, sessionId, adCount);
                    directLoader.preloadAd(this);
                } else {
                    //多条时，先加载一个直客，剩余数量按第二条的来源加载穿山甲或快手广告
                    directLoader = new DirectTemplateLoader(activity, obvaDexAd, listener, adDataList, 0, sessionId, 1);
                    directLoader.preloadAd(this);

                    // With adCount 1 nothing more is requested, so the direct ad alone completes
                    // the tally.
                    if (adCount > 1 && adDataList.size() > 1) {
                        int ad_from1 = adDataList.get(1).getAd_from();
                        if (ad_from1 == 3) {
                            AdLog.log(true, "穿山甲信息流模板加载");
                            csjLoader = new CsjExpressAdLoader(activity, obvaDexAd, listener, adDataList, 1, sessionId, adCount - 1);
                            csjLoader.preloadAd(this);

                        } else if (ad_from1 == 16) {
                            AdLog.log(true, "快手信息流模板加载");
                            ksLoader = new KsExpressAdLoader(activity, obvaDexAd, listener, adDataList, 1, sessionId, adCount - 1);
                            ksLoader.preloadAd(this);
                        } else {
                            // A second source other than 3 or 16 counts the remaining adCount - 1
                            // slots as failed, so the batch completes on the one direct result.
                            onError(adCount - 1, "");
                        }

                    }

                }
                break;
            case 3:
                AdLog.log(true, "穿山甲信息流模板加载");
                // The CSJ and KS branches start at index 0 with the full adCount.
                csjLoader = new CsjExpressAdLoader(activity, obvaDexAd, listener, adDataList, 0, sessionId, adCount);
                csjLoader.preloadAd(this);

                break;
            case 5:
                AdLog.log(true, "优量汇信息流模板加载");
                // This source starts no loader; the listener gets the error directly, and the
                // onScuccess/onError tally is not touched.
                if (listener != null) {
                    listener.onAdError("优量汇不支持信息流模板广告一次请求多个广告!");
                }
                break;
            case 16:
                AdLog.log(true, "快手信息流模板加载");
                ksLoader = new KsExpressAdLoader(activity, obvaDexAd, listener, adDataList, 0, sessionId, adCount);
                ksLoader.preloadAd(this);

                break;

        }
    }
}
