/*
 * On a long press, runs SaveQrRunnable on a new thread so the bitmap work stays off the UI thread.
 * Returning false leaves the long click unconsumed.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.view.View;

class QrLongClickListener implements View.OnLongClickListener {

    final String qrContent;
    final CpaStepItemView owner;
    QrLongClickListener(CpaStepItemView cpaStepItemView, String qrContent) {
        this.owner = cpaStepItemView;
        this.qrContent = qrContent;
    }

    @Override
    public boolean onLongClick(View view) {
        new Thread(new SaveQrRunnable(this)).start();
        return false;
    }
}
