/*
 * Opens the detail screen for the row's commodity, passing its id and the adapter's shared
 * balance.
 */
package com.tordator.duck.shop;

import android.view.View;

class CommodityItemClickListener implements View.OnClickListener{
    final CommodityAdapter.CommodityViewHolder holder;
    final CommodityBean commodity;
    CommodityItemClickListener(CommodityAdapter.CommodityViewHolder holder,CommodityBean commodity){
        this.holder=holder;
        this.commodity=commodity;
    }

    @Override
    public void onClick(View v) {
        // Balance is read at click time, so it reflects the latest setBalance even for a row bound
        // earlier.
        CommodityDetailActivity.start(v.getContext(), commodity.id, CommodityAdapter.balance);
    }
}
