/*
 * Runnable that loads a screenshot item's uploaded image into its chosen-image view at the preview
 * size. Unlike the sample loader, it uses the stored URL without adding a prefix.
 */
package com.tordator.duck.change_device;

import com.ff.imgloader.ImageLoader;

class UploadedImageLoader implements Runnable {
    final ChangeDeviceActivity.ScreenshotItem item;

    UploadedImageLoader(ChangeDeviceActivity.ScreenshotItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadIcon(
                item.sample.uploaded,
                item.chosenImage,
                ImageLoader.PREVIEWPICSIZE,
                ImageLoader.PREVIEWPICSIZE,
                false
        );
    }
}
