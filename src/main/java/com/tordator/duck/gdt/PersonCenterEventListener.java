/*
 * Event listener for a person-center ad. Only the status-change callback acts, refreshing the
 * action button through PersonCenterAd.updateActionText so the label follows download and install
 * state. Exposure, click and error callbacks do nothing.
 */
package com.tordator.duck.gdt;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

final class PersonCenterEventListener implements NativeADEventListener {
  final PersonCenterAd.PersonCenterViewHolder holder;
  final NativeUnifiedADData data;

  PersonCenterEventListener(PersonCenterAd.PersonCenterViewHolder holder, NativeUnifiedADData data) {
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
    PersonCenterAd.updateActionText(holder.actionButton, data);
  }
}
