/*
 * Parses the ad server's JSON answer into a NativeAd or one of its video subclasses, and returns
 * null if parsing throws. The ad object is the first element of an "ad" array, an "ad" object, or
 * the root itself. The video subclass depends on whether a "video" object exists and on the
 * request flags. Reward and full-screen requests win over draw requests, and any other video
 * becomes a NativeVodAd. Shared fields, app info and optional extras are then set on whichever
 * object was built. Missing keys give empty strings, empty lists, 0 or the defaults passed in,
 * never an exception.
 */
package zalverio.library.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import zalverio.library.nativead.DrawVideoAd;
import zalverio.library.nativead.NativeAd;
import zalverio.library.nativead.NativeAdInfoBuilder;
import zalverio.library.nativead.NativeVodAd;
import zalverio.library.nativead.RewardVodAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the ad api's answer into a NativeAd: the first object of "ad" (or the answer itself)
 * with adid, title, content, imgurl, iconurl, clickurl, landingpage, images, clickurls, showurls,
 * downloadurls, installurls, closeurls, skipurls, developer, permissions, vertical, materialtype,
 * buttontext, skippable; "video" (url, size, duration and the playback url lists), "reward"
 * (name, type, duration, fullduration and its url lists) and "app" (name, version, developer,
 * permissions, agreement). A video ad becomes a RewardVodAd, DrawVideoAd or NativeVodAd by the
 * request's kind.
 */
public class AdJsonParser {

    /** Null when data is not an ad. */
    public static NativeAd parse(String data, boolean isRewardVideo, boolean isFullScreenVideo, boolean isDrawVideo,
                                 boolean rewardVodDirection, int rewardVodSkipTime) {
        try {
            JSONObject root = new JSONObject(data);
            JSONArray ads = root.optJSONArray("ad");
            // An "ad" array that is empty gives null from optJSONObject(0), and the root is used
            // instead.
            JSONObject o = ads != null ? ads.optJSONObject(0) : root.optJSONObject("ad");
            if (o == null) {
                o = root;
            }
            JSONObject video = o.optJSONObject("video");
            String adId = o.optString("adid");
            String imageUrl = o.optString("imgurl");
            List click = list(o, "clickurls");
            List show = list(o, "showurls");
            String title = o.optString("title");
            String content = o.optString("content");
            List download = list(o, "downloadurls");
            List install = list(o, "installurls");
            List close = list(o, "closeurls");
            List skip = list(o, "skipurls");
            String developer = o.optString("developer");
            List permissions = list(o, "permissions");
            List images = list(o, "images");
            // A missing "vertical" takes the request's rewardVodDirection.
            boolean vertical = o.optBoolean("vertical", rewardVodDirection);
            String icon = o.optString("iconurl");
            String landing = o.optString("landingpage");
            int materialType = o.optInt("materialtype");
            NativeAd ad;
            // Tested first, so a video ad requested as both reward and draw becomes a RewardVodAd.
            if (video != null && (isRewardVideo || isFullScreenVideo)) {
                RewardVodAd reward = new RewardVodAd(adId, imageUrl, click, show, title, content, download, install, close, skip,
                        developer, permissions, images, vertical, icon, landing, materialType);
                setVodData(reward, video);
                JSONObject r = o.optJSONObject("reward");
                if (r == null) {
                    // An empty object stands in for a missing "reward", so the lookups below fall
                    // back to empty lists and the defaults.
                    r = new JSONObject();
                }
                reward.setRewardData(r.optString("name"), list(r, "starturls"), list(r, "completeurls"), list(r, "closeurls"),
                        list(r, "skipurls"), list(r, "rewardurls"));
                // Without "type", rewardVodDirection true gives 1 and false gives 0.
                reward.setRewardType(r.optInt("type", rewardVodDirection ? 1 : 0));
                reward.setNormalDuration(r.optInt("duration", rewardVodSkipTime));
                // Both durations default to rewardVodSkipTime; with a skip time of 5 and no
                // "reward" object, both are 5.
                reward.setFullScreenDuration(r.optInt("fullduration", rewardVodSkipTime));
                reward.setFullScreenReward(isFullScreenVideo);
                ad = reward;
            } else if (video != null && isDrawVideo) {
                DrawVideoAd draw = new DrawVideoAd(adId, imageUrl, click, show, title, content, download, install, close, skip,
                        developer, permissions, images, vertical, icon, landing, materialType);
                // This setter takes duration before size, while setVodData passes size before
                // duration; the argument order must follow each class's own setVideoData.
                draw.setVideoData(video.optString("url"), video.optLong("duration"), video.optLong("size"), list(video, "prepareurls"),
                        list(video, "starturls"), list(video, "quarterurls"), list(video, "halfurls"), list(video, "threequarterurls"),
                        list(video, "completeurls"), list(video, "errorurls"), list(video, "endcardurls"));
                ad = draw;
            } else if (video != null) {
                NativeVodAd vod = new NativeVodAd(adId, imageUrl, click, show, title, content, download, install, close, skip,
                        developer, permissions, images, vertical, icon, landing, materialType);
                setVodData(vod, video);
                ad = vod;
            } else {
                ad = new NativeAd(adId, imageUrl, click, show, title, content, download, install, close, skip,
                        developer, permissions, images, vertical, icon, landing, materialType);
            }
            ad.setClickUrl(o.optString("clickurl"));
            ad.setButtonText(o.optString("buttontext"));
            // Ads are skippable unless "skippable" is present and false.
            ad.setSkippable(o.optBoolean("skippable", true));
            ad.setNoticeMarkImage(o.optString("noticemark"));
            ad.setBackupImages(list(o, "backupimages"));
            // Sets the create time from the "delay" value, which is 0 when absent.
            ad.setCreateTime(o.optLong("delay"));
            JSONObject app = o.optJSONObject("app");
            // App info is set only when an "app" object is present; otherwise setAppInfo is never
            // called.
            if (app != null) {
                ad.setAppInfo(new NativeAdInfoBuilder().setAppName(app.optString("name")).setAppVersion(app.optString("version"))
                        .setAppDeveloper(app.optString("developer")).setAppPermissions(app.optString("permissions"))
                        .setAppAgreement(app.optString("agreement")).build());
            }
            return ad;
        } catch (Exception e) {
            // Any exception, such as text that is not JSON, makes the whole result null rather
            // than a partly built ad.
            return null;
        }
    }

    private static void setVodData(NativeVodAd vod, JSONObject video) {
        // Shared by RewardVodAd and NativeVodAd, since RewardVodAd is passed here as a
        // NativeVodAd.
        vod.setVideoData(video.optString("url"), video.optLong("size"), video.optLong("duration"), list(video, "starturls"),
                list(video, "exposureurls"), list(video, "quarterurls"), list(video, "halfurls"), list(video, "threequarterurls"),
                list(video, "completeurls"), list(video, "errorurls"), list(video, "extraurls"));
    }

    private static List list(JSONObject o, String key) {
        List result = new ArrayList();
        // A missing key, or a value that is not an array, gives an empty list rather than null.
        JSONArray array = o.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            result.add(array.optString(i));
        }
        return result;
    }
}
