/*
 * The HTTP operations the ad library needs. Each takes a params Map and an HttpListener for the
 * result. cancel removes the request tied to one listener, and cancelAll drops every pending
 * request.
 */
package zalverio.library.ad;

import com.ciba.http.listener.HttpListener;

import java.util.Map;

/** The ad library's HTTP client (GET/POST, ad requests, fire-and-forget reports). */
public interface IAdHttp {
    void get(String url, Map params, HttpListener listener);

    /** The ad request itself (adds the sign header of the ad API). */
    void getAd(String url, Map params, HttpListener listener);

    /** A GET without the library's default headers. */
    void normalGet(String url, Map params, HttpListener listener);

    void post(String url, Map params, HttpListener listener);

    /** A tracking url; the url's macros are filled first. */
    void report(String url, Map params, HttpListener listener);

    void cancel(HttpListener listener);

    void cancelAll();
}
