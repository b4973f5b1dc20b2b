/*
 * Requests a single Kuaishou config feed ad for one entry of the mediation data list and hands its
 * view to the template listener. The constructor caches the entry's ids and extra info, and then
 * loadAd initializes the SDK if needed and issues the request. Every stage (request, load success,
 * load error, exposure, click, close) is reported twice, through dispatchAdEvent and reportBi.
 * Load failures also reach the preload callback, tagged with the entry's index.
 */
package com.obvadex.ad.banner2;

import android.app.Activity;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KsTemplateAdLoader extends AdEventDispatcher {

    public ObvaDexAD ad;
    /**
     * Full list of mediation entries; only the one at index is read here.
     */
    private List<NewAdInfo.DataBean> dataList;
    /**
     * Position of this loader's entry in dataList, also passed back in every onError call.
     */
    private int index = 0;

    private NewAdInfo.DataBean dataBean;
    private ObvaDexAdNative.ObvaDexTemplateListener listener;

    /**
     * Set only when a load succeeds, to the first ad of the response.
     */
    private KsFeedAd feedAd;
    private Activity activity;
    private String requestId;
    private String extraInfo;
    private String positionId;
    private String appId;

    /**
     * The index must be valid for dataBeans, and the entry's union info must be non-null, or
     * construction throws.
     */
    public KsTemplateAdLoader(Activity activity, ObvaDexAD ad,
                              ObvaDexAdNative.ObvaDexTemplateListener listener,
                              List<NewAdInfo.DataBean> dataBeans, int index, String requestId) {
        this.listener = listener;
        this.dataList = dataBeans;
        this.index = index;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;
        dataBean = dataBeans.get(index);
        extraInfo = dataBean.getExtra_info();
        positionId = dataBean.getUnionInfo().getPositionId();
        appId = dataBean.getUnionInfo().getAppId();
    }


    public void loadAd(DnPreloadAdCallBack callBack) {
        // Dispatched before any SDK work, so the request is recorded even when init or parsing
        // fails below.
        dispatchAdEvent(activity, "radac", ad, dataBean, "", "",
                requestId, extraInfo);
        try {
            // Initialization runs only while the shared manager's flag is false, using this
            // entry's app id.
            if (!AdSdkManager.getInstance().initialized) {
                //尚未初始化
                AdSdkManager.getInstance().init(activity, appId);
            }
            // A non-numeric position id makes parseLong throw NumberFormatException, which the
            // catch below reports as code 10002. adNum(1) asks for one ad.
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId))
                    .adNum(1).build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLog.log(true, "快手信息流模板广告  加载失败:" + msg);
                    if (callBack != null) {
                        callBack.onError(index, code, msg);
                    }
                    dispatchAdEvent(activity, "rade", ad, dataBean, code + "", msg + "",
                            requestId, extraInfo);
                    reportBi("快手", requestId, ad, "rade", msg);
                }

                @Override
                public void onFeedAdLoad(final List<KsFeedAd> ksFeedAdList) {

                    // Only the first ad is used. A null or empty list counts as a load failure.
                    if (ksFeedAdList != null && ksFeedAdList.size() > 0) {
                        feedAd = ksFeedAdList.get(0);

                        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                                .videoSoundEnable(false) //设置视频静音播放
                                //非WI-FI环境下，是否允许自动播放
                                .dataFlowAutoStart(false)
                                .build();

                        feedAd.setVideoPlayConfig(videoPlayConfig);
                        // Maps SDK interaction events to listener notifications and event names:
                        // dislike gives "adclose", show gives "exads", click gives "ckads".
                        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onDislikeClicked() {
                                AdLog.log(true, "快手信息流模板广告 onADClosed");
                                notifyClose(listener);
                                dispatchAdEvent(activity, "adclose", ad, dataBean, "", "", requestId
                                        , extraInfo);
                                reportBi("快手", requestId, ad, "adclose", "");
                            }

                            @Override
                            public void onAdShow() {
                                AdLog.log(true, "快手信息流模板广告onADExposure");
                                notifyExposure(listener);
                                dispatchAdEvent(activity, "exads", ad, dataBean, "", "", requestId
                                        , extraInfo);
                                reportBi("快手", requestId, ad, "exads", "");
                            }

                            @Override
                            public void onAdClicked() {
                                AdLog.log(true, "快手信息流模板广告onAdClicked");
                                notifyClicked(listener);
                                dispatchAdEvent(activity, "ckads", ad, dataBean, "", "", requestId
                                        , extraInfo);
                                reportBi("快手", requestId, ad, "ckads", "");
                            }


                        });

                        // onADLoaded takes a list, so the single feed view is wrapped in one.
                        List<View> list = new ArrayList<View>();
                        View ksView = feedAd.getFeedView(activity);
                        list.add(ksView);
                        // With no listener the view is dropped, but the success event is still
                        // reported.
                        if (listener != null) {
                            listener.onADLoaded(list);
                        }
                        dispatchAdEvent(activity, "rads", ad, dataBean, "", "", requestId
                                , extraInfo);
                        reportBi("快手", requestId, ad, "rads", "");
                    } else {
                        AdLog.log(true, "快手信息流模板广告 加载失败: 返回的数据列表为null");
                        if (callBack != null) {
                            callBack.onError(index, 10003, "联盟服务器返回的数据列表数据为空!");
                        }
                        dispatchAdEvent(activity, "rade", ad, dataBean, 10003 + "", "KS 返回的收据为null", requestId
                                , extraInfo);
                        reportBi("快手", requestId, ad, "rade",  "KS 返回的收据为null");
                    }
                }
            });


        } catch (Throwable e) {
            // Only exceptions thrown before loadConfigFeedAd returns land here, for example from
            // init, parsing or building the scene.
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(index, 10002, msg);
            }
            dispatchAdEvent(activity, "rade", ad, dataBean, 10002 + "", msg + "", requestId
                    , extraInfo);
            reportBi("快手", requestId, ad, "rade", msg);
        }
        // Runs on every path, after the request is issued or fails. In the catch case, the BI
        // "radac" record therefore follows the "rade" record.
        reportBi("快手", requestId, ad, "radac", "");
    }

    public void release() {

    }
}
