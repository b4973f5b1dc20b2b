/*
 * Lists invite income records, one IGetDetailBean per row. getView shortens long titles and picks
 * a source icon from bean.source. From bean.status it shows either the income amount with an
 * optional pending reward or a colored remark. The type given at construction is applied last
 * through applyType, and addItems appends further pages without duplicates.
 */
package com.tordator.duck.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.IGetDetailBean;

import java.util.List;

public class InviteIncomeDetailAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so that addItems works before any setItems; setItems can still
     * replace it, and a null list is shown as zero rows.
     */
    public List<IGetDetailBean> items = new java.util.ArrayList<>();
    String type;

    public InviteIncomeDetailAdapter(String string) {
        type = string;
    }

    /**
     * Only the "invite" type does anything: it sets the full title again, replacing the shortened
     * title that getView set just before.
     */
    private void applyType(ViewHolder holder, String type) {
        if ("invite".equals(type)) {
            holder.titleView.setText(holder.bean.title);
        }
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public IGetDetailBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.invite_income_detail_list_item_lay, null);
            holder = new ViewHolder();
            holder.findViews(convertView);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        IGetDetailBean bean = getItem(position);
        holder.bean = bean;
        // A title longer than 15 characters is cut to its first 14 plus "...". A 20-character
        // title shows 14 characters and the ellipsis, while a 15-character title is shown whole.
        if (bean.title.length() > 15) {
            String temp = bean.title.substring(0, 14);
            holder.titleView.setText(temp + "...");
        } else {
            holder.titleView.setText(bean.title);
        }

        holder.dateView.setText(bean.cpdate);

        // Source "1" and "2" each pick their own icon; any other value, null included, hides the
        // icon.
        if ("1".equals(bean.source)) {
            holder.sourceIconView.setVisibility(View.VISIBLE);
            holder.sourceIconView.setImageResource(R.mipmap.invite_left_android);
        } else if ("2".equals(bean.source)) {
            holder.sourceIconView.setVisibility(View.VISIBLE);
            holder.sourceIconView.setImageResource(R.mipmap.invite_left_ios);
        } else {
            holder.sourceIconView.setVisibility(View.GONE);
        }

        // Status "3" shows the income block with the price and hides the remark; "1" shows the
        // remark in orange and "2" in gray; any other status hides both.
        if ("3".equals(bean.status)) {
            holder.incomeLayout.setVisibility(View.VISIBLE);
            holder.remarkView.setVisibility(View.GONE);
            holder.incomeView.setText(bean.price);
            // The pending reward line appears only when its text is not empty, so a recycled row
            // does not keep an old value.
            if (CommonUtil.isEmpty(bean.pending_rewards)) {
                holder.pendingRewardView.setVisibility(View.GONE);
            } else {
                holder.pendingRewardView.setVisibility(View.VISIBLE);
                holder.pendingRewardView.setText(bean.pending_rewards);
            }
        } else if ("1".equals(bean.status)) {
            holder.incomeLayout.setVisibility(View.GONE);
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.remarkView.setText(bean.remark);
            holder.remarkView.setTextColor(MyApp.getInstance().getResources().getColor(R.color.public_orange));
        } else if ("2".equals(bean.status)) {
            holder.incomeLayout.setVisibility(View.GONE);
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.remarkView.setText(bean.remark);
            holder.remarkView.setTextColor(MyApp.getInstance().getResources().getColor(R.color.public_gray));
        } else {
            holder.incomeLayout.setVisibility(View.GONE);
            holder.remarkView.setVisibility(View.GONE);
        }
        // Runs after the title was set, so in "invite" mode the full title replaces the shortened
        // one.
        applyType(holder, type);

        return convertView;
    }

    /**
     * Appends, in order, only the beans not already present by equals. It redraws only when
     * something changed and returns whether anything was added.
     */
    public synchronized boolean addItems(List<IGetDetailBean> getDetailBeans) {
        boolean changed = false;
        for (int j = 0; j < getDetailBeans.size(); j++) {
            if (!items.contains(getDetailBeans.get(j))) {
                items.add(getDetailBeans.get(j));
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }

        return changed;
    }

    public static class ViewHolder {
        IGetDetailBean bean;
        TextView titleView;
        TextView dateView;
        TextView incomeView;
        TextView remarkView;
        TextView pendingRewardView;
        ImageView sourceIconView;
        View incomeLayout;

        public void findViews(View root) {
            titleView = (TextView) root.findViewById(R.id.be_mobile_tv);
            dateView = (TextView) root.findViewById(R.id.date_tv);
            incomeView = (TextView) root.findViewById(R.id.income_tv);
            pendingRewardView = (TextView) root.findViewById(R.id.tv_pending_reward);
            remarkView = (TextView) root.findViewById(R.id.todo_info_tv);
            sourceIconView = (ImageView) root.findViewById(R.id.source_iv);

            incomeLayout = root.findViewById(R.id.income_lay);
            root.setTag(this);
        }
    }
}
