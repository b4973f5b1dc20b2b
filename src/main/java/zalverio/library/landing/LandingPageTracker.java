/*
 * Reports a landing page's navigation to a tracking API through the shared HTTP client from
 * HttpManager. The caller passes each requested URL to onUrlLoad and each finished page to
 * onPageFinished. Each load is sent as a GET with method=load, and each finish as a POST to the
 * finish URL. reportClose sends a close GET with the last finished URL. A page's loads and its
 * finish carry the same jump number, and the first URL loaded after each finish becomes the source
 * URL for the next finish report.
 */
package zalverio.library.landing;

import zalverio.library.core.AdRequestParams;
import zalverio.library.core.HttpManager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class LandingPageTracker {
    private final String channelPrefix;
    private final String channel;
    private final String machine;
    private String sourceUrl;
    private String currentUrl;
    /**
     * Starts at 1, rises by one after each finished page, and is sent as the jump parameter.
     */
    private int jumpCount = 1;
    /**
     * True at start and after every finish, so that the next loaded URL is recorded as the source
     * URL.
     */
    private boolean firstLoad = true;

    private static final String REPORT_URL_API = "https://api.landpage.example/ad/landpage/api.php";
    private static final String FINISH_REPORT_URL = REPORT_URL_API + "?method=finish";

    public LandingPageTracker(String channel) {
        // App id and machine are read once here, so later changes in AdRequestParams are not seen;
        // the reported channel joins them, e.g. app id "A1" and channel "x" send "A1x".
        this.channelPrefix = AdRequestParams.getInstance().getAppId();
        this.machine = AdRequestParams.getInstance().getMachine();
        this.channel = channel;
    }


    private void reportFinish() {
        // No report is sent when there is no HTTP client, when either URL is empty, or when the
        // finished URL is about:blank in any letter case.
        if (HttpManager.getInstance().getHttp()
                != null && !TextUtils.isEmpty(sourceUrl) && !TextUtils.isEmpty(currentUrl) && !"about:blank".equalsIgnoreCase(currentUrl)){
            Map params = new HashMap();
            params.put("sourceurl", sourceUrl);
            params.put("currenturl", currentUrl);
            params.put("machine", machine);
            params.put("channel", channelPrefix + channel);
            params.put("jump", "" + jumpCount);

            HttpManager.getInstance().getHttp()
                    .post(FINISH_REPORT_URL, params, null);
        }
    }

    private Map buildParams(String method, String url) {
        Map params = new HashMap();
        params.put("method", method);
        params.put("url", url);
        params.put("machine", machine);
        params.put("channel", channelPrefix + channel);
        params.put("jump", "" + jumpCount);

        return params;
    }

    private void reportLoad(String url) {
        if (HttpManager.getInstance().getHttp()
                != null && !TextUtils.isEmpty(url)) {
            Map params = buildParams("load", url);
            HttpManager.getInstance().getHttp()
                    .get(REPORT_URL_API, params, null);
        }
    }

    public void reportClose() {

        if (HttpManager.getInstance().getHttp()
                != null && !TextUtils.isEmpty(currentUrl)) {
            Map params = buildParams("close", currentUrl);
            HttpManager.getInstance().getHttp()
                    .get(REPORT_URL_API, params, null);
        }
    }

    public void onUrlLoad(String url) {
        // The first url loaded after a finished page becomes the source url
        if (firstLoad) {
            firstLoad = false;
            sourceUrl = url;
        }

        reportLoad(url);
    }

    public void onPageFinished(String url) {
        // Reset first so the next onUrlLoad records a new source URL; jumpCount rises only after
        // the report, so the finish carries the same number as the loads before it.
        firstLoad = true;
        currentUrl = url;

        reportFinish();

        jumpCount++;
    }

}
