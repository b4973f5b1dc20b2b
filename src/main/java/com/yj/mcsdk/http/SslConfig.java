/*
 * A single shared instance builds an SSLContext from the platform's default trust managers and
 * fills socketFactory and trustManager, which HttpClient.Builder2.sslConfig reads. Once a factory
 * exists, later build() calls return at once.
 */
package com.yj.mcsdk.http;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings of the client: the platform's default trust store.
 */
public class SslConfig {
    private static final SslConfig INSTANCE = new SslConfig();
    SSLSocketFactory socketFactory;
    X509TrustManager trustManager;

    public static SslConfig getInstance() {
        return INSTANCE;
    }

    public SslConfig build() {
        if (socketFactory == null) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trust anchors.
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        // When several X509 trust managers are returned, the last one wins, and
                        // the same one is handed to OkHttp with the factory.
                        trustManager = (X509TrustManager) tm;
                    }
                }
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{trustManager}, null);
                socketFactory = context.getSocketFactory();
            } catch (Exception e) {
                // On any exception the factory stays null, which makes sslConfig leave the
                // client's TLS unchanged.
                socketFactory = null;
            }
        }
        return this;
    }
}
