/*
 * Each load POSTs through fetch, which turns the server's data array into NativeInformationAd
 * objects and reports either a fill or an error code. The per-format load methods then wrap, keep
 * or show those ads. Splash and reward store their ad, request and listener in fields so a later
 * show call can use them. Every timer and dialog goes through one main-looper handler and one
 * dialog field, and onDestroy clears both.
 */
package com.obvadex.zkad.managers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.net.HttpClient;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.zkad.bean.NativeInformationAd;
import com.obvadex.zkad.bean.ZKBannerAd;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.BannerAdListener;
import com.obvadex.zkad.listener.FeedAdListener;
import com.obvadex.zkad.listener.InfoTemplateAdListener;
import com.obvadex.zkad.listener.InterstitiaAdListener;
import com.obvadex.zkad.listener.RewardVideoAdListener;
import com.obvadex.zkad.listener.SplashAdListener;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads direct (ZK) ads: asks the ad server's /api/ad/zk for the position's creatives and shows
 * them as plain views (splash in the app's container, interstitial and reward video in a dialog).
 * All listener calls come on the main thread.
 */
public class ZKAdNative {
    /**
     * Codes passed to onAdError: ERROR_NO_AD for an empty answer or a reward shown before loading,
     * ERROR_SERVER for other request failures, ERROR_NO_CONTAINER when the splash request has no
     * view.
     */
    public static final int ERROR_NO_AD = 40004;
    public static final int ERROR_SERVER = 40001;
    public static final int ERROR_NO_CONTAINER = 40002;
    /**
     * The splash stays up this long unless skipped; REWARD_SECONDS is the reward countdown length,
     * counted at one tick per second.
     */
    static final long SPLASH_MILLIS = 5000;
    static final int REWARD_SECONDS = 10;

    /**
     * One main-looper handler carries both the splash timeout and the reward ticks, so one
     * removeCallbacksAndMessages(null) cancels them all.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by every splash, reward and interstitial load. The splash view and showDialog use the
     * latest one, so a second load on the same instance replaces it.
     */
    private Activity activity;
    private ZkAdRequest splashRequest;
    private SplashAdListener splashListener;
    private NativeInformationAd splashAd;
    /**
     * splashShown stops a second showSplashAd from adding the view again. splashDone makes skip
     * and timeout report only once, whichever comes first. Neither flag is ever reset, so one
     * instance shows and ends at most one splash.
     */
    private boolean splashShown;
    private boolean splashDone;
    /**
     * Kept from loadRewardAd until showRewardAd takes it; cleared there, so each load can be shown
     * only once.
     */
    private NativeInformationAd rewardAd;
    private RewardVideoAdListener rewardListener;
    /**
     * At most one ad dialog exists at a time, because showDialog dismisses the previous one first.
     */
    private Dialog dialog;
    /**
     * A named field rather than an inline Runnable, so finishSplash can remove this exact instance
     * from the handler when skip comes first.
     */
    private final Runnable splashTimeout = new Runnable() {
        @Override
        public void run() {
            finishSplash(false);
        }
    };

    /**
     * fetch calls onLoaded only with a non-empty list, which is why callers read ads.get(0)
     * without a check.
     */
    interface Loaded {
        void onLoaded(List<NativeInformationAd> ads);

        void onFailed(int code, String msg);
    }

    /** POSTs {position, count, type} to the ad server; result 1 with a non-empty data array is a fill. */
    void fetch(ZkAdRequest request, String type, final Loaded loaded) {
        // A JSONException from put is swallowed, and the request is still sent without that field.
        JSONObject body = new JSONObject();
        try {
            body.put("position", request.getPositionId());
            body.put("count", request.getCount());
            body.put("type", type);
        } catch (Throwable ignored) {
        }
        AdConfig.refreshConfig();
        HttpClient.sendServerRequest(AdConfig.getInstance().serverUrl + "/api/ad/zk", body.toString(), "", new DnServerNewCallBack() {
            @Override
            public void onSuccess(String response) {
                List<NativeInformationAd> ads = new ArrayList<>();
                try {
                    // A missing or non-array data field gives null and no ads. A bad element stops
                    // the loop but keeps the ads parsed before it; for example, three entries
                    // whose second fails give one ad.
                    JSONArray data = new JSONObject(response).optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        ads.add(new NativeInformationAd(data.getJSONObject(i)));
                    }
                } catch (Throwable e) {
                    ZkLogUtils.w("bad ad answer: " + e.getMessage());
                }
                // Any answer with no parsable ad, including one that could not be parsed at all,
                // is reported as ERROR_NO_AD.
                if (ads.isEmpty()) {
                    loaded.onFailed(ERROR_NO_AD, "no ad");
                } else {
                    loaded.onLoaded(ads);
                }
            }

            @Override
            public void onError(String message, int resultCode, int httpCode) {
                // A reply with HTTP 200 but resultCode 0 counts as no ad. Anything else, for
                // example HTTP 500, is ERROR_SERVER.
                loaded.onFailed(resultCode == 0 && httpCode == 200 ? ERROR_NO_AD : ERROR_SERVER, message);
            }
        });
    }

    /** Loads the splash and shows it into the request's container at once. */
    public void loadSplashAd(Activity activity, ZkAdRequest request, final SplashAdListener listener) {
        loadSplash(activity, request, listener, true);
    }

    /** Loads the splash only; showSplashAd puts it on screen. */
    public void preloadSplashAd(Activity activity, ZkAdRequest request, final SplashAdListener listener) {
        loadSplash(activity, request, listener, false);
    }

    /**
     * Stores activity, request and listener first, because showSplashAd reads them from fields,
     * possibly much later for a preload.
     */
    private void loadSplash(Activity activity, ZkAdRequest request, final SplashAdListener listener, final boolean show) {
        this.activity = activity;
        this.splashRequest = request;
        this.splashListener = listener;
        fetch(request, "splash", new Loaded() {
            @Override
            public void onLoaded(List<NativeInformationAd> ads) {
                // Only the first returned ad is used for the splash; any others are dropped.
                splashAd = ads.get(0);
                listener.onAdLoadSuccess();
                if (show) {
                    // onAdLoadSuccess is reported before showing, so the listener always hears
                    // load success ahead of onAdShow.
                    showSplashAd();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdLoadFail(msg);
            }
        });
    }

    /** Puts the loaded splash into the request's container; it dismisses itself after 5 s or on skip. */
    public void showSplashAd() {
        // Before a fill, or after one show, this returns without telling the listener anything.
        if (splashAd == null || splashShown) {
            return;
        }
        final ViewGroup container = splashRequest.getView();
        // Without a container the splash is not marked shown, so a later call can still show it
        // once the view exists.
        if (container == null) {
            splashListener.onAdError(ERROR_NO_CONTAINER, "no splash container");
            return;
        }
        splashShown = true;
        View view = splashAd.buildView(activity, null);
        // Earlier children of the container are removed so the ad fills it alone.
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashAd.registerView((ViewGroup) view, null, new NativeInformationAd.NativeAdInteractionListener() {
            @Override
            public void onAdExposed() {
                splashListener.onAdExposed();
            }

            @Override
            public void onAdClicked() {
                splashListener.onAdClicked();
            }
        });
        splashListener.onAdShow();
        // With no skip view, only the timeout ends the splash.
        View skip = splashRequest.getSkipView();
        if (skip != null) {
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishSplash(true);
                }
            });
        }
        // The timer starts after the view is added and onAdShow is reported, so the 5 s count from
        // display, not from load.
        handler.postDelayed(splashTimeout, SPLASH_MILLIS);
    }

    /**
     * Only reports the end; the ad view stays in the container for the caller to remove.
     */
    private void finishSplash(boolean skipped) {
        if (splashDone) {
            return;
        }
        splashDone = true;
        // Cancels the pending timeout after a skip; splashDone alone would already stop a second
        // report.
        handler.removeCallbacks(splashTimeout);
        if (skipped) {
            splashListener.onSkip();
        } else {
            splashListener.onAdDismissed();
        }
    }

    /**
     * Keeps only the first ad for showRewardAd and reports onADLoad and onVideoCached back to
     * back. No separate caching step happens here.
     */
    public void loadRewardAd(Activity activity, ZkAdRequest request, final RewardVideoAdListener listener) {
        this.activity = activity;
        this.rewardListener = listener;
        fetch(request, "reward", new Loaded() {
            @Override
            public void onLoaded(List<NativeInformationAd> ads) {
                rewardAd = ads.get(0);
                listener.onADLoad();
                listener.onVideoCached();
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    /**
     * Plays the loaded reward ad in a full-screen dialog with a countdown; the reward is verified
     * when the countdown ends. Closing earlier gives no reward.
     */
    public void showRewardAd() {
        // Without a loaded ad or an activity, reports ERROR_NO_AD if a listener exists. With no
        // earlier loadRewardAd there is no one to tell.
        if (rewardAd == null || activity == null) {
            if (rewardListener != null) {
                rewardListener.onAdError(ERROR_NO_AD, "reward ad not loaded");
            }
            return;
        }
        // Copies into locals and clears rewardAd at once, so a second show during the countdown
        // reports "not loaded" instead of replaying the same ad.
        final NativeInformationAd ad = rewardAd;
        final RewardVideoAdListener listener = rewardListener;
        rewardAd = null;
        // A one-element array lets the anonymous Runnable decrement the count. With 10, the ticks
        // at 1 s through 9 s show 9s down to 1s, and the tenth tick at 10 s reaches 0 and reports
        // completion and the reward.
        final int[] left = {REWARD_SECONDS};
        final TextView counter = new TextView(activity);
        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                left[0]--;
                if (left[0] > 0) {
                    counter.setText(left[0] + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    // At zero the tick stops re-posting itself; the dialog stays open until the
                    // close click.
                    counter.setText("\u5956\u52b1\u5df2\u83b7\u5f97");
                    listener.onVideoComplete();
                    listener.onRewardVerify(true);
                }
            }
        };
        FrameLayout root = ad.buildView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending tick is what keeps a countdown from reporting after the
                // dialog is gone. After the reward, the close click only closes.
                handler.removeCallbacks(tick);
                dismissDialog();
                listener.onAdClose();
            }
        });
        counter.setText(left[0] + "s");
        counter.setTextColor(Color.WHITE);
        // ARGB colour with alpha 0x66, about 40% opaque black, so the ad shows through behind the
        // counter.
        counter.setBackgroundColor(0x66000000);
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        ad.registerView(root, null, new NativeInformationAd.NativeAdInteractionListener() {
            @Override
            public void onAdExposed() {
                listener.onAdExposed();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }
        });
        // Shown full screen. onAdShow follows once the dialog is up, and the first tick comes one
        // second later.
        showDialog(root, true);
        listener.onAdShow();
        handler.postDelayed(tick, 1000);
    }

    /**
     * There is no separate show step: the first ad of a fill goes into a 300 dp dialog as soon as
     * it arrives.
     */
    public void loadInterstitiaAd(final Activity activity, ZkAdRequest request, final InterstitiaAdListener listener) {
        this.activity = activity;
        fetch(request, "interstitial", new Loaded() {
            @Override
            public void onLoaded(List<NativeInformationAd> ads) {
                NativeInformationAd ad = ads.get(0);
                FrameLayout root = ad.buildView(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before onAdClosed, so the listener sees it
                        // already gone.
                        dismissDialog();
                        listener.onAdClosed();
                    }
                });
                ad.registerView(root, null, new NativeInformationAd.NativeAdInteractionListener() {
                    @Override
                    public void onAdExposed() {
                        listener.onAdExposed();
                    }

                    @Override
                    public void onAdClicked() {
                        listener.onAdClicked();
                    }
                });
                showDialog(root, false);
                listener.onAdShow();
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    /**
     * Every returned ad is wrapped, not only the first, and each wrapper gets the activity and the
     * request.
     */
    public void loadBannerAd(final Activity activity, final ZkAdRequest request, final BannerAdListener listener) {
        fetch(request, "banner", new Loaded() {
            @Override
            public void onLoaded(List<NativeInformationAd> ads) {
                List<ZKBannerAd> list = new ArrayList<>();
                for (NativeInformationAd ad : ads) {
                    list.add(new ZKBannerAd(activity, ad, request));
                }
                listener.onBannerAdLoad(list);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    /**
     * Same pattern as banners: every ad in the fill becomes one ZKInfoTemplateAd.
     */
    public void loadInfoTemplateAd(final Activity activity, final ZkAdRequest request, final InfoTemplateAdListener listener) {
        fetch(request, "template", new Loaded() {
            @Override
            public void onLoaded(List<NativeInformationAd> ads) {
                List<ZKInfoTemplateAd> list = new ArrayList<>();
                for (NativeInformationAd ad : ads) {
                    list.add(new ZKInfoTemplateAd(activity, ad, request));
                }
                listener.onInfoTemplateAdLoad(list);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    /**
     * Ads are handed back unwrapped. The feed listener is set on each one before onNativeLoad, so
     * it is in place when the caller first gets the list.
     */
    public void loadFeedAd(Context context, ZkAdRequest request, final FeedAdListener listener) {
        fetch(request, "feed", new Loaded() {
            @Override
            public void onLoaded(List<NativeInformationAd> ads) {
                for (NativeInformationAd ad : ads) {
                    ad.setFeedListener(listener);
                }
                listener.onNativeLoad(ads);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    /**
     * Needs activity set by an earlier load; reward checks this first, and the interstitial sets
     * it in its own load.
     */
    private void showDialog(View content, boolean fullScreen) {
        dismissDialog();
        dialog = new Dialog(activity);
        // requestWindowFeature must come before setContentView, which Android enforces.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps leave it open; only the ad's close
        // click ends it.
        dialog.setCancelable(false);
        // The non-full-screen height is 300 dp in pixels; for example, density 2.75 gives 825 px.
        float dp = activity.getResources().getDisplayMetrics().density;
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (300 * dp)));
        // getWindow can be null, hence the check. setLayout sizes the window itself, while the
        // params above size only the content.
        if (fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }

    private void dismissDialog() {
        // Any exception from dismiss is swallowed, and the field is cleared either way so the next
        // showDialog starts fresh.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable ignored) {
            }
        }
        dialog = null;
    }

    /** Stops the splash timer and closes any ad dialog. */
    public void onDestroy() {
        // Passing null removes every pending runnable of this handler, reward ticks included. The
        // splash listener then gets neither onSkip nor onAdDismissed.
        handler.removeCallbacksAndMessages(null);
        dismissDialog();
    }
}
