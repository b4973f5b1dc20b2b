/*
 * Load listener for PersonCenterAd requests; it binds the first delivered ad into the holder whose
 * layout loadAd already inflated. A null or empty list, or a failed load, leaves that layout
 * unfilled and reports nothing.
 */
package com.tordator.duck.gdt;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

final class PersonCenterLoadListener implements NativeADUnifiedListener {
  final Context context;
  final PersonCenterAd.PersonCenterViewHolder holder;

  PersonCenterLoadListener(Context context, PersonCenterAd.PersonCenterViewHolder holder) {
    this.context = context;
    this.holder = holder;
  }

  @Override
  public void onADLoaded(List<NativeUnifiedADData> adList) {
    if (adList == null || adList.size() <= 0) {
      return;
    }
    NativeUnifiedADData ad = adList.get(0);
    PersonCenterAd.bindAd(context, ad, holder);
  }

  @Override
  public void onNoAD(AdError error) {

  }
}
