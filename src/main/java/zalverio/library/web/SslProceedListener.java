/*
 * Dialog button listener bound to one SslErrorHandler. A click calls proceed(), so the WebView
 * continues loading the page despite the certificate error.
 */
package zalverio.library.web;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
    final AdWebViewClient owner;
    final SslErrorHandler handler;

    SslProceedListener(AdWebViewClient owner, SslErrorHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        handler.proceed();
    }
}
