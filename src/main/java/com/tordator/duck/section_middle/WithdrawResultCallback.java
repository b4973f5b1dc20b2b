/*
 * Runs after the spin ends: it closes the lottery dialog and opens a dimmed prize dialog that
 * shows the reward from the claim result kept in resultObj.
 */
package com.tordator.duck.section_middle;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ff.common.http.AdListenerAdapter;
import com.tordator.duck.R;

import org.json.JSONObject;

class WithdrawResultCallback extends AdListenerAdapter {
    final WithdrawCallback parent;
    final WithdrawLotteryResultBean resultObj;

    WithdrawResultCallback(WithdrawCallback withdrawCallback, WithdrawLotteryResultBean resultObj) {
        this.parent = withdrawCallback;
        this.resultObj = resultObj;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The response argument is not read; DismissCallbackRunnable passes null here, so the
        // reward comes from resultObj.
        parent.parent.dialog.dismiss();
        AlertDialog prizeDialog = new AlertDialog.Builder(parent.parent.parent.activity).create();
        // Shown before the window attributes and content are set, for the same reason as in
        // SudokuLotteryClickListener.
        prizeDialog.show();
        WindowManager.LayoutParams params = prizeDialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        prizeDialog.getWindow().setAttributes(params);
        View prizeView = View.inflate(parent.parent.parent.activity, R.layout.withdraw_lottery_result_dialog_transfer_out_to_wx_activity, null);
        TextView rewardText = (TextView) prizeView.findViewById(R.id.tv_reward);
        rewardText.setText(resultObj.reward);
        prizeView.findViewById(R.id.btn).setOnClickListener(new CancelDismissListener(this, prizeDialog));
        prizeDialog.setContentView(prizeView);
    }
}
