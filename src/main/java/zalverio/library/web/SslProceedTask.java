/*
 * Runnable that AdWebViewClient posts on an SSL error. When it runs, it asks the owner to show its
 * confirmation dialog for this handler.
 */
package zalverio.library.web;

import android.webkit.SslErrorHandler;

class SslProceedTask implements Runnable {
    final AdWebViewClient owner;
    final SslErrorHandler handler;

    SslProceedTask(AdWebViewClient owner, SslErrorHandler sslErrorHandler) {
        this.owner = owner;
        this.handler = sslErrorHandler;
    }

    @Override
    public void run() {
        owner.showSslDialog(handler);
    }
}
