/*
 * Implements IAdHttp on top of an async HTTP client. The constructor takes the hostname verifier
 * and socket factory from HttpFactory and sets the given thread pool. Each request applies the
 * defaults first, then rewrites the host with toApiBase, then hands the call to the client. All
 * exceptions are caught and printed and never reach the caller. getAd adds appid, ts and sign to
 * the caller's own params map, and report passes its URL through UrlBuilder.build first.
 */
package zalverio.library.http;

import zalverio.library.ad.IAdHttp;
import zalverio.library.core.AdRequestParams;
import zalverio.library.core.AdSdkContext;
import zalverio.library.utils.UrlBuilder;

import com.ciba.common.iinterface.IExtFunction;
import com.ciba.http.client.AsyncHttpClient;
import com.ciba.http.listener.HttpListener;
import com.ciba.http.listener.SimpleHttpListener;
import com.ciba.http.manager.AsyncThreadPoolManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

class AsyncAdHttp implements IAdHttp {
   private AsyncHttpClient client;
   /**
    * Reused for every request, so a User-Agent header set once stays in the map afterwards.
    */
   private Map headers;

   public AsyncAdHttp() {
      // Uses AsyncThreadPoolManager's pool, whereas HttpFactory.createHttp uses
      // ThreadPoolProvider's pool.
      this(AsyncThreadPoolManager.getInstance().getThreadPool());
   }

   public AsyncAdHttp(ThreadPoolExecutor executor) {
      this.client = new AsyncHttpClient();
      this.headers = new HashMap();
      this.client.setHostnameVerifier(HttpFactory.getInstance().getHostnameVerifier());
      this.client.setSslSocketFactory(HttpFactory.getInstance().getSocketFactory());
      this.client.setThreadPool(executor);
   }

   /** With the setting zalverio.api.base (scheme://host[:port]) set, requests go to it instead of the url's own host. */
   private static String toApiBase(String url) {
      String base = System.getProperty("zalverio.api.base");
      // Replaces the leading scheme and authority, up to the first "/", "?" or "#", with the base
      // and keeps the path and query. A URL with no scheme prefix is left unchanged. replaceFirst
      // treats the base as a replacement pattern, so "$" or "\" in it has special meaning.
      return base == null || url == null ? url : url.replaceFirst("^\\w+://[^/?#]+", base);
   }

   // Sets the connect timeout and, when known, the User-Agent header before each request.
   private void applyDefaults() {
      this.client.setConnectTimeout(3000L);
      String userAgent = AdRequestParams.getInstance().getUa();
      // UserAgentCache can return "", which passes this null check and is sent as an empty header.
      if (userAgent != null) {
         this.headers.put("User-Agent", userAgent);
         this.client.setHeaders(this.headers);
      }

   }

   public void cancel(HttpListener listener) {
      try {
         if (this.client != null) {
            this.client.cancel(listener);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void cancelAll() {
      try {
         if (this.client != null) {
            this.client.cancelAll();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void get(String url, Map params, HttpListener listener) {
      try {
         if (this.client != null) {
            this.applyDefaults();
            this.client.get(toApiBase(url), params, listener);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void getAd(String url, Map params, HttpListener listener) {
      try {
         if (this.client == null) {
            return;
         }

         this.applyDefaults();
         long timestamp = System.currentTimeMillis();
         // Writes into the caller's map, so that map is changed after the call. A null params map
         // throws here, and the request is then dropped.
         params.put("appid", AdRequestParams.getInstance().getAppId());
         params.put("ts", timestamp + "");
         IExtFunction function = AdSdkContext.getInstance().getAdFunction();
         String sign;
         if (function != null) {
            sign = timestamp + AdRequestParams.getInstance().getAppSecret();
            sign = function.md5(sign);
         } else {
            // Without an ad function the sign is empty; with one it is the md5 of the timestamp
            // followed by the secret, the same as in buildSignedUrl.
            sign = "";
         }

         params.put("sign", sign);
         if (listener == null) {
            // A null listener is replaced here and in normalGet and report, but not in get or
            // post.
            listener = new SimpleHttpListener();
         }
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

      // A failure in preparation returns without sending, while a failure in this second block
      // only prints the error.
      try {
         this.client.get(toApiBase(url), params, listener);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void normalGet(String url, Map params, HttpListener listener) {
      try {
         if (this.client == null) {
            return;
         }

         this.applyDefaults();
         if (listener == null) {
            listener = new SimpleHttpListener();
         }
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

      try {
         this.client.get(toApiBase(url), params, listener);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void post(String url, Map params, HttpListener listener) {
      try {
         if (this.client != null) {
            this.applyDefaults();
            this.client.post(toApiBase(url), params, listener);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void report(String url, Map params, HttpListener listener) {
      String reportUrl;
      try {
         if (this.client == null) {
            return;
         }

         this.applyDefaults();
         reportUrl = UrlBuilder.build(url);
         if (listener == null) {
            listener = new SimpleHttpListener();
         }
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

      try {
         this.client.get(toApiBase(reportUrl), params, listener);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
