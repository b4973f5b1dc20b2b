/*
 * Callback that receives .apk URLs intercepted by the web client, together with the deep-link
 * flag.
 */
package zalverio.library.web;

public interface DownloadCheckListener {
    void checkStartDownload(String apkUrl, boolean isDeepLink);
}
