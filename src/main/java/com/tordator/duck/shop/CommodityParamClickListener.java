/*
 * Handles the exchange button on the detail screen: shows the input dialog when the commodity
 * needs a parameter, otherwise submits at once.
 */
package com.tordator.duck.shop;

import android.view.View;

class CommodityParamClickListener implements View.OnClickListener{
    final CommodityDetailActivity activity;
    final CommodityBean bean;
    CommodityParamClickListener(CommodityDetailActivity activity,CommodityBean bean){
        this.activity=activity;
        this.bean=bean;
    }

    @Override
    public void onClick(View v) {
        if(bean.neededParam()){
            activity.showNeededParamDialog(bean.needed_param_hint);
        }else{
            // A null parameter is passed through to the request's needed_param field.
            activity.presenter.exchange(null);
        }
    }
}
