/*
 * Shows the image the user chose for a screenshot item in its chosen-image view at preview size;
 * unlike the sample image, the path is passed without a URL prefix.
 */
package com.tordator.duck.cpl;

import com.ff.imgloader.ImageLoader;

class UploadedImageLoadTask implements Runnable {

    final CplFeedbackActivity.ScreenshotItem imageItem;
    UploadedImageLoadTask(CplFeedbackActivity.ScreenshotItem imageItem) {
        this.imageItem = imageItem;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadIcon(imageItem.screenshot.uploaded, imageItem.chosenImage, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
    }

}
