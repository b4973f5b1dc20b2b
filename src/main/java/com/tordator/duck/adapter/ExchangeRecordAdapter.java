/*
 * Feeds a ListView with exchange records from a list that callers replace through setExchanges.
 * getView inflates a row once, caches its views in an ExchangeViewHolder stored as the row's tag,
 * and refills every field from the ExchangeBean at that position. The status text picks the status
 * color and decides whether the fail-reason and approximate-time lines show. Rows are recycled, so
 * each branch sets those views explicitly.
 */
package com.tordator.duck.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.model.ExchangeBean;

import java.util.List;

public class ExchangeRecordAdapter extends BaseAdapter {

    /**
     * A null list makes the adapter report zero rows.
     */
    public List<ExchangeBean> exchanges;

    /**
     * Takes a raw List, so elements are cast to ExchangeBean only when a row is read. The refresh
     * call makes the ListView rebuild its visible rows from the new list.
     */
    public void setExchanges(List exchanges) {
        this.exchanges = exchanges;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return exchanges == null ? 0 : exchanges.size();
    }

    @Override
    public ExchangeBean getItem(int position) {
        return exchanges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangeViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.withdraw_record_list_item_lay, null);
            holder = new ExchangeViewHolder();
            holder.bindViews(convertView);
        } else {
            // The tag holds the holder that bindViews set when the row was first inflated.
            holder = (ExchangeViewHolder) convertView.getTag();
        }

        ExchangeBean exchange = getItem(position);
        holder.exchange = exchange;

        holder.amountView.setText(exchange.cost);
        holder.titleView.setText(exchange.title);
        holder.timeView.setText(exchange.create_time);
        holder.statusView.setText(exchange.status);
        // Hidden first so a recycled row that showed a time does not keep it. Only the
        // under-review branch can show it again.
        holder.approximateTimeView.setVisibility(View.GONE);

        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(exchange.iv_icon), holder.iconView, ImageLoader.PREVIEWPICSIZE,
                ImageLoader.PREVIEWPICSIZE, false);

        // Calling equals on the literal tolerates a null status. A null, or any status other than
        // the two literals, falls to the gray else branch.
        if ("提现失败".equals(exchange.status)) {
            holder.failReasonView.setVisibility(View.VISIBLE);
            holder.failReasonView.setText("失败原因：" + exchange.remsg);

            holder.statusView.setTextColor(Color.parseColor("#f9a61a"));
        } else if ("审核中".equals(exchange.status)){
            holder.failReasonView.setVisibility(View.GONE);

            holder.statusView.setTextColor(Color.parseColor("#2bc6b6"));
            // Shown only when the text is non-empty; otherwise it stays GONE from the reset above.
            if (!CommonUtil.isEmpty(exchange.approximate_time)) {
                holder.approximateTimeView.setVisibility(View.VISIBLE);
                holder.approximateTimeView.setText(exchange.approximate_time);
            }
        } else {
            holder.failReasonView.setVisibility(View.GONE);
            holder.statusView.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }

    public static class ExchangeViewHolder {
        ExchangeBean exchange;
        ImageView iconView;
        TextView amountView;
        TextView timeView;
        TextView titleView;
        TextView statusView;
        TextView failReasonView;
        TextView approximateTimeView;

        /**
         * setTag(this) is what lets getView recover this holder from a recycled view.
         */
        public void bindViews(View root) {
            amountView = (TextView) root.findViewById(R.id.tv_amount);
            timeView = (TextView) root.findViewById(R.id.tv_time);
            titleView = (TextView) root.findViewById(R.id.tv_title);
            statusView = (TextView) root.findViewById(R.id.tv_status);
            failReasonView = (TextView) root.findViewById(R.id.tv_failed_reason);
            approximateTimeView = (TextView) root.findViewById(R.id.tv_approximate_time);
            iconView = (ImageView) root.findViewById(R.id.iv_icon);
            root.setTag(this);
        }
    }
}
