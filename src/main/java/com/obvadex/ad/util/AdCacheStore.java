/*
 * Persists, per ad type, the last ad-server answer and the request settings through DnSpUtils, and
 * reads stored values back through typed getters. save picks a key prefix by testing the listener
 * against listener types in a fixed order and writes some type-specific extras. It then writes the
 * answer, position, user, reward name and orientation under that prefix. Every public method that
 * takes a listener forwards to save unchanged. unwrap normalises a raw answer, and parseAdInfo
 * turns JSON into NewAdInfo, giving null instead of throwing.
 */
package com.obvadex.ad.util;

import android.content.Context;

import com.google.gson.Gson;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.utils.DnSpUtils;

import org.json.JSONObject;

/**
 * Last good server answer and request parameters per ad type, kept so a later request can fall back
 * to them when the server fails. The key prefix depends on the listener's type.
 */
public class AdCacheStore {

    /**
     * The overload is chosen by the type of def. If DnSpUtils returns a value of another type, the
     * cast throws ClassCastException.
     */
    public static String get(Context context, String key, String def) { return (String) DnSpUtils.get(context, key, def); }

    public static Float get(Context context, String key, Float def) { return (Float) DnSpUtils.get(context, key, def); }

    public static Integer get(Context context, String key, Integer def) { return (Integer) DnSpUtils.get(context, key, def); }

    public static String getString(Context context, String key, String def) { return get(context, key, def); }

    /**
     * Boxes def to reach the Integer overload; a null result would throw NullPointerException when
     * unboxed to int.
     */
    public static int getInt(Context context, String key, int def) { return get(context, key, Integer.valueOf(def)); }

    public static String getCache(Context context, String key, String def) { return get(context, key, def); }

    public static String getCacheValue(Context context, String key, String def) { return get(context, key, def); }

    /**
     * Same boxing path as getInt, for Float, with the same unboxing risk on null.
     */
    public static float getCacheFloat(Context context, String key, float def) { return get(context, key, Float.valueOf(def)); }

    /** The server's answer, or "" when it is not a JSON object. */
    public static String unwrap(String response) {
        try {
            // Round-trips valid JSON object text through JSONObject, so it comes back
            // re-serialised without its original whitespace.
            return new JSONObject(response).toString();
        } catch (Throwable e) {
            // Anything that does not parse as an object, such as an array or plain text, is
            // returned unchanged; only null becomes "".
            return response == null ? "" : response;
        }
    }

    public static NewAdInfo parseAdInfo(String json) {
        try {
            // Creates a new Gson per call. Malformed JSON is caught and logged below, so callers
            // must be ready for null.
            return new Gson().fromJson(json, NewAdInfo.class);
        } catch (Throwable e) {
            AdLog.d(true, "parseAdInfo failed: " + e);
            return null;
        }
    }

    /**
     * Alias of parseAdInfo with identical behaviour.
     */
    public static NewAdInfo parse(String json) { return parseAdInfo(json); }

