/*
 * Runnable that opens a non-http URL intercepted by AdWebViewClient. A tel: link starts the dialer
 * as a new task. Any other URL goes to AppClickTracker.openUrl, together with the page URL stored
 * on the client. Nothing happens once the client's context has been released, and a launch failure
 * is only logged.
 */
package zalverio.library.web;

import zalverio.library.core.AppClickTracker;

import android.content.Intent;
import android.net.Uri;

class UrlOpenTask implements Runnable {
    final AdWebViewClient owner;
    final String url;

    UrlOpenTask(AdWebViewClient owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        if (owner.context != null) {
            try {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    owner.context.startActivity(intent);
                } else {
                    AppClickTracker.getInstance().openUrl(owner.context, this.url, owner.url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
