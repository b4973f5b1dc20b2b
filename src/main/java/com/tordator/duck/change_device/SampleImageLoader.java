/*
 * Runnable that loads a screenshot item's sample image into the item's sample view at the preview
 * size in both directions, after adding the loader's URL prefix.
 */
package com.tordator.duck.change_device;

import com.ff.imgloader.ImageLoader;

class SampleImageLoader implements Runnable {
    final ChangeDeviceActivity.ScreenshotItem item;

    SampleImageLoader(ChangeDeviceActivity.ScreenshotItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadIcon(
                ImageLoader.getPrefixedUrl(item.sample.sample),
                item.sampleImage,
                ImageLoader.PREVIEWPICSIZE,
                ImageLoader.PREVIEWPICSIZE,
                false
        );
    }
}
