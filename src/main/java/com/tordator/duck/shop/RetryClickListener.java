/*
 * Retry button on the result screen: shows loading again and refetches the order result.
 */
package com.tordator.duck.shop;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
    final CommodityExchangeResultActivity activity;
    RetryClickListener(CommodityExchangeResultActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.loadResult();
    }
}
