/*
 * Gives full-screen video sources shared helpers that run listener notifications, event dispatches
 * and BI reports through AdConfig's mainHandler. Each helper runs its work directly when
 * NetworkUtil.isMainThread() is true. Otherwise it posts a Runnable doing the same work, so a
 * caller on another thread returns before the work runs. The notify methods each forward one
 * FullSreenVideoListener callback, dispatchFullScreenAd packs its arguments for ObvaDexDispatcher,
 * and reportBi forwards to BiReporter.
 */
package com.obvadex.ad.fullscreen;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.reward.bi.AdDispatchTarget;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.NetworkUtil;

/**
 * Declared abstract but has no abstract method; a subclass such as FullScreenVideoAdLoader
 * inherits the helpers and calls them with its own listener and ad data.
 */
public abstract class FullScreenVideoDispatcher {


    /**
     * 广告打点
     *
     * @param context   上下文
     * @param event     事件类型
     * @param obvaDexAd  广告请求参数
     * @param adInfo    聚合配置数据
     * @param code      错误码
     * @param message   错误信息
     * @param sourceTag 来源标记
     * @param extraInfo 额外信息
     */
    public void dispatchFullScreenAd(final Context context, final String event, final ObvaDexAD obvaDexAd, final NewAdInfo.DataBean adInfo, final String code, final String message, final String requestId, final String extraInfo) {
        // A direct call on the main thread runs at once, while calls posted earlier from other
        // threads may still be queued, so events can reach the target in a different order than
        // they were raised.
        if (NetworkUtil.isMainThread()) {
            // The array order is context, event, ad params, config entry, code, message, request
            // id, extra info, then the constant 3; changing its order or length changes what the
            // target receives.
            ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, new Object[]{context, event, obvaDexAd, adInfo, code, message, requestId, extraInfo, 3});
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Builds the same array as the direct path from the final parameters, so the
                    // posted call uses the arguments exactly as they were passed.
                    ObvaDexDispatcher.dispatcher(AdDispatchTarget.class, new Object[]{context, event, obvaDexAd, adInfo, code, message, requestId, extraInfo, 3});
                }
            });
        }
    }


    /**
     * 此通知为主线程
     *
     * @param listener 回调
     */
    public void notifyAdClick(final ObvaDexAdNative.FullSreenVideoListener listener) {
        // The null check is repeated inside the Runnable, so a null listener turns the call into a
        // no-op on either path.
        if (NetworkUtil.isMainThread()) {
            if (listener != null) {
                listener.onAdClick();
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            });
        }
    }

    /**
     * 此通知为主线程
     *
     * @param listener 回调
     */
    public void notifyVideoComplete(final ObvaDexAdNative.FullSreenVideoListener listener) {
        if (NetworkUtil.isMainThread()) {
            if (listener != null) {
                listener.onVideoComplete();
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }
            });
        }
    }

    /**
     * 此通知为主线程
     *
     * @param listener 回调
     */
    public void notifyAdClose(final ObvaDexAdNative.FullSreenVideoListener listener) {
        if (NetworkUtil.isMainThread()) {
            if (listener != null) {
                listener.onAdClose();
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
        }

    }

    /**
     * 此通知为主线程
     *
     * @param listener 回调
     */
    public void notifyVideoLoad(final ObvaDexAdNative.FullSreenVideoListener listener) {
        // FullScreenVideoAdLoader calls this when the ad loads, before caching; notifyVideoCached
        // follows later from the cached callback.
        if (NetworkUtil.isMainThread()) {
            if (listener != null) {
                listener.onVideoLoad();
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoLoad();
                    }
                }
            });
        }

    }


    /**
     * 此通知为主线程
     *
     * @param listener 回调
     */
    public void notifyAdShow(final ObvaDexAdNative.FullSreenVideoListener listener) {
        // FullScreenVideoAdLoader calls this on onAdShow right after setting adPlayed, so a load
        // error arriving afterwards is routed to the listener.
        if (NetworkUtil.isMainThread()) {
            if (listener != null) {
                listener.onAdShow();
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            });
        }

    }


    /**
     * 此通知为主线程
     *
     * @param listener 回调
     */
    public void notifySkippedVideo(final ObvaDexAdNative.FullSreenVideoListener listener) {
        if (NetworkUtil.isMainThread()) {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }
            });
        }

    }


    /**
     * 此通知为主线程
     *
     * @param listener 回调
     */
    public void notifyVideoCached(final ObvaDexAdNative.FullSreenVideoListener listener) {
        if (NetworkUtil.isMainThread()) {
            if (listener != null) {
                listener.onVideoCached();
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoCached();
                    }
                }
            });
        }

    }


    /**
     * 此通知为主线程
     *
     * @param code     错误码
     * @param message  错误信息
     * @param listener 回调
     */
    public void notifyError(final int code, final String message, final ObvaDexAdNative.FullSreenVideoListener listener) {
        // The code and message are forwarded unchanged. FullScreenVideoAdLoader uses this only for
        // load errors after playback, or after its first error already went to the preload
        // callback.
        if (NetworkUtil.isMainThread()) {
            if (listener != null) {
                listener.onError(code, message);
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }
            });
        }

    }

    /**
     * Bi上传数据
     *
     * @param platform  平台名称
     * @param sourceTag 来源标记
     * @param obvaDexAd  广告请求参数
     * @param event     事件类型
     * @param message   信息
     */
    public void reportBi(final String platform, final String requestId, final ObvaDexAD obvaDexAd, final String event, final String message) {
        // A null obvaDexAd drops the report silently on both paths. The label is built from
        // platform: "穿山甲" gives "BI上报:穿山甲全屏视频".
        if (NetworkUtil.isMainThread()) {
            if (obvaDexAd != null) {
                // The report label is built from platform, and the position id is read from
                // obvaDexAd when the report runs.
                BiReporter.report("BI上报:" + platform + "全屏视频", requestId, obvaDexAd.getPositionid(), event, message);
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (obvaDexAd != null) {
                        // On the posted path, getPositionid is called only when the Runnable runs,
                        // so it reflects obvaDexAd at that later time.
                        BiReporter.report("BI上报:" + platform + "全屏视频", requestId, obvaDexAd.getPositionid(), event, message);
                    }
                }
            });
        }

    }

    /** Releases the source's ad; overridden by each source. */
    public void release() {
    }
}
