/*
 * Logs a banner display on the exchange-success screen, although it arrives through
 * onBannerClicked.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.EventReporter;
import com.tordator.duck.model.ShopBannerBean;
import com.tordator.duck.shopbanner.ShopBannerClickListener;

import java.util.HashMap;

class ShowBannerListener implements ShopBannerClickListener.BannerClickCallback {
    final ExchangeSuccessActivity activity;

    ShowBannerListener(ExchangeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClicked(ShopBannerBean banner) {
        HashMap<String, String> info = new HashMap<>();
        // The type is "show" plus the banner type, so type 3 gives "show3"; it shares the event
        // name with ClickBannerListener's "click" events.
        info.put("type", "show" + banner.type);
        EventReporter.report("gold_exchange_success_banner", info);
    }
}
