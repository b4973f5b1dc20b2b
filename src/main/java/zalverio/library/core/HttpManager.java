/*
 * A lazily created singleton that holds one IAdHttp, built by HttpFactory when the manager is
 * first requested. getInstance is synchronized, so concurrent first calls create only one manager.
 */
package zalverio.library.core;

import zalverio.library.ad.IAdHttp;
import zalverio.library.http.HttpFactory;

/** The one IAdHttp of the library (landing-page and tracking reports). */
public class HttpManager {
    private static HttpManager instance;
    private final IAdHttp http = HttpFactory.getInstance().createHttp();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public IAdHttp getHttp() {
        return http;
    }
}
