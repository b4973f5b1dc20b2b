/*
 * Fills a tracking url's macros with the current time, the OAID and, when a ReportConfig is given,
 * the click coordinates.
 */
package zalverio.library.utils;

import zalverio.library.config.AdmAdConfig;
import zalverio.library.download.ReportConfig;

/** Fills a tracking url's macros: time, OAID and (with a config) the click coordinates. */
public class UrlBuilder {
    public static String build(String url) {
        return build(url, null);
    }

    public static String build(String url, ReportConfig config) {
        if (url == null) {
            // A null url passes through as null.
            return null;
        }
        long now = System.currentTimeMillis();
        // Both time macros use one reading, so they agree: a time of 12345 ms gives __TS__ 12345
        // and __TIMESTAMP__ 12.
        String result = url.replace("__TS__", String.valueOf(now))
                .replace("__TIMESTAMP__", String.valueOf(now / 1000))
                .replace("__OAID__", AdmAdConfig.getInstance().getOaid());
        // Without a config, the coordinate macros stay in the url unchanged.
        if (config != null) {
            result = result.replace("__DOWN_X__", String.valueOf(config.downX))
                    .replace("__DOWN_Y__", String.valueOf(config.downY))
                    .replace("__UP_X__", String.valueOf(config.upX))
                    .replace("__UP_Y__", String.valueOf(config.upY));
        }
        return result;
    }
}
