/*
 * Endpoints of the ad api for each ad type: reward video and inner notice, plus a local and a
 * default address each for banner, information-flow and startup ads. The fields are public and
 * non-final, so they can be changed at runtime before a request reads them.
 */
package zalverio.library.api;

/** Addresses of the ADmobile ad api ("local" = own-deployment variants). */
public class ApiUrls {
    public static String videoUrl = "https://sspapi.sponsornet.example/ad/reward/video";
    public static String innerNoticeUrl = "https://sspapi.sponsornet.example/ad/reward/notice";
    public static String bannerLocalUrl = "https://sspapi.sponsornet.example/ad/local/banner";
    public static String bannerDefaultUrl = "http://ax.sponsornet.example/public/getBannerAd.shtml";
    public static String informationLocalUrl = "https://sspapi.sponsornet.example/ad/local/flow";
    public static String informationDefaultUrl = "http://ax.sponsornet.example/public/getInformationAd.shtml";
    public static String startupLocalUrl = "https://sspapi.sponsornet.example/ad/local/startup";
    public static String startupDefaultUrl = "http://ax.sponsornet.example/public/getStartUpAd.shtml";
}
