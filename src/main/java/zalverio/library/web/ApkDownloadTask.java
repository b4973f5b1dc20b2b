/*
 * Runnable posted by AdWebViewClient that hands an intercepted .apk URL to the client's current
 * download listener. If no listener is set when it runs, it does nothing.
 */
package zalverio.library.web;

class ApkDownloadTask implements Runnable {
    final AdWebViewClient owner;
    final String url;
    final boolean isDeepLink;

    ApkDownloadTask(AdWebViewClient owner, String url, boolean isDeepLink) {
        this.owner = owner;
        this.url = url;
        this.isDeepLink = isDeepLink;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.checkStartDownload(url, isDeepLink);
        }
    }
}
