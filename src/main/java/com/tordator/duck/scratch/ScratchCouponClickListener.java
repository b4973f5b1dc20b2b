/*
 * Handles the claim click on a scratch result. A positive coupon_ssl opens the lottery screen.
 * Otherwise, when the result carries task info, it shows a toast and launches the ad task with a
 * ScratchTaskIdCallback chained back to this listener, then reports click events. With neither
 * condition met the click does nothing.
 */
package com.tordator.duck.scratch;

import android.view.View;

import com.ff.common.ToastUtils;
import com.ff.common.http.EventReporter;
import com.tordator.duck.gold_box.GoldBoxTaskClickListener;
import com.tordator.duck.sslLottery.SslLotteryActivity;

import java.util.HashMap;

class ScratchCouponClickListener implements View.OnClickListener {
    final ScratchDetailActivity activity;
    final ScratchResultBean bean;

    ScratchCouponClickListener(ScratchDetailActivity scratchDetailActivity, ScratchResultBean scratchResultBean) {
        activity = scratchDetailActivity;
        bean = scratchResultBean;
    }

    @Override
    public void onClick(View v) {
        if (bean.coupon_ssl > 0) {
            SslLotteryActivity.start(activity);
        } else if (bean.taskInfo != null) {
            ToastUtils.showLong("奖励正在入账    先观看段视频放松下吧");
            GoldBoxTaskClickListener.launchAdTask(activity, this.bean.taskInfo, new ScratchTaskIdCallback(this));

            // Two separate event maps are reported under the same "scratch" key. The second one is
            // sent only when winAll() holds.
            HashMap<String, String> events = new HashMap<>();
            events.put("type", "click 奖励弹框 领取金币 ");
            EventReporter.report("scratch", events);
            if (this.bean.winAll()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "click win 6");
                EventReporter.report("scratch", map);
            }
        }
    }
}
