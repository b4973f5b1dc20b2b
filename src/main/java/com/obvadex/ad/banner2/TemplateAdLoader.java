/*
 * Requests one template-style info ad for a single entry of a mediation list and forwards its
 * lifecycle to a template listener and a preload callback. The constructor picks the entry at
 * index and caches its position id and extra info. loadAd builds a request from the ad's express
 * view size and optional annotation, then hands it to the ad manager. The load listener renders
 * the first returned ad, and each later interaction callback notifies the listener, dispatches an
 * event through the inherited dispatcher and calls reportBi, all with the same request id and
 * extra info.
 */
package com.obvadex.ad.banner2;

import android.app.Activity;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.InfoTemplateAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call to loadAd rebuilds adRequest and registers fresh callbacks; nothing from an earlier
 * call is cleared.
 */
public class TemplateAdLoader extends AdEventDispatcher {

    private ObvaDexAdNative.ObvaDexTemplateListener listener;

    private ZkAdRequest adRequest;

    /**
     * Position of this loader's entry in dataList; it is passed back in every callBack.onError
     * call to identify the failing entry.
     */
    private int index = 0;

    private List<NewAdInfo.DataBean> dataList;

    private Activity activity;

    public ObvaDexAD ad;

    private String requestId;

    private NewAdInfo.DataBean dataBean;
    private String positionId;
    private String extraInfo;


    /**
     * The list must hold an entry at index and that entry must have union info, otherwise get or
     * getUnionInfo throws here before any request is made. Example: with index 2 and a three-entry
     * list, the third entry supplies positionId and extraInfo.
     */
    public TemplateAdLoader(Activity activity, ObvaDexAD ad,
                            ObvaDexAdNative.ObvaDexTemplateListener listener,
                            List<NewAdInfo.DataBean> dataList, int index, String requestId) {
        this.listener = listener;
        this.dataList = dataList;
        this.index = index;
        this.activity = activity;
        this.ad = ad;
        this.requestId = requestId;

        dataBean = dataList.get(index);

        extraInfo = dataBean.getExtra_info();
        positionId = dataBean.getUnionInfo().getPositionId();
    }


