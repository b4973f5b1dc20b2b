/*
 * Supplies rows for the invite report list, one per InviteReportFormItemBean. The activity hands
 * over a whole list through setItems, while addItems appends later pages for load-more. getView
 * reuses row views through an ItemHolder stored as the view tag.
 */
package com.tordator.duck.Invite_report_form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordator.duck.R;

import java.util.List;

public class InviteReportFormAdapter extends BaseAdapter {
    public List<InviteReportFormItemBean> items;

    /**
     * Appends each incoming bean not already in the list, in order, using contains, which compares
     * with equals. The bean class defines no equals, so only the very same object counts as
     * present. Returns true and redraws only when at least one bean was added, and
     * LoadMoreResultTask uses that to decide whether to advance pageIndex.
     */
    public synchronized boolean addItems(List<InviteReportFormItemBean> list) {
        boolean flag = false;
        for (int i = 0; i < list.size(); i++) {
            if (!items.contains(list.get(i))) {
                items.add(list.get(i));
                flag = true;
            }
        }
        if (flag) {
            notifyDataSetChanged();
        }
        return flag;

    }

    /**
     * Keeps the caller's list as is and does not redraw; callers call notifyDataSetChanged
     * themselves, and addItems later appends to this same list.
     */
    public void setItems(List list) {
        items = list;
    }

    @Override
    public int getCount() {
        // Items stay null until the first setItems, which is reported as zero rows.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public InviteReportFormItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        // A new row is inflated and findViews stores its holder as the tag; a recycled row already
        // carries that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.invite_report_form_list_item_lay, parent, false);
            holder = new ItemHolder();
            holder.findViews(convertView);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        InviteReportFormItemBean bean = getItem(position);
        holder.bindData(bean);
        return convertView;
    }


    public static class ItemHolder {
        InviteReportFormItemBean bean;

        TextView dateView;
        TextView peopleView;
        TextView totalRewardView;
        TextView averageView;
        TextView totalRewardDetailView;

        public void findViews(View root) {
            dateView = (TextView) root.findViewById(R.id.tv_date);
            peopleView = (TextView) root.findViewById(R.id.tv_people);
            totalRewardView = (TextView) root.findViewById(R.id.tv_total_reward);
            totalRewardDetailView = (TextView) root.findViewById(R.id.tv_total_reward_detail);
            averageView = (TextView) root.findViewById(R.id.tv_average);

            root.setTag(this);
        }

        public void bindData(InviteReportFormItemBean bean) {
            this.bean = bean;
            dateView.setText(bean.date);
            peopleView.setText(bean.people);
            totalRewardView.setText(bean.totalReward);
            averageView.setText(bean.average);
            // The detail line is hidden when it is empty, so a recycled row does not keep the
            // previous bean's detail text.
            if (bean.haveTotalRewardDetail()) {
                totalRewardDetailView.setVisibility(View.VISIBLE);
                totalRewardDetailView.setText(bean.totalRewardDetail);
            } else {
                totalRewardDetailView.setVisibility(View.GONE);
            }
        }
    }
}
