/*
 * Maps an ad type name to its request URL. Startup, banner and information ads choose among four
 * candidates through pickUrl. The video types share ApiUrls.videoUrl, inner notice has its own
 * URL, and an unknown or null type gives an empty string.
 */
package zalverio.library.business.request;

import zalverio.library.api.ApiUrls;
import zalverio.library.config.AdmAdConfig;

public class AdUrlResolver {

    //获取广告请求url
    public static String resolveUrl(boolean isNew, boolean isLocalAd, String adType) {
        String result = "";
        if ("STARTUP".equals(adType)) {
            result = startupUrl(isNew, isLocalAd);
        } else if ("BANNER".equals(adType)) {
            result = bannerUrl(isNew, isLocalAd);
        } else if ("INFORMATION".equals(adType)) {
            result = informationUrl(isNew, isLocalAd);
        } else if ("REWARD_VIDEO".equals(adType) || "DRAW_VIDEO".equals(adType)) {
            result = ApiUrls.videoUrl;
        } else if ("FULL_SCREEN_VIDEO".equals(adType)) {
            result = ApiUrls.videoUrl;
        } else if ("INNER_NOTICE".equals(adType)) {
            result = ApiUrls.innerNoticeUrl;
        }
        return result;
    }

    //banner的url
    private static String bannerUrl(boolean isNew, boolean isLocalAd) {
        String prodUrl = "https://sspapi.sponsornet.example/ad/reward/banner";
        String localUrl = ApiUrls.bannerLocalUrl;
        // x1Url matches the prefix that AdRequestLoader sends by plain GET; the https prodUrl goes
        // through its signed POST path.
        String x1Url = "http://ax.sponsornet.example/public/getCommonBannerAd.shtml";
        String x1LocalUrl = ApiUrls.bannerDefaultUrl;
        return pickUrl(isNew, isLocalAd, prodUrl, localUrl, x1Url, x1LocalUrl);
    }

    //信息流的url
    private static String informationUrl(boolean isNew, boolean isLocalAd) {
        String prodUrl = "https://sspapi.sponsornet.example/ad/reward/flow";
        String localUrl = ApiUrls.informationLocalUrl;
        String x1Url = "http://ax.sponsornet.example/public/getCommonInformationAd.shtml";
        String x1LocalUrl = ApiUrls.informationDefaultUrl;
        return pickUrl(isNew, isLocalAd, prodUrl, localUrl, x1Url, x1LocalUrl);
    }

    //启动页的url
    private static String startupUrl(boolean isNew, boolean isLocalAd) {
        String prodUrl = "https://sspapi.sponsornet.example/ad/reward/startup";
        String localUrl = ApiUrls.startupLocalUrl;
        String x1Url = "http://ax.sponsornet.example/public/getCommonStartUpAd.shtml";
        String x1LocalUrl = ApiUrls.startupDefaultUrl;
        return pickUrl(isNew, isLocalAd, prodUrl, localUrl, x1Url, x1LocalUrl);
    }

    /**
     * isNew takes priority over isLocalAd, which takes priority over the configured turn. For
     * example, isNew=false, isLocalAd=false and turn 1 give x1Url, while any other turn gives
     * x1LocalUrl.
     */
    private static String pickUrl(boolean isNew, boolean isLocalAd, String prodUrl, String localUrl, String x1Url, String x1LocalUrl) {
        String url;
        if (isNew) {
            url = prodUrl;
        } else {
            if (isLocalAd) {
                url = localUrl;
            } else {
                // The turn is read from config on every call, so a change applies from the next
                // request.
                int turn = AdmAdConfig.getInstance().getTurn();
                if(turn == 1){
                    url = x1Url;
                }else{
                    url = x1LocalUrl;
                }
            }
        }
        return url;
    }
}
