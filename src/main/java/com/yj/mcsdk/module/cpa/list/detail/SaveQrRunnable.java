/*
 * Runs on the listener's worker thread, fetching a bitmap for the QR content through the owner
 * view and passing it to the static gallery save.
 */
package com.yj.mcsdk.module.cpa.list.detail;

class SaveQrRunnable implements Runnable {

    final QrLongClickListener source;
    SaveQrRunnable(QrLongClickListener qrLongClickListener) {
        this.source = qrLongClickListener;
    }

    @Override
    public void run() {
        CpaStepItemView.saveImageToGallery(source.owner.downloadBitmap(source.qrContent));
    }
}
