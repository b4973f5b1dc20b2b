/*
 * Shows a reward dialog and handles the reward claim, driven by the shared static modelBean.
 * showFinishDialog builds a custom AlertDialog when style is 0 and uses the ad reward dialog
 * otherwise, then stores the show time in default SharedPreferences and reports a show event. A
 * click on either dialog's claim control reaches claimReward. That method sends the report request
 * for modelBean.id with a RewardHttpCallback and reports a click event, and the callback later
 * opens GoldBoxActivity.
 */
package com.tordator.duck.activity_finish_dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.host.HostHolder;
import com.ff.common.http.EventReporter;
import com.tordator.duck.R;
import com.tordator.duck.customerview.AdDialogs;
import com.tordator.duck.gold_box.GoldBoxRequests;

import java.util.HashMap;

public class FinishDialogHelper {

    /**
     * Shared state that every method below reads without a null check, so it must be assigned
     * before showFinishDialog or claimReward runs.
     */
    public static ActivityFinishDialogModelBean modelBean;

    static void claimReward(Context context) {
        GoldBoxRequests.requestReport(modelBean.id, new RewardHttpCallback(context));
        HashMap<String, String> map = new HashMap<>();
        // The event type joins the action with the style: style 0 gives "click0" and style 2 gives
        // "click2". showFinishDialog builds "show0", "show2" and so on the same way.
        map.put("type", "click" + modelBean.style);
        EventReporter.report("task_manager_activity_to_gold_box_dialog", map);
    }

    public static void showFinishDialog(final Activity activity) {
        if (modelBean.style == 0) {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.show();

            View contentView = View.inflate(activity, R.layout.activity_finish_dialog1, null);
            ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
            TextView tv_reward = (TextView) contentView.findViewById(R.id.tv_reward);
            // The reward text from the model is appended to a fixed prefix.
            tv_reward.setText("咣当～送你" + modelBean.reward);
            iv_close.setOnClickListener(new DismissDialogListener(dialog));

            ImageView iv_icon = (ImageView) contentView.findViewById(R.id.iv_icon);
            iv_icon.setOnClickListener(new DismissAndClaimListener(activity, dialog));
            dialog.setContentView(contentView);
        } else {
            AdDialogs.showRewardDialog(activity, modelBean.reward, new ClaimRewardListener(activity));
        }
        // Runs for both styles and stores the current time in epoch milliseconds under this key.
        PreferenceManager.getDefaultSharedPreferences(HostHolder.getHost().getContext()).edit()
                .putLong("last_time_activity_finish_dialog_show", System.currentTimeMillis())
                .apply();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "show" + modelBean.style);
        EventReporter.report("task_manager_activity_to_gold_box_dialog", map);
    }

    public static boolean isFinishDialogEnabled() {
        return false;
    }
}
