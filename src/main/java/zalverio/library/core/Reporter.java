/*
 * A singleton that fires tracking urls. With batch set, the whole list goes to UrlReporter in one
 * call; otherwise each url is sent as its own report request through HttpManager's client, with no
 * params or listener.
 */
package zalverio.library.core;

import zalverio.library.network.UrlReporter;

import java.util.List;

/** Fires tracking urls: one batched POST (batch) or one request per url. */
public class Reporter {
    private static final Reporter INSTANCE = new Reporter();

    public static Reporter getInstance() {
        return INSTANCE;
    }

    public void report(List urls, boolean batch) {
        // A null or empty list does nothing.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        if (batch) {
            UrlReporter.report(urls);
            return;
        }
        for (Object url : urls) {
            // Null entries are skipped, and the rest are sent as their toString value.
            if (url != null) {
                HttpManager.getInstance().getHttp().report(url.toString(), null, null);
            }
        }
    }
}
