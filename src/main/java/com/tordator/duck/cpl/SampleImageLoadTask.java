/*
 * Loads a screenshot item's sample image from its server path, made absolute with getPrefixedUrl,
 * into the item's sample view at preview size.
 */
package com.tordator.duck.cpl;

import com.ff.imgloader.ImageLoader;

class SampleImageLoadTask implements Runnable {

    final CplFeedbackActivity.ScreenshotItem imageItem;
    SampleImageLoadTask(CplFeedbackActivity.ScreenshotItem imageItem) {
        this.imageItem = imageItem;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(imageItem.screenshot.sample), imageItem.sampleImage, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
    }

}
