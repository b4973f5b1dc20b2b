/*
 * Once posted to the host handler, publishes to Qzone using the QzoneQRCodeShareThread's activity
 * and listener with that thread's bundle. Any exception is printed and not rethrown.
 */
package com.tordator.duck.social_lib.wxutils;

import android.os.Bundle;

class QzoneQRCodePublishRunnable implements Runnable {
    final QzoneQRCodeShareThread thread;
    final Bundle bundle;

    QzoneQRCodePublishRunnable(QzoneQRCodeShareThread thread, Bundle bundle){
        this.thread = thread;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            TencentUtil.getTencentInstance(thread.activity).publishToQzone(thread.activity, bundle, thread.listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
