/*
 * Loads one template-style native ad from the com.qq.e ads SDK for a single entry of a mediation
 * list, and hands the rendered view to a template listener. The constructor takes the entry at the
 * given position and copies out its app id, placement id, extra info and the requested view size.
 * loadAd then initialises the SDK, builds a NativeExpressAD with an anonymous listener and
 * requests the ad. Results come back through that listener: failures go to the optional preload
 * callback, rendered views go to both the preload callback and the template listener. Load,
 * render, click, exposure and close outcomes are also passed through the inherited dispatchAdEvent
 * and reportBi calls.
 */
package com.obvadex.ad.banner2;

import android.app.Activity;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.ad.util.AdSdkInitializer;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * State lives in instance fields that the anonymous SDK callbacks read, so the listener, request
 * id and entry fixed at construction apply to every event this loader reports.
 */
public class NativeTemplateAdLoader extends AdEventDispatcher {

    /**
     * Request settings from the caller; read here only for the express view size, and passed along
     * with every dispatched or reported event.
     */
    public ObvaDexAD                      obvaDexAd;
    private Activity                     activity;
    private String                       appId;
    private NewAdInfo.DataBean           dataBean;
    private List<NewAdInfo.DataBean>     dataList;
    private String                       extraInfo;
    /**
     * Index of dataBean within the list, echoed back in every preloadAdCallBack.onError so the
     * caller can tell which entry failed.
     */
    private int                          adPosition     = 0;
    private String                       positionId;
    /**
     * Requested view size; zero is treated as unset and replaced in loadAd before the ADSize is
     * built.
     */
    private int                          expressWidth;
    private int                          expressHeight;
    /**
     * May be null; callbacks that call it directly check for null first, while the notify helpers
     * receive it as it is.
     */
    private ObvaDexAdNative.ObvaDexTemplateListener listener;
    /**
     * Carried unchanged into every dispatchAdEvent and reportBi call, so all events of one request
     * share it.
     */
    private String                       requestId;
    //模板广告的原生Ad
    private NativeExpressADView          adView;
    /**
     * Created anew on each loadAd call and configured there before the request is sent.
     */
    private NativeExpressAD              expressAd;

    /**
     * Reads everything from datalist.get(position) eagerly, so position must be a valid index and
     * the entry must carry union info, or the constructor throws before any event is reported. For
     * example, position 2 with a two-entry list throws IndexOutOfBoundsException.
     */
    public NativeTemplateAdLoader(Activity activity, ObvaDexAD obvaDexAd,
                                  ObvaDexAdNative.ObvaDexTemplateListener listener, List<NewAdInfo.DataBean> datalist,
                                  int position, String requestId) {
        this.listener = listener;
        this.dataList = datalist;
        this.adPosition = position;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        this.dataBean = datalist.get(position);
        extraInfo = this.dataBean.getExtra_info();
        appId = this.dataBean.getUnionInfo().getAppId();
        positionId = this.dataBean.getUnionInfo().getPositionId();
        //高度
        expressHeight = (int) obvaDexAd.getExpressViewHeight();
        //宽度
        expressWidth = (int) obvaDexAd.getExpressViewWidth();
    }

