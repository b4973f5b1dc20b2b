/*
 * Ranking screen for one CPL entry, chosen by the "id" extra of the starting Intent. RankPresenter
 * loads the ranking for that id and calls back through RankCplView. The state methods switch
 * between the loading, error and content layouts, showRankCpl fills the header row with one entry,
 * and showRankCplList refreshes the RecyclerView and toggles the empty view. RankCPLViewHolder
 * binds one row, using medal images for the first three places and a number for the rest.
 */
package com.tordator.duck.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.model.RankCPLBean;
import com.tordator.duck.mvp_presenter.RankPresenter;
import com.tordator.duck.view.RankCplView;

import java.util.List;

public class RankCPLActivity extends BaseActivity implements View.OnClickListener, RankCplView {

    View loadingView;
    View errorView;
    View contentView;
    View emptyView;

    ImageView iconView;
    TextView serialNumberView;
    TextView titleView;
    TextView subTitleView;
    TextView rewardView;
    RecyclerView recyclerView;

    RecyclerView.Adapter adapter;

    RankPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_cpl);

        // Light status bar mode makes the status bar icons dark so they show over a light
        // background behind the transparent bar.
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, true);

        loadingView = findViewById(R.id.loading_progressBar);
        errorView = findViewById(R.id.net_err_lay);
        contentView = findViewById(R.id.success_lay);
        emptyView = findViewById(R.id.empty_view);
        findViewById(R.id.fail_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        iconView = (ImageView) findViewById(R.id.iv_icon);
        serialNumberView = (TextView) findViewById(R.id.tv_serial_number);
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        rewardView = (TextView) findViewById(R.id.tv_reward);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        presenter = new RankPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        adapter = new RankCplAdapter(this);
        recyclerView.setAdapter(adapter);

        // A missing id extra gives null, which is passed to the presenter unchanged. The retry
        // button repeats this same call.
        presenter.loadRank(getCplId());
    }

    /**
     * None of the three state methods touches emptyView, so its visibility is set only in
     * showRankCplList.
     */
    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * The id is read from the Intent on every call rather than stored.
     */
    private String getCplId() {
        return getIntent().getStringExtra("id");
    }

    /**
     * Fills the header row. Here serial_number is shown as plain text, while list rows turn the
     * first three places into images.
     */
    @Override
    public void showRankCpl(RankCPLBean bean) {
        titleView.setText(bean.title);
        subTitleView.setText(bean.sub_title);
        rewardView.setText(bean.reward);
        serialNumberView.setText(bean.serial_number);
        ImageLoader.getInstance().loadIcon(bean.icon, iconView, ImageLoader.HEADPICSIZE, ImageLoader.HEADPICSIZE, false);
    }

    @Override
    public void showRankCplList(List<RankCPLBean> list) {
        // The adapter is notified before the empty check, even when list is null, and the list is
        // not stored by this method. A null list and an empty list both show the empty view.
        adapter.notifyDataSetChanged();
        if(list == null || list.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                this.finish();
                break;
            case R.id.fail_btn:
                presenter.loadRank(getCplId());
                break;
        }
    }

    /**
     * Looks up the row's five views once per holder, so bind only sets values.
     */
    static class RankCPLViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView serialNumberView;
        TextView titleView;
        TextView subTitleView;
        TextView rewardView;

        public RankCPLViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            serialNumberView = (TextView) itemView.findViewById(R.id.tv_serial_number);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            subTitleView = (TextView) itemView.findViewById(R.id.tv_sub_title);
            rewardView = (TextView) itemView.findViewById(R.id.tv_reward);
        }

        /**
         * position is zero-based. Positions 0, 1 and 2 get the first, second and third place
         * images with empty text. Any other position shows position + 1; for example, position 3
         * shows "4" with no background.
         */
        public void bind(int position, RankCPLBean bean) {
            titleView.setText(bean.title);
            subTitleView.setText(bean.sub_title);
            rewardView.setText(bean.reward);
            ImageLoader.getInstance().loadIcon(bean.icon, iconView, ImageLoader.HEADPICSIZE, ImageLoader.HEADPICSIZE, false);
            // Every branch sets both the text and the background because a recycled holder keeps
            // what its previous row set. Without the null background, a row at position 3 or later
            // could still show a medal.
            switch (position) {
                case 0:
                    serialNumberView.setText("");
                    serialNumberView.setBackgroundResource(R.mipmap.game_cpl_ranking_no1);
                    break;
                case 1:
                    serialNumberView.setText("");
                    serialNumberView.setBackgroundResource(R.mipmap.game_cpl_ranking_no2);
                    break;
                case 2:
                    serialNumberView.setText("");
                    serialNumberView.setBackgroundResource(R.mipmap.game_cpl_ranking_no3);
                    break;
                default:
                    serialNumberView.setText((position + 1) + "");
                    serialNumberView.setBackgroundDrawable(null);
                    break;
            }
        }
    }
}
