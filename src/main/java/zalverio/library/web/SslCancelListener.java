/*
 * Dialog button listener bound to one SslErrorHandler. A click cancels that error, so the WebView
 * does not load the page whose certificate failed.
 */
package zalverio.library.web;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
    final AdWebViewClient owner;
    final SslErrorHandler handler;

    SslCancelListener(AdWebViewClient owner, SslErrorHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        handler.cancel();
    }
}
