/*
 * Sends the tracking URLs stored for one ad, loaded from DownloadManager by cache key, for
 * install, load, show and close events. Each report method passes every URL in its list to
 * reportUrl and then clears the list, so a second call for the same event sends nothing. reportUrl
 * fills in the click id, applies UrlBuilder with the stored ReportConfig, strips spaces and fires
 * the URL through an IAdHttp from HttpFactory. After cancel, the http field is null, so URLs are
 * dropped silently while the lists are still cleared.
 */
package zalverio.library.task;

import zalverio.library.ad.IAdHttp;
import zalverio.library.download.ReportConfig;
import zalverio.library.http.HttpFactory;
import zalverio.library.report.DownloadManager;
import zalverio.library.report.bean.ReportRecord;
import zalverio.library.utils.UrlBuilder;

import java.util.List;

public class UrlReporter {
    private List showUrls, installUrls, loadUrls, closeUrls;
    private ReportConfig config;
    private String clickId;
    private IAdHttp http;
    private final String cacheKey;

    /**
     * A load failure or a missing record leaves every list null, and every report method then does
     * nothing.
     */
    public UrlReporter(String cacheKey) {
        this.cacheKey = cacheKey;
        http = HttpFactory.getInstance().createHttp();
        try {
            ReportRecord record = DownloadManager
                    .getInstance().load(cacheKey);
            if (record != null) {
                clickId = record.getClickId();
                showUrls = record.getShowUrls();
                installUrls = record.getInstallUrls();
                loadUrls = record.getLoadUrls();
                closeUrls = record.getCloseUrls();
                config = record.getReportConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportInstall() {
        try {

            // clear runs only after the whole loop; if one URL throws, the clear is skipped and
            // the whole list, sent entries included, stays for a later call.
            if (installUrls != null && installUrls.size() > 0) {
                for (int i = 0; i < installUrls.size(); i++) {
                    reportUrl((String) installUrls.get(i));
                }
                installUrls.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportLoad() {
        if (loadUrls != null && loadUrls.size() > 0) {
            try {
                for (int i = 0; i < loadUrls.size(); i++) {
                    reportUrl((String) loadUrls.get(i));
                }
                loadUrls.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void reportShow() {
        if (showUrls != null && showUrls.size() > 0) {
            try {
                for (int i = 0; i < showUrls.size(); i++) {
                    reportUrl((String) showUrls.get(i));
                }
                showUrls.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void reportClose() {
        try {

            if (closeUrls != null && closeUrls.size() > 0) {
                for (int i = 0; i < closeUrls.size(); i++) {
                    reportUrl((String) closeUrls.get(i));
                }
                closeUrls.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        if (http != null) {
            // Cancels the client's pending requests; the null field turns later reports into
            // no-ops and makes a second cancel do nothing.
            http.cancelAll();
            http = null;
        }
    }

    private void reportUrl(String url) {
        if (url != null && http != null) {
            // Fill in the click id macro before the other macros are replaced
            if (clickId != null) {
                // Every occurrence is replaced, e.g. click id "c9" turns "cid=__CLICK_ID__" into
                // "cid=c9".
                url = url.replace("__CLICK_ID__", clickId);
            }
            url = UrlBuilder.build(url, config);
            // Spaces are removed after building, so any that the substituted values brought in are
            // dropped too.
            url = url.replace(" ", "");

            http.report(url, null, null);
        }
    }

}
