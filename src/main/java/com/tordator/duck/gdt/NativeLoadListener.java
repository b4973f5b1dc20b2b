/*
 * Receives the result of a request started by SelfRenderAd.loadAd. On success it inflates the ad
 * layout into the captured container and binds the first ad of the list. On failure it logs the
 * slot id with the error.
 */
package com.tordator.duck.gdt;

import android.content.Context;

import com.ff.common.DebugLogger;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;

final class NativeLoadListener implements NativeADUnifiedListener {
  final Context context;
  final NativeAdContainer container;
  final String slotId;

  NativeLoadListener(Context context, NativeAdContainer container, String slotId) {
    this.context = context;
    this.container = container;
    this.slotId = slotId;
  }

  @Override
  public void onADLoaded(List<NativeUnifiedADData> adList) {
    // A null or empty list returns before anything is inflated, so the container is left as it
    // was.
    if (adList == null || adList.size() <= 0) {
      return;
    }
    NativeUnifiedADData ad = adList.get(0);
    SelfRenderAd.SelfRenderViewHolder holder = new SelfRenderAd.SelfRenderViewHolder(context, container);
    SelfRenderAd.bindAd(context, ad, holder);

  }

  @Override
  public void onNoAD(AdError error) {
    // The error code and message are joined with no separator between them.
    DebugLogger.logInfo(slotId + " " + error.getErrorCode() + error.getErrorMsg());

  }
}
