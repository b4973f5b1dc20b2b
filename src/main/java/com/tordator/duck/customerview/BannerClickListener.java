/*
 * Per-banner click handler that the banner pager adapter creates; a click passes the clicked
 * view's context to the entry bean's launch method.
 */
package com.tordator.duck.customerview;

import android.view.View;

import com.tordator.duck.model.HomeEntryBean;

class BannerClickListener implements View.OnClickListener {

    final BannerView.BannerPagerAdapter adapter;
    final HomeEntryBean bean;

    BannerClickListener(BannerView.BannerPagerAdapter adapter, HomeEntryBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        bean.launch(v.getContext());
    }
}