    /**
     * Order is: request event, then the request itself, then the "radac" reportBi call last; that
     * final report runs whether setup succeeded or threw. callBack may be null, in which case
     * errors from onAdError only surface through events and reportBi.
     */
    public void loadAd(DnPreloadAdCallBack callBack) {

        // report that an ad request is being made
        dispatchAdEvent(activity, "radac", ad,
                dataBean, "", "", requestId, this.extraInfo);

        try {
            // The annotation is set only when present, so a null annotation never reaches the
            // builder; width and height come from the ad in both branches.
            if (ad.getAnnotation() != null) {
                adRequest = new ZkAdRequest.Builder()
                        .setPositionId(positionId)
                        .setExpressViewWidth(ad.getExpressViewWidth())
                        .setExpressViewHeight(ad.getExpressViewHeight())
                        .setAnnotation(ad.getAnnotation())
                        .build();
            } else {
                adRequest = new ZkAdRequest.Builder()
                        .setPositionId(positionId)
                        .setExpressViewWidth(ad.getExpressViewWidth())
                        .setExpressViewHeight(ad.getExpressViewHeight())
                        .build();
            }

            // One anonymous listener handles both load outcomes; its callbacks capture callBack,
            // index and the fields, so every report carries the same request id.
            ZKAdManagerHolder.get().createZKAdNative()
                    .loadInfoTemplateAd(activity, adRequest, new InfoTemplateAdListener() {
                @Override
                public void onAdError(int errCode, String errMsg) {
                    AdLog.log(true, "Acme信息流模板广告 请求失败！ code is："
                            + errCode + "  msg: " + errMsg);

                    // A load or render failure reaches callBack. Interaction errors go to the
                    // template listener instead.
                    if (callBack != null) {
                        callBack.onError(index, 10003, errMsg);
                    }

                    // The SDK's own errCode goes into the dispatched event, while callBack always
                    // gets 10003, so the callback sees one code for any load failure.
                    dispatchAdEvent(activity, "rade", ad,
                            dataBean, errCode + "", errMsg, requestId, extraInfo);

                    reportBi("直客",
                            requestId, ad, "rade", errMsg);
                }

                @Override
                public void onInfoTemplateAdLoad(List<ZKInfoTemplateAd> adList) {
                    // An empty list is routed through onAdError with code 10003, so the caller
                    // sees it like any other load failure; a null list would throw here instead.
                    if (adList.isEmpty()) {
                        onAdError(10003, "ad list is empty");
                        return;
                    }
                    // Only the first ad is used and further entries are ignored. If that entry is
                    // null, nothing is rendered and no callback or event follows.
                    ZKInfoTemplateAd templateAd = adList.get(0);
                    if (templateAd != null) {
                        // Each interaction callback follows the same pattern: log, notify the
                        // template listener through an inherited helper, dispatch an event code,
                        // then call reportBi with the same code.
                        templateAd.setInfoTemplateListener(new ZKInfoTemplateAd.InfoTempAdInteractionListener() {
                            @Override
                            public void onAdClick() {
                                AdLog.debug("Acme信息流模板广告 onAdClick");
                                notifyClick(listener);
                                dispatchAdEvent(activity, "ckads", ad,
                                        dataBean, "", "", requestId, extraInfo);
                                reportBi("直客", requestId, ad, "ckads", "");
                            }

                            @Override
                            public void onAdClose() {
                                AdLog.debug("Acme信息流模板广告 onAdClick");
                                notifyClose(listener);
                                dispatchAdEvent(activity, "adclose", ad,
                                        dataBean, "", "", requestId, extraInfo);
                                reportBi("直客", requestId, ad, "adclose", "");
                            }

                            @Override
                            public void onAdShow() {
                                AdLog.debug("Acme信息流模板广告 onAdShow");
                                notifyShow(listener);
                                dispatchAdEvent(activity, "exads", ad,
                                        dataBean, "", "", requestId, extraInfo);
                                reportBi("直客", requestId, ad, "exads", "");
                            }

                            @Override
                            public void onError(String s) {
                                AdLog.debug("Acme信息流模板广告 onError : " + s);
                                notifyError(s, listener);
                                dispatchAdEvent(activity, "rade", ad,
                                        dataBean, "10003", s, requestId, extraInfo);
                                reportBi("直客", requestId, ad, "rade", s);
                            }

                            @Override
                            public void onRenderFail(String s, int i) {
                                AdLog.debug("Acme信息流模板广告 广告渲染失败！ code is："
                                        + i + "  msg: " + s);
                                // Unlike onAdError, a render failure falls back to the listener
                                // when there is no callBack, so it reaches exactly one of the two,
                                // with callBack preferred.
                                if (callBack != null) {
                                    callBack.onError(index, 10003, s);
                                } else if (listener != null) {
                                    listener.onAdError(s);
                                }
                                dispatchAdEvent(activity, "rade", ad,
                                        dataBean, "10003", s, requestId, extraInfo);
                                reportBi("直客", requestId, ad, "rade", s);
                            }

                            @Override
                            public void onRenderSuccess(View view, int i) {
                                AdLog.debug("Acme信息流模板广告 广告渲染成功！：");
                                // The listener takes a list of views, so the single rendered view
                                // is wrapped in a one-element list.
                                List<View> views = new ArrayList<>();
                                views.add(view);
                                if (listener != null) {
                                    listener.onADLoaded(views);
                                }
                                dispatchAdEvent(activity, "rads", ad,
                                        dataBean, "", "", requestId, extraInfo);
                                reportBi("直客", requestId, ad, "rads", "");
                            }
                        });

                        templateAd.render();
                    }
                }
            });

        } catch (Throwable throwable) {
            // Any throwable from request building or the manager call is caught here and reported
            // with 10002, apart from the 10003 used for SDK-reported failures, so it does not
            // escape loadAd.
            throwable.printStackTrace();
            String error = throwable.getMessage();

            if (callBack != null) {
                callBack.onError(index, 10002, error);
            }

            dispatchAdEvent(activity, "rade", ad,
                    dataBean, "10002", error, requestId, extraInfo);

            reportBi("直客", requestId, ad, "rade", error);

        }

        reportBi("直客", requestId, ad,
                "radac", "");
    }

    public void destroy() {

    }

}