    private static void save(Context context, Object listener, ObvaDexAD ad, String response) {
        String p;
        // Splash listeners are handled on their own. They write the answer and ids under fixed
        // splash keys and return before the shared writes, so user id, reward name and orientation
        // are never saved for splash.
        if (listener instanceof ObvaDexAdNative.SplashListener || listener instanceof ObvaDexAdNative.SplashADListener) {
            DnSpUtils.put(context, "splashListenerNewAdInfo", response);
            // Prefixing "" stores a String, which turns a null getter result into the text "null".
            DnSpUtils.put(context, "splashListenerObvaDexADPositionId", "" + ad.getPositionid());
            DnSpUtils.put(context, "splashListenerObvaDexADAppId", "" + ad.getAppid());
            DnSpUtils.put(context, "splashListenerObvaDexExtraData", "" + ad.getExtendExtra());
            return;
        } else if (listener instanceof ObvaDexAdNative.RewardVideoAdListener) {
            // The checks run in order, so a listener implementing several of these interfaces gets
            // the prefix of the first match.
            p = "rewardVideo";
            DnSpUtils.put(context, "RewardVideoExtraData", "" + ad.getExtendExtra());
            // The reward amount is stored with the getter's own type, unlike the extras, which are
            // concatenated into strings.
            DnSpUtils.put(context, "rewardVideoRewardCount", ad.getRewardAmount());
        } else if (listener instanceof ObvaDexAdNative.RewardVideoAdCacheListener) {
            p = "RewardVideoCache";
            DnSpUtils.put(context, "RewardVideoCacheExtraData", "" + ad.getExtendExtra());
        } else if (listener instanceof ObvaDexAdNative.ObvaDexBannerADListener) {
            p = "obvaDexBanner";
            DnSpUtils.put(context, "obvaDexBannerAppId", "" + ad.getAppid());
            DnSpUtils.put(context, "obvaDexBannerExtraData", "" + ad.getExtendExtra());
            // Banner sizes are written under the ObvaDexInterstitial width and height keys, so a
            // banner save replaces whatever those keys held.
            DnSpUtils.put(context, "ObvaDexInterstitialWidth", ad.getExpressViewWidth());
            DnSpUtils.put(context, "ObvaDexInterstitialHeight", ad.getExpressViewHeight());
        } else if (listener instanceof ObvaDexAdNative.ObvaDexTemplateListener) {
            p = "obvaDexTemplate";
            DnSpUtils.put(context, "obvaDexTemplateAppId", "" + ad.getAppid());
            DnSpUtils.put(context, "obvaDexTemplateExtraData", "" + ad.getExtendExtra());
            DnSpUtils.put(context, "obvaDexTemplateAccount", ad.getCount());
            DnSpUtils.put(context, "ObvaDexTemplateWidth", ad.getExpressViewWidth());
            DnSpUtils.put(context, "ObvaDexTemplateHeight", ad.getExpressViewHeight());
        } else if (listener instanceof ObvaDexAdNative.FullSreenVideoListener) {
            p = "FSVideo";
            // Full-screen video sizes are cast to int here, while banner and template store the
            // getter's type unchanged.
            DnSpUtils.put(context, "FSVideoWidth", (int) ad.getExpressViewWidth());
            DnSpUtils.put(context, "FSVideoHeight", (int) ad.getExpressViewHeight());
        } else if (listener instanceof ObvaDexAdNative.ObvadexInterstitialADListener) {
            p = "ObvaDexInterstitial";
        } else {
            // Any other listener, including null, falls through to the drawFeed prefix.
            p = "drawFeed";
        }
        // Keys join the prefix and a suffix; for example, the prefix rewardVideo gives
        // rewardVideoNewAdInfo, rewardVideoPositionId and so on.
        DnSpUtils.put(context, p + "NewAdInfo", response);
        DnSpUtils.put(context, p + "PositionId", "" + ad.getPositionid());
        DnSpUtils.put(context, p + "UserId", "" + ad.getUserID());
        DnSpUtils.put(context, p + "RewardName", "" + ad.getRewardName());
        DnSpUtils.put(context, p + "Orientation", ad.getOrientation());
    }

    /**
     * All these public entry points pass the same arguments to save and behave identically.
     */
    public static void cacheAd(Context context, Object listener, ObvaDexAD ad, String response) { save(context, listener, ad, response); }

    public static void cacheAdInfo(Context context, Object listener, ObvaDexAD ad, String response) { save(context, listener, ad, response); }

    public static void cacheAdResponse(Context context, Object listener, ObvaDexAD ad, String response) { save(context, listener, ad, response); }

    public static void handleAdInfo(Context context, Object listener, ObvaDexAD ad, String response) { save(context, listener, ad, response); }

    public static void notifySuccess(Context context, Object listener, ObvaDexAD ad, String response) { save(context, listener, ad, response); }

    public static void saveAdInfo(Context context, Object listener, ObvaDexAD ad, String response) { save(context, listener, ad, response); }

    public static void showAd(Context context, Object listener, ObvaDexAD ad, String response) { save(context, listener, ad, response); }

    public static void showSplash(Context context, Object listener, ObvaDexAD ad, String response) { save(context, listener, ad, response); }

    public static void saveBannerConfig(Context context, Object listener, ObvaDexAD ad, String response) { save(context, listener, ad, response); }
}
