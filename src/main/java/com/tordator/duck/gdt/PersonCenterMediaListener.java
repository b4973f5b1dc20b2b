/*
 * Video listener used when a person-center video ad binds its media view. All callbacks are empty,
 * so load, playback, completion, click and error events are dropped.
 */
package com.tordator.duck.gdt;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

final class PersonCenterMediaListener implements NativeADMediaListener {
  @Override
  public void onVideoInit() {

  }

  @Override
  public void onVideoLoading() {

  }

  @Override
  public void onVideoReady() {

  }

  @Override
  public void onVideoLoaded(int videoDuration) {

  }

  @Override
  public void onVideoStart() {

  }

  @Override
  public void onVideoPause() {

  }

  @Override
  public void onVideoResume() {

  }

  @Override
  public void onVideoCompleted() {

  }

  @Override
  public void onVideoError(AdError error) {

  }

  @Override
  public void onVideoStop() {

  }

  @Override
  public void onVideoClicked() {

  }
}
