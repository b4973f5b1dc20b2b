package com.yj.mcsdk.module.cpa.list.detail;

import android.view.View;

class QrLongClickListener implements View.OnLongClickListener {

    final String qrContent;
    final CpaStepItemView owner;
    QrLongClickListener(CpaStepItemView cpaStepItemView, String str) {
        this.owner = cpaStepItemView;
        this.qrContent = str;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long click unconsumed.
        new Thread(new SaveQrRunnable(this)).start();
        return false;
    }
}
