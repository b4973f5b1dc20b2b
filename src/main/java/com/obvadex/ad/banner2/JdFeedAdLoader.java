/*
 * Loads one JD JadYun feed template ad for the entry at a given index of a mediation ad list, and
 * passes its lifecycle on to the caller. The constructor reads that entry's extra info, position
 * id and app id. loadAd then initialises the SDK, sizes the placement and creates a FeedAd whose
 * listener sends results to the preload callback and the template listener. Each event is also
 * reported through dispatchAdEvent and reportBi, using the codes radac, rade, rads, exads, ckads
 * and adclose. destroy releases the FeedAd that loadAd created.
 */
package com.obvadex.ad.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLog;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.FeedAd;
import com.jd.ad.sdk.widget.JadCustomController;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 京东信息流广告加载
 */
public class JdFeedAdLoader extends AdEventDispatcher {
    //广告列表的索引
    private int adIndex = 0;
    //监听
    private ObvaDexAdNative.ObvaDexTemplateListener listener;
    //广告列表
    private List<NewAdInfo.DataBean> adList;
    //请求参数
    public ObvaDexAD obvaDexAd;
    /**
     * The list entry at adIndex, fixed in the constructor and passed to every event report.
     */
    private NewAdInfo.DataBean adInfo;
    //扩展信息
    private String extraInfo;
    //平台的posId
    private String positionId;
    //平台的APPId
    private String appId;
    private Activity activity;

    /**
     * Holds the feed ad. It stays null until loadAd reaches the FeedAd constructor.
     */
    private FeedAd splashAd;
    private String requestId;

    /**
     * index must be within mAdList and the entry's union info must be non-null, or the constructor
     * throws before any state is usable.
     */
    public JdFeedAdLoader(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.ObvaDexTemplateListener listener, List<NewAdInfo.DataBean> mAdList, int index, String requestId) {
        this.listener = listener;
        this.adList = mAdList;
        this.adIndex = index;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;

        adInfo = mAdList.get(index);
        extraInfo = adInfo.getExtra_info();
        positionId = adInfo.getUnionInfo().getPositionId();
        appId = adInfo.getUnionInfo().getAppId();
    }

    /**
     * 广告预加载
     */
    public void loadAd(DnPreloadAdCallBack preloadAdCallBack) {
        //广告预请求
        dispatchAdEvent(activity, "radac", obvaDexAd, adInfo, "", "", requestId, extraInfo);
        // Catching Throwable means an SDK init or construction failure is reported as a load error
        // with code 10002 instead of escaping to the caller.
        try {
            // Runs on every loadAd call, using the app id of this entry.
            JadYunSdk.init(activity.getApplication(), new JadYunSdkConfig.Builder().setAppId(appId).setEnableLog(true).build());
            // The custom controller is installed only when an oaid is set, so an empty value never
            // replaces the SDK's own.
            if (!TextUtils.isEmpty(AdConfig.getInstance().oaid)) {
                JadYunSdk.setCustomController(new JadCustomController() {
                    @Override
                    public String getOaid() {
                        //透传聚合层的oaid
                        return AdConfig.getInstance().oaid;
                    }
                });
            }
            //按宽度和配置的宽高比计算广告尺寸
            int express_view_width = (int) obvaDexAd.getExpressViewWidth();
            // The height comes from the width and the configured ratio, truncated to int. For
            // example, width 600 and aspectRatio 2 give a height of 300.
            int express_view_height = (int) (express_view_width / AdConfig.getInstance().aspectRatio);
            AdLog.log(true, "width:" + express_view_width + "height:" + express_view_height);
            JadPlacementParams placementParams = new JadPlacementParams.Builder()
                    .setPlacementId(positionId)
                    .setSize(express_view_width, express_view_height)
                    .setSupportDeepLink(true)
                    .setCloseHide(false)
                    .build();

            splashAd = new FeedAd(activity, placementParams, new JadListener() {

                @Override
                public void onAdLoadSuccess() {
                    // A load success only logs. Callers are told of success on render success,
                    // when a view exists.
                    AdLog.log(true, "京东信息流模板广告 onAdLoadSuccess");
                }

                @Override
                public void onAdLoadFailed(int errCode, String msg) {
                    //通知结果，加载失败
                    AdLog.log(true, "京东信息流模板广告 加载失败：" + msg);
                    if (preloadAdCallBack != null) {
                        // adIndex is passed so the caller knows which list entry failed.
                        preloadAdCallBack.onError(adIndex, errCode, msg);
                    }
                    //失败了上报
                    dispatchAdEvent(activity, "rade", obvaDexAd, adInfo, errCode + "", msg + "", requestId, extraInfo);
                    reportBi("京东", requestId, obvaDexAd, "rade", msg);
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    AdLog.log(true, "京东信息流模板广告 onAdRenderSuccess");

                    if (preloadAdCallBack != null) {
                        preloadAdCallBack.onSuccess(15);
                    }
                    // The template listener takes a list, so the single rendered view is wrapped
                    // in one.
                    List<View> views = new ArrayList<>();
                    views.add(view);
                    if (listener != null) {
                        listener.onADLoaded(views);
                    }
                    //渲染成功上报
                    dispatchAdEvent(activity, "rads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportBi("京东", requestId, obvaDexAd, "rads", "");
                }

                @Override
                public void onAdRenderFailed(int errCode, String msg) {
                    AdLog.log(true, "京东信息流模板广告 onAdRenderFailed：" + msg);
                    // A render failure goes to preloadAdCallBack as onError, like a load failure.
                    if (preloadAdCallBack != null) {
                        preloadAdCallBack.onError(adIndex, errCode, msg);
                    }
                    //失败了上报
                    dispatchAdEvent(activity, "rade", obvaDexAd, adInfo, errCode + "", msg + "", requestId, extraInfo);
                    reportBi("京东", requestId, obvaDexAd, "rade", msg);
                }

                @Override
                public void onAdExposure() {
                    AdLog.log(true, "京东信息流模板广告 onAdExposure");

                    dispatchAdEvent(activity, "exads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    notifyExposure(listener);
                    reportBi("京东", requestId, obvaDexAd, "exads", "");
                }

                @Override
                public void onAdClicked() {
                    AdLog.log(true, "京东信息流模板广告 onAdClicked");
                    notifyClicked(listener);
                    dispatchAdEvent(activity, "ckads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportBi("京东", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onAdDismissed() {
                    AdLog.log(true, "京东信息流模板广告 onAdDismissed");
                    notifyClose(listener);
                    dispatchAdEvent(activity, "adclose", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    reportBi("京东", requestId, obvaDexAd, "adclose", "");
                }
            });
            // The load is asynchronous. Its results arrive through the listener above, and this
            // try block only catches failures thrown synchronously.
            splashAd.loadAd();
        } catch (Throwable e) {
            e.printStackTrace();
            // The message may be null. The concatenation below turns it into the text "null" for
            // dispatchAdEvent, while onError and reportBi get the raw value.
            String message = e.getMessage();
            if (preloadAdCallBack != null) {
                preloadAdCallBack.onError(adIndex, 10002, message);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, adInfo, "10002", message + "", requestId, extraInfo);
            reportBi("京东", requestId, obvaDexAd, "rade", message);
        }

        // Runs after the try block whatever the outcome, so on a synchronous failure the rade BI
        // report comes before this radac one.
        reportBi("京东", requestId, obvaDexAd, "radac", "");
    }

    /**
     * 广告销毁
     */
    public void destroy() {
        // The null check covers destroy being called before loadAd, or after the FeedAd
        // constructor threw.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
}
