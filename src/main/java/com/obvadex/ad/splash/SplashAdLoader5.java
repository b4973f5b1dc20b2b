/*
 * Loads one splash ad, the adList entry at index, through ZKAdNative and turns the SDK's callbacks
 * into SplashListener notifications, ad-event reports and BI reports. The constructor picks the
 * entry and keeps its extra_info. loadAd then clears the ad's container view, builds a ZkAdRequest
 * and starts the load. Load errors reach the preload callback with the same index: 10003 for SDK
 * failures and 10002 for exceptions thrown while the request is set up.
 */
package com.obvadex.ad.splash;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLog;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.SplashAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;
import com.obvadex.zkad.managers.ZKAdNative;

import java.util.List;

public class SplashAdLoader5 extends BaseSplashAd {

	/**
	 * May be null for the notify helpers, but onAdLoadSuccess calls it without a null check.
	 */
	private ObvaDexAdNative.SplashListener listener;
	public ObvaDexAD ad;
	private List<NewAdInfo.DataBean> adList;
	private int index = 0;
	private Activity activity;
	private String requestId;
	private ZkAdRequest adRequest;
	private NewAdInfo.DataBean adData;
	private String extraInfo, positionId;

	/**
	 * Needs 0 <= index < adList.size() and an entry whose getUnionInfo() is non-null; otherwise
	 * construction throws before any report is sent.
	 */
	public SplashAdLoader5(Activity activity,
	                       ObvaDexAD ad,
	                       ObvaDexAdNative.SplashListener listener,
	                       List<NewAdInfo.DataBean> adList,
	                       int index,
	                       String requestId) {
		this.listener = listener;
		this.adList = adList;
		this.index = index;
		this.activity = activity;
		this.ad = ad;
		this.requestId = requestId;
		adData = adList.get(index);
		extraInfo = adData.getExtra_info();
		positionId = adData.getUnionInfo().getPositionId();
	}


	public void loadAd(DnPreloadAdCallBack callBack) {
		// The "radac" ad event goes out before any setup, so it is recorded even when building the
		// request throws.
		reportAdEvent(activity, "radac", ad, adData, "", "", requestId, extraInfo);
		try {
			if (ad.getView() != null) {
				ad.getView().removeAllViews();
			}
			// The annotation is set only when present; both builders otherwise set the same view,
			// skip view and position id.
			if(null != ad.getAnnotation()){
				adRequest = new ZkAdRequest.Builder()
						.setView(ad.getView())
						.setSkipView(ad.getSkipView())
						.setPositionId(adData.getUnionInfo().getPositionId())
						.setAnnotation(ad.getAnnotation())
						.build();
			}else{
				adRequest = new ZkAdRequest.Builder()
						.setView(ad.getView())
						.setSkipView(ad.getSkipView())
						.setPositionId(adData.getUnionInfo().getPositionId())
						.build();
			}
			ZKAdNative zkAdNative = ZKAdManagerHolder.get().createZKAdNative();
			zkAdNative.loadSplashAd(activity, adRequest, new SplashAdListener() {
				@Override
				public void onAdClicked() {
					AdLog.log("\u591a\u725b\u5f00\u5c4f\u5e7f\u544a onAdClicked");
					notifyClicked(listener);
					reportAdEvent(activity, "ckads", ad, adData, "", "", requestId, extraInfo);
					reportBi("\u76f4\u5ba2", requestId, ad, "ckads", "");
				}

				@Override
				public void onAdDismissed() {
					AdLog.log("\u591a\u725b\u5f00\u5c4f\u5e7f\u544a onAdDismissed");
					notifyDismissed(listener);
					reportBi("\u76f4\u5ba2", requestId, ad, "adclose", "");
				}

				@Override
				public void onAdExposed() {
					AdLog.log("\u591a\u725b\u5f00\u5c4f\u5e7f\u544a onPresent!");
					notifyPresent(listener);
					reportAdEvent(activity, "exads", ad, adData, "", "", requestId, extraInfo);
					reportBi("\u76f4\u5ba2", requestId, ad, "exads", "");
				}

				@Override
				public void onAdLoadSuccess() {
					AdLog.log(true, "\u591a\u725b\u5f00\u5c4f\u5e7f\u544a onAdLoadSuccess");
					// A successful load sends no ad event or BI report; it only hands control back
					// to the listener.
					listener.showSplashAd();
				}

				@Override
				public void onAdError(int errorCode, String msg) {
					AdLog.log("\u591a\u725b\u5f00\u5c4f\u5e7f\u544a onAdError:" + msg);
					if (callBack != null) {
						callBack.onError(index, 10003, msg);
					}
					reportAdEvent(activity, "rade", ad, adData, "" + errorCode, msg, requestId, extraInfo);
					reportBi("\u76f4\u5ba2", requestId, ad, "rade", msg);
				}

				@Override
				public void onAdLoadFail(String msg) {
					AdLog.log("\u591a\u725b\u5f00\u5c4f\u5e7f\u544a onAdLoadFail:" + msg);
					if (callBack != null) {
						callBack.onError(index, 10003, msg);
					}
					reportAdEvent(activity, "rade", ad, adData, "10003", msg, requestId, extraInfo);
					reportBi("\u76f4\u5ba2", requestId, ad, "rade", msg);
				}

				@Override
				public void onAdShow() {
					AdLog.log("\u6267\u884c\u591a\u725b\u5f00\u5c4f\u5e7f\u544a onAdShow:" + System.currentTimeMillis());
					// extendExtra("0") is delivered before onShow; both are posted in that order
					// when off the main thread.
					notifyExtendExtra("0", listener);
					notifyShow(listener);
					reportAdEvent(activity, "rads", ad, adData, "", "", requestId, extraInfo);
					reportBi("\u76f4\u5ba2", requestId, ad, "rads", "");
				}

				@Override
				public void onSkip() {
					AdLog.log("\u591a\u725b\u5f00\u5c4f\u5e7f\u544a onAdDismissed");
					notifyDismissed(listener);
					reportAdEvent(activity, "adskip", ad, adData, "", "", requestId, extraInfo);
					reportBi("\u76f4\u5ba2", requestId, ad, "adskip", "");
				}
			});

		} catch (final Throwable e) {
			e.printStackTrace();
			String msg = e.getMessage();
			if (callBack != null) {
				callBack.onError(index, 10002, msg);
			}
			reportAdEvent(activity, "rade", ad, adData, "10002", msg, requestId, extraInfo);
			reportBi("\u76f4\u5ba2", requestId, ad, "rade", msg);
		}
		// Runs after the try/catch, so the "radac" BI report is sent whether or not setup threw,
		// after any failure reports.
		reportBi("\u76f4\u5ba2", requestId, ad, "radac", "");
	}

}
