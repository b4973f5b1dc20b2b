/*
 * A horizontal RecyclerView adapter that draws one card per level: the level number, name,
 * experience text, an optional reward badge and a progress bar leading toward the next card.
 * LevelPrivilegeActivity supplies the list through setData. bind compares each item with
 * getCurrentLevel, which scans the same list for the entry flagged isCurrentLevel, to choose the
 * badge background and to fill the bar full, empty or partly. getItemWidth sizes each card and its
 * progress bar, so the bar spans the whole card.
 */
package com.tordator.duck.level_privilege;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.tordator.duck.R;
import com.tordator.duck.home.TaskProgressBarYellowView;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {
    List<LevelBean> levels;

    /**
     * Half the real screen width minus 50dp. On a 1080px-wide screen at 3x density this is 540 -
     * 150 = 390px. It is used for both the item width and the progress bar width, so the two stay
     * equal.
     */
    public static int getItemWidth() {
        return ScreenMetrics.getInstance().getRealWidthPixels() / 2 - ScreenMetrics.getInstance().dpToPixels(50);
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_rv_item, parent, false);
        LevelViewHolder levelViewHolder = new LevelViewHolder(view);
        // The inflated layout's width is replaced with getItemWidth. The progress bar gets the
        // same width so that it reaches across to the next card.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = getItemWidth();
        view.setLayoutParams(lp);
        levelViewHolder.progressBar.setWidth(getItemWidth());
        return levelViewHolder;
    }

    @Override
    public void onBindViewHolder(LevelViewHolder levelViewHolder, int i) {
        levelViewHolder.bind(levels.get(i), i);
    }


    /**
     * Scans the list in order and returns the level number of the first entry marked
     * isCurrentLevel, or 0 if no entry is marked. bind calls it several times per card, each time
     * a full scan, and SetCurrentLevelRunnable uses the result as a pager index. Unlike
     * getItemCount it does not check for null, so it throws before setData has supplied a list.
     */
    public int getCurrentLevel() {
        for (LevelBean levelBean : levels) {
            if (levelBean.isCurrentLevel) {
                return levelBean.level;
            }
        }
        return 0;
    }

    /**
     * Returns 0 while there is no list, so the RecyclerView can lay out before setData runs.
     */
    @Override
    public int getItemCount() {
        if (levels == null) {
            return 0;
        }
        return levels.size();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, then redraws every card. The
     * activity passes the same list it gives to the pager adapter.
     */
    public void setData(List<LevelBean> levels) {
        this.levels = levels;
        notifyDataSetChanged();
    }

    /**
     * Caches the child views of one level_rv_item card. levelBean remembers the item bound most
     * recently.
     */
    class LevelViewHolder extends RecyclerView.ViewHolder {

        TaskProgressBarYellowView progressBar;
        TextView giftBagText;
        TextView levelNameText;
        TextView levelExperienceText;
        TextView levelText;
        TextView upgradeExperienceText;
        LevelBean levelBean;


        public LevelViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
            giftBagText = itemView.findViewById(R.id.tv_gift_bag);
            levelNameText = itemView.findViewById(R.id.tv_level_name);
            levelExperienceText = itemView.findViewById(R.id.tv_level_experience);
            levelText = itemView.findViewById(R.id.tv_level);
            upgradeExperienceText = itemView.findViewById(R.id.tv_upgrade_experience);
        }

        /**
         * Fills one card from a LevelBean. index is the adapter position and is used only to hide
         * the bar on the last card.
         */
        public void bind(LevelBean leLevelBean, int index) {
            this.levelBean = leLevelBean;
            levelText.setText("LV." + leLevelBean.level);
            levelNameText.setText(leLevelBean.levelName);
            levelExperienceText.setText(leLevelBean.levelExperience);
            // With no reward text the badge becomes INVISIBLE rather than GONE, so it keeps its
            // space and the cards stay aligned.
            if (CommonUtil.isEmpty(leLevelBean.extraReward)) {
                giftBagText.setVisibility(View.INVISIBLE);
            } else {
                giftBagText.setVisibility(View.VISIBLE);
                giftBagText.setText(leLevelBean.extraReward);
                // Levels at or below the current level get the open badge background; higher
                // levels get the closed one.
                if (leLevelBean.level <= getCurrentLevel()) {
                    giftBagText.setBackgroundResource(R.drawable.growup_privilege_super_open);
                } else {
                    giftBagText.setBackgroundResource(R.drawable.growup_privilege_super_close);
                }
            }
            // Only the current level's card shows how much experience is still missing.
            if (leLevelBean.isCurrentLevel) {
                upgradeExperienceText.setVisibility(View.VISIBLE);
                upgradeExperienceText.setText("还差" + leLevelBean.lackExperience);
            } else {
                upgradeExperienceText.setVisibility(View.GONE);
            }
            // Example: with current level 3, the cards for levels 2, 3 and 4 get 1, their own
            // percent, and 0.
            if (leLevelBean.level < getCurrentLevel()) {
                progressBar.setData(1f);
            } else if (leLevelBean.level > getCurrentLevel()) {
                progressBar.setData(0);
            } else {
                progressBar.setData(leLevelBean.percent);
            }
            // The last card has no card after it, so its bar is hidden. INVISIBLE still keeps the
            // card's height unchanged.
            if (index == getItemCount() - 1) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
