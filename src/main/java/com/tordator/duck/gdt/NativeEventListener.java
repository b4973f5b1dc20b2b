/*
 * Event listener for one bound self-render ad. Only the status-change callback acts: it rewrites
 * the holder's action button from the ad's current app status, such as download progress.
 * Exposure, click and error events are ignored.
 */
package com.tordator.duck.gdt;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

final class NativeEventListener implements NativeADEventListener {
  final SelfRenderAd.SelfRenderViewHolder holder;
  final NativeUnifiedADData data;

  NativeEventListener(SelfRenderAd.SelfRenderViewHolder holder, NativeUnifiedADData data) {
    this.holder = holder;
    this.data = data;
  }

  @Override
  public void onADExposed() {

  }

  @Override
  public void onADClicked() {

  }

  @Override
  public void onADError(AdError adError) {

  }

  @Override
  public void onADStatusChanged() {
    SelfRenderAd.updateActionText(holder.actionButton, data);
  }
}
