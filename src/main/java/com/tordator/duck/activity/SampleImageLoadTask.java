/*
 * Loads a task's sample picture into the holder's sample image view, through the shared
 * ImageLoader at preview size, whenever this Runnable is run.
 */
package com.tordator.duck.activity;

import com.ff.imgloader.ImageLoader;

class SampleImageLoadTask implements Runnable {
    final UploadScreenshotActivity.ScreenshotItemHolder holder;

    SampleImageLoadTask(UploadScreenshotActivity.ScreenshotItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ImageLoader instance = ImageLoader.getInstance();
        String prefixedUrl = ImageLoader.getPrefixedUrl(holder.bean.sample);
        instance.loadIcon(prefixedUrl, holder.sampleImage, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
    }
}
