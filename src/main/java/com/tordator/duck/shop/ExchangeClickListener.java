/*
 * Confirm handler for the needed-parameter dialog: reads the typed text and submits it as the
 * exchange parameter.
 */
package com.tordator.duck.shop;

import android.view.View;
import android.widget.EditText;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;

class ExchangeClickListener implements View.OnClickListener{
    final CommodityDetailActivity activity;
    final EditText input;
    final String hint;
    ExchangeClickListener(CommodityDetailActivity activity,EditText input,String hint){
        this.activity=activity;
        this.input=input;
        this.hint=hint;
    }
    @Override
    public void onClick(View v) {
        String neededParam = input.getText().toString();
        // Empty input stops here: it shows the hint as a toast, sends no request, and nothing here
        // closes the dialog.
        if (CommonUtil.isEmpty(neededParam)) {
            ToastUtils.showLong(hint);
            return;
        }
        activity.presenter.exchange(neededParam);
    }
}
