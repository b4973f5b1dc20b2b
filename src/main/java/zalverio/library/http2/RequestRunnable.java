/*
 * Sends one POST through the client that HttpManager shares. Headers live on that client, so each
 * request's header set and its post must happen together without another request in between.
 */
package zalverio.library.http2;

import com.ciba.http.client.AsyncHttpClient;
import com.ciba.http.listener.SimpleHttpListener;

import zalverio.library.http.listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

/** One POST of HttpManager: headers are set on the shared client for this request only. */
class RequestRunnable implements Runnable {
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final ResponseListener listener;

    RequestRunnable(String url, Map<String, String> params, Map<String, String> headers, ResponseListener listener) {
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public void run() {
        AsyncHttpClient client = HttpManager.getInstance().getClient();
        // The lock on the shared client keeps a parallel RequestRunnable from swapping headers
        // between setHeaders and post.
        synchronized (client) {
            // Null headers and a null listener are replaced by an empty map and a
            // SimpleHttpListener, so the client always receives non-null values.
            client.setHeaders(headers == null ? new HashMap<String, String>() : headers);
            client.post(url, params, listener == null ? new SimpleHttpListener() : listener);
        }
    }
}
