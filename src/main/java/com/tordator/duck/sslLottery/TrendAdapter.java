/*
 * ListView adapter over the activity's trendList field, which is read afresh on each call rather
 * than copied; item views are reused through SslLotteryTrendActivity.ViewHolder.
 */
package com.tordator.duck.sslLottery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tordator.duck.R;

class TrendAdapter extends BaseAdapter {

    final SslLotteryTrendActivity activity;

    TrendAdapter(SslLotteryTrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no row is requested until trendList is set.
        return activity.trendList == null ? 0 : activity.trendList.size();
    }

    @Override
    public SslLotteryBean getItem(int position) {
        return activity.trendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so the ids shift whenever rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SslLotteryTrendActivity.ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.ssl_lottery_trend_item, null);
            holder = new SslLotteryTrendActivity.ViewHolder();
            holder.bindViews(convertView);
        } else {
            // The cast holds only if the recycled view's tag was set to a holder when the view was
            // first inflated.
            holder = (SslLotteryTrendActivity.ViewHolder) convertView.getTag();
        }
        SslLotteryBean data = getItem(position);
        holder.bind(data);
        return convertView;
    }
}
