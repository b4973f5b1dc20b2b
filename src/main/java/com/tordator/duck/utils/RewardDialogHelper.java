/*
 * Builds and shows a reward dialog. The dialog is shown first, then a layout is inflated and
 * filled with the reward text and a list backed by the stages. Its confirm button is set to
 * dismiss the dialog, and the layout becomes the dialog's content.
 */
package com.tordator.duck.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ff.common.model.Stage;
import com.tordator.duck.R;
import com.tordator.duck.adapter.StageProgressAdapter;

import java.util.List;

public class RewardDialogHelper {

    /**
     * 显示奖励列表对话框，stages 为空时不显示
     **/
    public static AlertDialog showRewardsDialog(Context context, String reward, List<Stage> stages) {
        // A null list returns null and shows nothing, but an empty list still shows the dialog.
        if (stages == null)
            return null;
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        View inflate = View.inflate(context, R.layout.dialog_rewards, null);
        ((TextView) inflate.findViewById(R.id.reward_money_tv)).setText(reward);
        ((ListView) inflate.findViewById(R.id.lv)).setAdapter(new StageProgressAdapter(stages));
        inflate.findViewById(R.id.btn_confirm)
                .setOnClickListener(new DismissClickListener2(alertDialog));
        alertDialog.setContentView(inflate);
        return alertDialog;
    }
}
