/*
 * Grid adapter for privilege entries in LevelPrivilegeFragment. Each row shows a title, subtitle
 * and icon, plus a detail button when the entry has a gift bag. For two fixed subtitles it also
 * shows a question mark with its own help listener. toggleDetail shows or hides a separate
 * gift-bag grid shared by every row; that grid is set through setDetailRecyclerView, and without
 * it toggling does nothing. The list is held by reference, and a null list counts as empty.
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

public class PrivilegeAdapter extends RecyclerView.Adapter<PrivilegeAdapter.PrivilegeViewHolder> {
    List<LevelPrivilegeBean> privilegeList;
    /**
     * Shared by all rows, so one row's toggle changes the state every other row's toggle sees
     * next.
     */
    RecyclerView detailRecyclerView;

    public PrivilegeAdapter(List<LevelPrivilegeBean> privilegeList) {
        setData(privilegeList);
    }

    @Override
    public PrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_privilege_rv_item, parent, false);
        return new PrivilegeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrivilegeViewHolder holder, int position) {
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

    public void setDetailRecyclerView(RecyclerView detailRecyclerView) {
        this.detailRecyclerView = detailRecyclerView;
    }

    /**
     * Non-static so holders can reach the adapter's detailRecyclerView.
     */
    class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        TextView actionButton;
        View subtitleLayout;
        View questionSymbolView;

        LevelPrivilegeBean privilege;

        public PrivilegeViewHolder(View itemView) {
            super(itemView);
            questionSymbolView = itemView.findViewById(R.id.symbol_question);
            subtitleLayout = itemView.findViewById(R.id.layout_subtitle);
            iconView = (ImageView) itemView.findViewById(R.id.iv);
            actionButton = (TextView) itemView.findViewById(R.id.btn);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        }

        /**
         * Acts on the shared grid's current visibility, not on this row's label. A visible grid
         * becomes gone with the label "查看详情"; otherwise it becomes visible with "收起".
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

        public void bind(LevelPrivilegeBean privilege) {
            this.privilege = privilege;
            titleView.setText(privilege.title);
            subtitleView.setText(privilege.subtitle);

            ImageLoader.getInstance().loadIcon(privilege.icon, iconView);

            // Each branch resets visibility and label because holders are reused, and a recycled
            // row must not keep a button from its previous entry.
            if (privilege.haveGiftBag()) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("查看详情");
                actionButton.setOnClickListener(new RetryClickListener(this));
            } else {
                actionButton.setVisibility(View.GONE);
            }

            // Exact text match on the subtitle: "赚取加成" and "梦想合伙人" each show the question mark
            // with their own help listener, and any other text hides it.
            if ("赚取加成".equals(privilege.subtitle)) {
                questionSymbolView.setVisibility(View.VISIBLE);
                subtitleLayout.setOnClickListener(new GiftBagHelpListener(this));
            } else if("梦想合伙人".equals(privilege.subtitle)) {
                questionSymbolView.setVisibility(View.VISIBLE);
                subtitleLayout.setOnClickListener(new DreamPartnerHelpListener(this));
            }else{
                questionSymbolView.setVisibility(View.GONE);
                // Clearing the listener stops a recycled row from opening a previous entry's help.
                subtitleLayout.setOnClickListener(null);
            }

            // A new listener is attached on every bind, replacing the one from the row's previous
            // entry.
            itemView.setOnClickListener(new PrivilegeToastListener(this,privilege));
        }
    }
}
