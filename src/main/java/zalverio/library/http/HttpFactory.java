/*
 * Singleton that supplies the TLS socket factory and the platform's default hostname verifier that
 * every AsyncAdHttp uses, and that creates AsyncAdHttp instances. A null executor selects
 * ThreadPoolProvider's pool. If the SSL context fails to initialize, the socket factory stays null
 * and is handed to clients as null.
 */
package zalverio.library.http;

import zalverio.library.ad.IAdHttp;
import zalverio.library.core.ThreadPoolProvider;

import java.security.SecureRandom;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpFactory {
   private SSLSocketFactory socketFactory;
   private static final HostnameVerifier hostnameVerifier;
   private static HttpFactory instance;

   private HttpFactory() {
      try {
         SSLContext sslContext = SSLContext.getInstance("TLS");
         // null trust managers: the platform's certificate checks apply
         sslContext.init(null, null, new SecureRandom());
         this.socketFactory = sslContext.getSocketFactory();
      } catch (Exception e) {
         // The message is read and discarded, so the failure leaves no log.
         e.getMessage();
      }

   }

   public static HttpFactory getInstance() {
      if (instance == null) {
         synchronized(HttpFactory.class) {
            if (instance == null) {
               instance = new HttpFactory();
            }
         }
      }

      return instance;
   }

   public IAdHttp createHttp() {
      return this.createHttpWithExecutor(null);
   }

   public HostnameVerifier getHostnameVerifier() {
      return hostnameVerifier;
   }

   public SSLSocketFactory getSocketFactory() {
      return this.socketFactory;
   }

   public IAdHttp createHttpWithExecutor(ThreadPoolExecutor executor) {
      AsyncAdHttp http;
      if (executor == null) {
         http = new AsyncAdHttp(ThreadPoolProvider.getInstance().getThreadPool());
      } else {
         http = new AsyncAdHttp(executor);
      }

      return http;
   }

   static {
      // Runs once when the class loads, so every instance and client shares the same verifier.
      hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
   }
}
