/*
 * Screen that shows the gold box levels as a horizontal list with the user's current level,
 * loading its data through GoldBoxStrategyController. The state methods showLoading, showNetError
 * and showInviteSuccess each leave exactly one of the loading, error and success views visible.
 * bindStrategy stores the levels, refreshes the adapter, sets the level text and posts
 * GoldBoxStrategyScrollTask one second later. LevelViewHolder reads both the stored levels and the
 * controller's repository model while binding, so both must be set before items are bound.
 */
package com.tordator.duck.gold_box;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.tordator.duck.R;
import com.tordator.duck.daily_sign.DailySignActivity;

import java.util.List;

public class GoldBoxStrategyActivity extends BaseActivity implements View.OnClickListener {
    View loadingView;
    View netErrorView;
    TextView currentLevelText;
    RecyclerView levelRecycler;

    View inviteSuccessView;
    View failButton;
    /**
     * Set by bindStrategy; the holder compares level numbers with its size to find the last level.
     */
    List<GoldBoxStrategyModelBean.GoldBoxStrategyLevelBean> levels;

    GoldBoxStrategyController presenter;

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        inviteSuccessView.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_bottom:
                DailySignActivity.launch(this);
                break;

            case R.id.maintab_activity_head_left_btn:
                this.finish();
                break;
            case R.id.fail_btn:
                //重试
                presenter.loadStrategy();


            default:

        }

    }



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_box_strategy);
        CommonUtil.setStatusBarColor(this, R.color.pure_white);
        CommonUtil.setStatusBarLightMode(this, true);


        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        inviteSuccessView = findViewById(R.id.invite_success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        currentLevelText = ((TextView) findViewById(R.id.tv_current_level));
        levelRecycler = ((RecyclerView) findViewById(R.id.rv));
        // Horizontal and not reversed, so levels read left to right in list order.
        levelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        levelRecycler.setAdapter(new StrategyLevelAdapter(this));

        presenter = new GoldBoxStrategyController(this);
        // Loading starts as soon as the screen is created; the retry button calls loadStrategy
        // again.
        presenter.loadStrategy();


    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        inviteSuccessView.setVisibility(View.GONE);
    }

    public void showInviteSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        inviteSuccessView.setVisibility(View.VISIBLE);
    }

    public void bindStrategy(GoldBoxStrategyModelBean bean) {
        // levels is assigned before notifyDataSetChanged so rebound items see the new list and its
        // size.
        levels = bean.levels;
        levelRecycler.getAdapter().notifyDataSetChanged();
        currentLevelText.setText("当前等级：Lv" + bean.currentLv);
        // The scroll task is posted to the host handler with a 1000 ms delay rather than run at
        // once.
        HostHolder.getHost().getHandler().postDelayed(new GoldBoxStrategyScrollTask(this,bean), 1000);

    }

    class LevelViewHolder extends RecyclerView.ViewHolder {
        TextView capacityText;
        TextView levelText;
        View dividerLeft;
        View dividerRight;

        public LevelViewHolder(View itemView) {
            super(itemView);
            dividerLeft = itemView.findViewById(R.id.divider_left);
            dividerRight = itemView.findViewById(R.id.divider_right);
            levelText = ((TextView) itemView.findViewById(R.id.tv_level));
            capacityText = ((TextView) itemView.findViewById(R.id.tv_capacity));

        }

        public void bindLevel(GoldBoxStrategyModelBean.GoldBoxStrategyLevelBean level) {
            levelText.setText("Lv" + level.lv);
            capacityText.setText("容量" + level.capacity);
            // Both dividers are reset to visible first because a reused holder may carry the
            // hidden state of another level.
            dividerRight.setVisibility(View.VISIBLE);
            dividerLeft.setVisibility(View.VISIBLE);
            // For five levels, Lv1 hides its left divider and Lv5, equal to levels.size(), hides
            // its right one; this relies on lv running from 1 to the list size.
            if (level.lv == 1) {
                dividerLeft.setVisibility(View.INVISIBLE);
            }
            if (level.lv == levels.size()) {
                dividerRight.setVisibility(View.INVISIBLE);
            }

            // Levels at or below the current level are shown selected. The repository's
            // model must be non-null whenever items are bound.
            if (presenter.repository.model.currentLv >= level.lv){
                levelText.setSelected(true);
            }else {
                levelText.setSelected(false);
            }
        }
    }

}
