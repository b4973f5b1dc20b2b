/*
 * Routes a tap on a lottery row by the period's state. Ongoing periods open the engage screen and
 * finished ones the detail screen. Not-yet-started ones go through the calendar permissions toward
 * a reminder, and any other state does nothing.
 */
package com.tordator.duck.sslLottery;

import android.Manifest;
import android.view.View;

import com.ff.common.host.HostHolder;
import com.ff.common.permission.PermissionUtils;

class LotteryItemClickListener implements View.OnClickListener {

    final LotteryViewHolder holder;
    final SslLotteryBean bean;

    LotteryItemClickListener(LotteryViewHolder holder, SslLotteryBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (bean.isOngoingType()) {
            SslLotteryEngageActivity.start(bean.id, holder.itemView.getContext(), holder.viewer.isSenior());
        } else if (bean.isNotStartType()) {
            // 未开始的期次需要日历读写权限
            if (PermissionUtils.hasPermission(holder.activity, Manifest.permission.WRITE_CALENDAR)
                    && PermissionUtils.hasPermission(holder.activity, Manifest.permission.READ_CALENDAR)) {
                // With both permissions held, the reminder check runs on the host executor rather
                // than the click thread. Otherwise the permission request's callback takes over.
                HostHolder.getHost().getExecutor().execute(new ReminderCheckRunnable(this));
            } else {
                holder.activity.requestPermissions(new ReminderRequestCallback(this));
            }
        } else if (bean.isOverType()) {
            SslLotteryDetailActivity.start(bean.id, holder.itemView.getContext(), holder.viewer.isSenior());
        }
    }
}
