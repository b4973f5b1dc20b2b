/*
 * Lists income detail records and supports appending batches without duplicates. setItems installs
 * the backing list without refreshing. addUniqueItems then appends into that same list, skipping
 * entries it already contains by equals, and refreshes only when something was added. getView
 * binds date, title, price and status text through an IncomeViewHolder kept in the row tag.
 */
package com.tordator.duck.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordator.duck.R;
import com.tordator.duck.model.IGetDetailBean;

import java.util.List;

public class IncomeRecordAdapter extends BaseAdapter {

    public List<IGetDetailBean> items;

    /**
     * Needs setItems to have installed a modifiable list. Each incoming item is checked against
     * the growing list, so repeats within one batch are also dropped. For example, [A,B] plus
     * [B,C,C] becomes [A,B,C] and returns true; an all-duplicate batch returns false with no
     * refresh. The method locks on the adapter.
     */
    public synchronized boolean addUniqueItems(List<IGetDetailBean> items) {
        boolean modified = false;
        for (int i = 0; i < items.size(); i++) {
            if (!this.items.contains(items.get(i))) {
                this.items.add(items.get(i));
                modified = true;
            }
        }
        if (modified) {
            notifyDataSetChanged();
        }
        return modified;
    }

    /**
     * No refresh here; the view updates on the next notify, such as one from addUniqueItems.
     */
    public void setItems(List flows) {
        this.items = flows;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public IGetDetailBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IncomeViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.screenshot_red_package_income_item_lay, null);
            holder = new IncomeViewHolder();
            holder.bindViews(convertView);
        } else {
            holder = (IncomeViewHolder) convertView.getTag();
        }

        IGetDetailBean item = getItem(position);
        holder.income = item;
        holder.dateView.setText(item.cpdate);
        holder.titleView.setText(item.title);
        holder.rewardView.setText(item.price);
        holder.statusView.setText(item.status);
        return convertView;
    }

    public static class IncomeViewHolder {
        IGetDetailBean income;
        TextView titleView;
        TextView dateView;
        TextView statusView;
        TextView rewardView;

        public void bindViews(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            rewardView = (TextView) view.findViewById(R.id.tv_reward);
            view.setTag(this);
        }
    }
}
