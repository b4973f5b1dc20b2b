/*
 * Grid adapter for the privileges listed in UpgradeDialog. Each row shows a title, subtitle and
 * icon, a marker when the entry is brand new, and a detail button when it has a gift bag. A row
 * whose subtitle is "赚取加成" also opens a rule dialog from its subtitle. The detail button calls
 * toggleDetail, which acts only once detailRecyclerView holds a grid shared by all rows.
 */
package com.tordator.duck.level_privilege;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.daily_sign.LevelPrivilegeBean;

import java.util.List;

public class UpgradePrivilegeAdapter extends RecyclerView.Adapter<UpgradePrivilegeAdapter.UpgradePrivilegeViewHolder> {
    List<LevelPrivilegeBean> privilegeList;
    /**
     * Shared by all rows; while it is null, toggling has no effect.
     */
    RecyclerView detailRecyclerView;

    public UpgradePrivilegeAdapter(List<LevelPrivilegeBean> privilegeList) {
        setData(privilegeList);
    }

    @Override
    public UpgradePrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_privilege_upgrade_rv_item, parent, false);
        return new UpgradePrivilegeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UpgradePrivilegeViewHolder holder, int position) {
        holder.bind(privilegeList.get(position));
    }

    @Override
    public int getItemCount() {
        return privilegeList == null ? 0 : privilegeList.size();
    }

    public void setData(List<LevelPrivilegeBean> privilegeList) {
        this.privilegeList = privilegeList;
        notifyDataSetChanged();
    }

    /**
     * Non-static so holders can reach the adapter's detailRecyclerView.
     */
    class UpgradePrivilegeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        TextView actionButton;
        View brandNewSymbol;//新增标识
        View subtitleLayout;
        LevelPrivilegeBean bean;

        public UpgradePrivilegeViewHolder(View view) {
            super(view);
            brandNewSymbol = view.findViewById(R.id.symbol_brand_new);
            subtitleLayout = view.findViewById(R.id.layout_subtitle);
            iconView = (ImageView) view.findViewById(R.id.iv);
            actionButton = (TextView) view.findViewById(R.id.btn);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
        }

        /**
         * Decides from the shared grid's current visibility: a visible grid becomes gone with
         * "查看详情"; otherwise it becomes visible with "收起".
         */
        final void toggleDetail() {
            if (detailRecyclerView == null) {
                return;
            }
            if (detailRecyclerView.getVisibility() == View.VISIBLE) {
                detailRecyclerView.setVisibility(View.GONE);
                actionButton.setText("查看详情");
            } else {
                detailRecyclerView.setVisibility(View.VISIBLE);
                actionButton.setText("收起");
            }
        }

        public void bind(LevelPrivilegeBean levelPrivilegeBean) {
            this.bean = levelPrivilegeBean;
            titleView.setText(levelPrivilegeBean.title);
            subtitleView.setText(levelPrivilegeBean.subtitle);

            ImageLoader.getInstance().loadIcon(levelPrivilegeBean.icon, iconView);

            // Both branches set visibility because a recycled holder keeps the marker state of its
            // previous entry.
            if (bean.brandNew) {
                brandNewSymbol.setVisibility(View.VISIBLE);
            } else {
                brandNewSymbol.setVisibility(View.GONE);
            }
            // In the gone branch the old listener stays attached, but a hidden button takes no
            // clicks.
            if (bean.haveGiftBag()) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("查看详情");
                actionButton.setOnClickListener(new ToggleDetailListener(this));
            } else {
                actionButton.setVisibility(View.GONE);
            }

            // Only the exact subtitle "赚取加成" gets the rule dialog; any other text clears the
            // listener so a reused row does not keep it.
            if ("赚取加成".equals(bean.subtitle)){
                subtitleLayout.setOnClickListener(new ShowBrandRewardRuleListener(this));
            }else {
                subtitleLayout.setOnClickListener(null);
            }
        }
    }
}
