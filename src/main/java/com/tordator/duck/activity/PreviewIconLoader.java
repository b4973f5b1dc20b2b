/*
 * Runnable that asks the ImageLoader singleton to load the holder bean's uploaded image into
 * chosenImage as a square at PREVIEWPICSIZE, passing false as the last flag.
 */
package com.tordator.duck.activity;

import com.ff.imgloader.ImageLoader;

class PreviewIconLoader implements Runnable {

  final UploadScreenshotActivity.ScreenshotItemHolder holder;

  PreviewIconLoader(UploadScreenshotActivity.ScreenshotItemHolder holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    ImageLoader.getInstance().loadIcon(
        holder.bean.uploaded,
        holder.chosenImage, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);
  }
}
