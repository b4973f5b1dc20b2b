/*
 * Loads a reward video for one position id through KsAdSDK's load manager and shows the first
 * returned ad right away on the given activity. It turns the SDK callbacks into AdListener calls.
 * The clicked array is shared between the click callback and the reward-verify callback, so the
 * reward result can say whether the user clicked. Each loadAd call makes its own SDK listener and
 * flag, so separate loads share no state.
 */
package ks.ad;

import android.app.Activity;

import com.ff.common.http.AdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Plays one Kuaishou reward video for a task: the listener hears onShow when it plays, onClick on a
 * click, onResponse({"clicked"}) once the reward is verified, onEvent when the page closes and
 * onError when no ad can be played.
 */
public class KsSdkInitializer {

    private static final KsSdkInitializer INSTANCE = new KsSdkInitializer();

    public static KsSdkInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * The activity is used directly to show the ad when the load callback arrives, so it must
     * still be usable then. The listener is called on every path and must be non-null.
     */
    public void loadAd(final Activity activity, long posId, final AdListener listener) {
        KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(posId).build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                // A null or empty result is reported through onError, so the caller always hears
                // back.
                if (ads == null || ads.isEmpty()) {
                    listener.onError("no ad");
                    return;
                }
                KsRewardVideoAd ad = ads.get(0);
                // A one-element array lets the anonymous listener change the flag; a captured
                // local variable cannot be reassigned.
                final boolean[] clicked = {false};
                ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        // The flag is set before onClick is forwarded, so a reward verified
                        // afterwards reports clicked true.
                        clicked[0] = true;
                        listener.onClick();
                    }

                    @Override
                    public void onPageDismiss() {
                        // The page close is signalled with an empty JSON object.
                        listener.onEvent(new JSONObject());
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        listener.onError("play error " + code);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayStart() {
                        listener.onShow();
                    }

                    @Override
                    public void onRewardVerify() {
                        JSONObject result = new JSONObject();
                        try {
                            // The catch is there only because put declares JSONException. If it is
                            // thrown, the result is still sent without the field.
                            result.put("clicked", clicked[0]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.onResponse(result);
                    }
                });
                ad.showRewardVideoAd(activity, null);
            }
        });
    }
}