    /**
     * Records the attempt, normalises the size, then starts the request; the outcome arrives later
     * through the listener methods below, not through this method. preloadAdCallBack may be null,
     * and then only the template listener and event reporting see the results.
     */
    public void loadAd(final DnPreloadAdCallBack preloadAdCallBack) {
        // Dispatched before the try, so the attempt is recorded even when setup throws.
        dispatchAdEvent(activity, "radac", obvaDexAd, dataBean, "", "", requestId,
                        extraInfo);
        try {
            // 未配置尺寸时：高度自适应，宽度撑满
            if (expressHeight == 0) {
                // These values match the SDK's ADSize auto-height and full-width constants; a
                // configured nonzero size such as 320 by 180 passes through unchanged.
                expressHeight = -2;
            }
            if (expressWidth == 0) {
                expressWidth = -1;
            }
            // The SDK is initialised with this entry's app id before the NativeExpressAD is built;
            // a throw here or in construction ends up in the catch below with code 10002.
            AdSdkInitializer.init(activity, appId);
            // The anonymous listener closes over preloadAdCallBack, so each loadAd call reports to
            // the callback it was given.
            expressAd = new NativeExpressAD(activity, new ADSize(expressWidth, expressHeight), positionId,
                                            new NativeExpressAD.NativeExpressADListener() {
                                                @Override
                                                public void onNoAD(AdError error) {
                                                    // Defaults keep the reports well-formed when the SDK
                                                    // passes a null error: code 0 and an empty message.
                                                    String msg = "";
                                                    int code = 0;
                                                    if (error != null) {
                                                        code = error.getErrorCode();
                                                        msg = error.getErrorMsg();
                                                    }
                                                    AdLog.log(true, "优量汇信息流模板广告 onNoAD: " + msg);
                                                    // The preload callback receives the SDK's own code,
                                                    // while the dispatched event carries the fixed code
                                                    // 10003. Unlike onRenderFail, no path here calls
                                                    // listener.onAdError.
                                                    if (preloadAdCallBack != null) {
                                                        preloadAdCallBack.onError(adPosition, code, msg);
                                                    }
                                                    dispatchAdEvent(activity, "rade", obvaDexAd, dataBean, "10003", "" + msg,
                                                                    requestId,
                                                                    extraInfo);
                                                    reportBi("广点通", requestId, obvaDexAd, "rade", msg);
                                                }

                                                @Override
                                                public void onADLoaded(List<NativeExpressADView> adList) {

                                                    AdLog.log(true, "优量汇信息流模板1.0广告 onADLoaded：" + adList.size());
                                                    // Only the first delivered view is kept and the list
                                                    // is taken to be non-empty; this overwrites any view
                                                    // stored by an earlier delivery.
                                                    adView = adList.get(0);
                                                    // Pattern type 2 takes the video path, where
                                                    // rendering waits until onVideoCached; every other
                                                    // type renders at once. Either way the result then
                                                    // reaches onRenderSuccess or onRenderFail below.
                                                    if (adView.getBoundData().getAdPatternType() == 2) {
                                                        AdLog.log(true, "优量汇信息流模板广告 视频广告：");
                                                        // All of these media callbacks but onVideoCached
                                                        // only log; onVideoCached is the one that moves the
                                                        // load forward.
                                                        adView.setMediaListener(
                                                                new NativeExpressMediaListener() {
                                                                    @Override
                                                                    public void onVideoComplete(
                                                                            NativeExpressADView arg0) {
                                                                        AdLog.log(true,
                                                                                       "优量汇信息流模板广告 onVideoComplete");
                                                                    }

                                                                    @Override
                                                                    public void onVideoInit(
                                                                            NativeExpressADView arg0) {
                                                                        AdLog.log(true,
                                                                                       "优量汇信息流模板广告 onVideoInit：");
                                                                    }

                                                                    @Override
                                                                    public void onVideoLoading(
                                                                            NativeExpressADView arg0) {
                                                                        AdLog.log(true,
                                                                                       "优量汇信息流模板广告 onVideoLoading：");
                                                                    }

                                                                    @Override
                                                                    public void onVideoPause(
                                                                            NativeExpressADView arg0) {
                                                                        AdLog.log(true,
                                                                                       "优量汇信息流模板广告 onVideoPause");
                                                                    }

                                                                    @Override
                                                                    public void onVideoStart(
                                                                            NativeExpressADView arg0) {
                                                                        AdLog.log(true,
                                                                                       "优量汇信息流模板广告 onVideoStart：");
                                                                    }

                                                                    @Override
                                                                    public void onVideoError(
                                                                            NativeExpressADView arg0,
                                                                            AdError arg1) {
                                                                        AdLog.log(true,
                                                                                       "优量汇信息流模板1.0广告 onVideoError："
                                                                                       + arg1.getErrorMsg()
                                                                                       + " :code "
                                                                                       + arg1.getErrorCode());
                                                                    }

                                                                    @Override
                                                                    public void onVideoPageClose(
                                                                            NativeExpressADView arg0) {
                                                                        AdLog.log(true,
                                                                                       "优量汇信息流模板广告 onVideoPageClose");
                                                                    }

                                                                    @Override
                                                                    public void onVideoPageOpen(
                                                                            NativeExpressADView arg0) {
                                                                        AdLog.log(true,
                                                                                       "优量汇信息流模板广告 onVideoPageOpen");
                                                                    }

                                                                    @Override
                                                                    public void onVideoCached(
                                                                            NativeExpressADView arg0) {
                                                                        AdLog.log(true,
                                                                                       "优量汇信息流模板1.0广告 加载缓存载成功");
                                                                        // Render is tied to the cache event, so for a video
                                                                        // ad nothing in this code calls render unless
                                                                        // onVideoCached fires, and without a render neither
                                                                        // onRenderSuccess nor onRenderFail is reached.
                                                                        if (null != arg0) {
                                                                            arg0.render();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onVideoReady(
                                                                            NativeExpressADView arg0,
                                                                            long arg1) {
                                                                        AdLog.log(true,
                                                                                       "优量汇信息流模板广告onVideoReady：");
                                                                    }
                                                                });

                                                        // Starts the video preload whose completion triggers
                                                        // onVideoCached; the media listener is attached
                                                        // before this call so the cache event has a
                                                        // receiver.
                                                        adView.preloadVideo();

                                                    } else {
                                                        AdLog.log(true, "优量汇信息流模板广告 文字图片广告");
                                                        adView.render();
                                                    }
                                                }

                                                @Override
                                                public void onADClosed(NativeExpressADView arg0) {
                                                    AdLog.log(true, "优量汇信息流模板广告onADClosed！：");
                                                    // A close goes to the listener first, then to event
                                                    // dispatch and reporting; clicks and exposures below
                                                    // use the same order.
                                                    notifyClose(listener);
                                                    dispatchAdEvent(activity, "adclose", obvaDexAd, dataBean, "",
                                                                    "",
                                                                    requestId, extraInfo);
                                                    reportBi("广点通", requestId, obvaDexAd, "adclose", "");
                                                }

                                                @Override
                                                public void onADClicked(NativeExpressADView arg0) {
                                                    AdLog.log(true, "优量汇信息流模板广告 Onclick：");
                                                    notifyClicked(listener);
                                                    dispatchAdEvent(activity, "ckads", obvaDexAd, dataBean, "", "",
                                                                    requestId, extraInfo);
                                                    reportBi("广点通", requestId, obvaDexAd, "ckads", "");
                                                }

                                                @Override
                                                public void onADExposure(NativeExpressADView arg0) {
                                                    AdLog.log(true, "优量汇信息流模板广告 onADExposure");
                                                    notifyExposure(listener);
                                                    dispatchAdEvent(activity, "exads", obvaDexAd, dataBean, "", "",
                                                                    requestId,
                                                                    extraInfo);
                                                    reportBi("广点通", requestId, obvaDexAd, "exads", "");
                                                }

                                                @Override
                                                public void onRenderSuccess(NativeExpressADView arg0) {
                                                    // A successful render is where the load counts as
                                                    // done: the preload callback is told first, then the
                                                    // listener gets the rendered view, then the success
                                                    // event is recorded.
                                                    AdLog.log(true, "优量汇信息流模板广告 广告渲染成功！：");
                                                    if (preloadAdCallBack != null) {
                                                        preloadAdCallBack.onSuccess(5);
                                                    }
                                                    // The listener API takes a list, so the single
                                                    // rendered view is wrapped in a one-element list.
                                                    List<View> views = new ArrayList<>();
                                                    views.add(arg0);
                                                    if (listener != null) {
                                                        listener.onADLoaded(views);
                                                    }
                                                    dispatchAdEvent(activity, "rads", obvaDexAd, dataBean, "", "",
                                                                    requestId, extraInfo);
                                                    reportBi("广点通", requestId, obvaDexAd, "rads", "");
                                                }

                                                @Override
                                                public void onRenderFail(NativeExpressADView arg0) {
                                                    AdLog.log(true, "优量汇信息流模板广告 广告渲染失败！：");
                                                    // Like onNoAD, a render failure goes to the preload
                                                    // callback, so its caller can try the next entry;
                                                    // without one, the template listener is told.
                                                    if (preloadAdCallBack != null) {
                                                        preloadAdCallBack.onError(adPosition, 0, "信息流模板渲染失败");
                                                    } else if (listener != null) {
                                                        listener.onAdError("信息流模板渲染失败");
                                                    }
                                                    // The dispatched failure carries empty code and
                                                    // message fields, unlike onNoAD's 10003 and SDK
                                                    // message; the reason text goes only to reportBi.
                                                    dispatchAdEvent(activity, "rade", obvaDexAd, dataBean, "", "",
                                                                    requestId,
                                                                    extraInfo);
                                                    reportBi("广点通", requestId, obvaDexAd, "rade", "渲染失败");
                                                }

                                                @Override
                                                public void onADOpenOverlay(
                                                        NativeExpressADView arg0) {
                                                    // The overlay and leave-application callbacks only
                                                    // log and report nothing.
                                                    AdLog.log(true,
                                                                   "优量汇信息流模板广告onADOpenOverlay：");
                                                }

                                                @Override
                                                public void onADLeftApplication(
                                                        NativeExpressADView arg0) {
                                                    AdLog.log(true,
                                                                   "优量汇信息流模板广告 onADLeftApplication！：");
                                                }

                                                @Override
                                                public void onADCloseOverlay(NativeExpressADView arg0) {
                                                    AdLog.log(true,
                                                                   "优量汇信息流模板广告 onADCloseOverlay：");
                                                }
                                            });

            // Video options are set after construction and before loadAD, so they apply to this
            // request; playback starts muted.
            expressAd.setVideoOption(
                    new VideoOption.Builder().setAutoPlayPolicy(0)
                            .setAutoPlayMuted(
                                    true).build());
            expressAd.setVideoPlayPolicy(1);


            // Requests a single ad, which matches onADLoaded keeping only element 0.
            expressAd.loadAD(1);
        } catch (Throwable e) {
            e.printStackTrace();
            // getMessage may return null, so the preload callback can receive null while the
            // dispatched event gets the text "null" from the string concatenation.
            String message = e.getMessage();
            if (preloadAdCallBack != null) {
                preloadAdCallBack.onError(adPosition, 10002, message);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, dataBean, "10002", "" + message,
                            requestId,
                            extraInfo);
            reportBi("广点通", requestId, obvaDexAd, "rade", message);
        }
        // Runs after the try/catch in both cases, so on a setup failure reportBi sees the failure
        // first and the attempt second, while dispatchAdEvent recorded the attempt first.
        reportBi("广点通", requestId, obvaDexAd, "radac", "");
    }

    /**
     * Releases the delivered view; before any ad arrives adView is null and nothing happens.
     * expressAd itself is left as it is here.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

}
