/*
 * Forwards the WebView's file-input requests to a FileChooserCallback, so the hosting activity
 * decides how the file is picked; the callback's return value goes straight back to the WebView.
 */
package com.ff.common.customer_service;

import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserChromeClient extends WebChromeClient {
    private FileChooserCallback listener;
    public FileChooserChromeClient(FileChooserCallback listener) {
        this.listener = listener;
   }
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams){
        Log.i("---1","111");
        return listener.showFileChooser(webView, filePathCallback, fileChooserParams);
    }
    /**
     * Returning true commits the implementer to answering filePathCallback later, with null if
     * nothing is picked.
     */
    public interface FileChooserCallback {
        boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                            WebChromeClient.FileChooserParams fileChooserParams);
    }
}
