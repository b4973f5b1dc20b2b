/*
 * Delivers splash-ad callbacks and analytics reports on the main thread, for the concrete splash
 * loaders that extend this class. Each public helper first checks whether it is already on the
 * main thread; if so it acts at once, otherwise it posts the same work to the shared main handler
 * from AdConfig, so posted calls run later in the order they were posted. The listener helpers
 * skip a null listener, and reportBi sends nothing when the ad is null. Subclasses supply the load
 * and release hooks, and dispose simply calls release.
 */
package com.obvadex.ad.splash;

import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.NetworkUtil;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.reward.bi.AdDispatchTarget;

public abstract class BaseSplashAd {

	/**
	 * 上传广告相关数据
	 *
	 * @param eventType  事件类型：radac、ckads、exads、rade、rads、adskip
	 * @param ad         广告参数类
	 * @param dataBean   供应商参数类
	 * @param code       错误码
	 * @param msg        错误信息
	 * @param requestId  请求的requestId
	 * @param extra_info 服务器返回的extra_info
	 */
	public void reportAdEvent(final Context context, final String eventType, final ObvaDexAD ad, final NewAdInfo.DataBean dataBean,
	                          final String code, final String msg, final String requestId, final String extra_info) {

		// On the main thread the event is dispatched before this method returns; from any other
		// thread it is only queued, so the caller cannot assume the report has gone out when the
		// call returns.
		if (NetworkUtil.isMainThread()) {
			int adEventType = 1;
			// The array keeps the parameter order, with adEventType 1 added as the ninth element;
			// each branch builds the same array, so a change to one must be made in the other.
			ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, new Object[]{context, eventType, ad, dataBean, code, msg, requestId,
					extra_info, adEventType});
		} else {
			//到主线程
			AdConfig.getInstance().mainHandler.post(new Runnable() {
				@Override
				public void run() {
					int adEventType = 1;
					ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, new Object[]{context, eventType, ad, dataBean, code, msg,
							requestId, extra_info, adEventType});
				}
			});
		}
	}

	/**
	 * 接口通知
	 */
	public void notifyClicked(final ObvaDexAdNative.SplashListener listener) {
		// Same pattern as every notify helper here: the listener method runs on the main thread,
		// and a null listener is ignored quietly instead of throwing.
		if (NetworkUtil.isMainThread()) {
			if (listener != null) {
				listener.onClicked();
			}
		} else {
			AdConfig.getInstance().mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onClicked();
					}
				}
			});

		}
	}

	/**
	 * 接口通知
	 */
	public void notifyShow(final ObvaDexAdNative.SplashListener listener) {
		if (NetworkUtil.isMainThread()) {
			if (listener != null) {
				listener.onShow();
			}
		} else {
			AdConfig.getInstance().mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onShow();
					}
				}
			});

		}
	}

	/**
	 * 接口通知
	 */
	public void notifyPresent(final ObvaDexAdNative.SplashListener listener) {
		if (NetworkUtil.isMainThread()) {
			if (listener != null) {
				listener.onPresent();
			}
		} else {
			AdConfig.getInstance().mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onPresent();
					}
				}
			});

		}
	}

	/**
	 * 接口通知
	 */
	public void notifyExtendExtra(final String extra, final ObvaDexAdNative.SplashListener listener) {
		// The extra string is passed through unchanged, so the value a subclass chooses (for
		// example "0") is exactly what the listener receives.
		if (NetworkUtil.isMainThread()) {
			if (listener != null) {
				listener.extendExtra(extra);
			}
		} else {
			AdConfig.getInstance().mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.extendExtra(extra);
					}
				}
			});

		}
	}
	
	/**
	 * 接口通知
	 */
	public void notifyDismissed(final ObvaDexAdNative.SplashListener listener) {
		if (NetworkUtil.isMainThread()) {
			if (listener != null) {
				listener.onADDismissed();
			}
		} else {
			AdConfig.getInstance().mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onADDismissed();
					}
				}
			});

		}
	}

	/**
	 * 接口通知
	 */
	public void notifyNoAd(final ObvaDexAdNative.SplashListener listener, final String msg) {
		// A null msg is passed on to onNoAD as it is; no default message is put in its place.
		if (NetworkUtil.isMainThread()) {
			if (listener != null) {
				listener.onNoAD(msg);
			}
		} else {
			AdConfig.getInstance().mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onNoAD(msg);
					}
				}
			});

		}
	}

	/**
	 * bi上报
	 *
	 * @param channelName 渠道名称
	 * @param requestId   请求id
	 * @param ad          广告参数类
	 * @param eventTag    事件类型
	 * @param msg         错误信息
	 */
	public void reportBi(final String channelName, final String requestId, final ObvaDexAD ad, final String eventTag, final String msg) {
		// The BI label is a fixed prefix, then channelName, then a fixed suffix, and the position
		// id comes from ad.getPositionid(); with a null ad nothing is reported in either branch.
		if (NetworkUtil.isMainThread()) {
			if (ad != null) {
				BiReporter.report("BI\u4e0a\u62a5:" + channelName + "\u5f00\u5c4f",
						requestId, ad.getPositionid(), eventTag, msg);
			}
		} else {
			AdConfig.getInstance().mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (ad != null) {
						BiReporter.report("BI\u4e0a\u62a5:" + channelName + "\u5f00\u5c4f",
								requestId, ad.getPositionid(), eventTag, msg);
					}
				}
			});

		}
	}


	/** Hooks of the splash sources: load, and release (named release or dispose). */
	public void load(DnPreloadAdCallBack callBack) {
	}

	/**
	 * Empty by default, so a subclass with nothing to free need not override it.
	 */
	public void release() {
	}

	/**
	 * Overriding release is enough, because dispose always goes through release.
	 */
	public void dispose() {
		release();
	}
}
