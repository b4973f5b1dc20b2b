/*
 * Runnable that calls reloadPage on the given MyWebview, so that a reload can be posted.
 */
package com.tordator.duck.activity;

class MyWebviewReloadTask implements Runnable {
    final MyWebview webview;

    MyWebviewReloadTask(MyWebview webview) {
        this.webview = webview;
    }

    @Override
    public void run() {
        webview.reloadPage();
    }
}
