/*
 * Shows the draw result once the grid animation finishes. The dialog cannot be cancelled and shows
 * the reward amount. Its button closes both the dialog and the activity.
 */
package com.tordator.duck.withdraw_lottery;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.R;

import org.json.JSONObject;

class ResultDialogCallback extends AdListenerAdapter {
    @Override
    public void onResponse(JSONObject jsonobject) {
        AlertDialog alertdialog = (new android.app.AlertDialog.Builder(parent.owner.activity)).create();
        // show() runs AlertDialog's onCreate, which installs the dialog's own layout.
        // setContentView is therefore called afterward, so the custom view replaces that layout
        // and is kept.
        alertdialog.show();
        alertdialog.setCancelable(false);
        alertdialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(parent.owner.activity, R.layout.withdraw_lottery_result_dialog, null);
        ((TextView) view.findViewById(R.id.tv_reward)).setText((new StringBuilder()).append(result.reward).append("元").toString());
        view.findViewById(R.id.btn).setOnClickListener(new ResultDialogClickListener(this, alertdialog));
        alertdialog.setContentView(view);
    }

    final DrawCallback parent;
    final WithdrawLotteryResultBean result;

    ResultDialogCallback(DrawCallback drawcallback, WithdrawLotteryResultBean withdrawlotteryresultbean) {
        parent = drawcallback;
        result = withdrawlotteryresultbean;
    }
}
