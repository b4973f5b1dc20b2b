/*
 * Logs a banner click on the exchange-success screen as an analytics event.
 */
package com.tordator.duck.gold_box;

import com.ff.common.http.EventReporter;
import com.tordator.duck.model.ShopBannerBean;
import com.tordator.duck.shopbanner.ShopBannerClickListener;

import java.util.HashMap;

class ClickBannerListener implements ShopBannerClickListener.BannerClickCallback {
    final ExchangeSuccessActivity activity;

    ClickBannerListener(ExchangeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClicked(ShopBannerBean banner) {
        HashMap<String, String> info = new HashMap<>();
        // The type is "click" plus the banner type, so type 2 gives "click2"; ShowBannerListener
        // uses the same event name with a "show" prefix.
        info.put("type", "click" + banner.type);
        EventReporter.report("gold_exchange_success_banner", info);
    }
}
