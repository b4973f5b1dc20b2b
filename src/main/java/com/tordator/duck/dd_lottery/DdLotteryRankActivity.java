/*
 * Shows the monthly lottery ranking: a month header, a top-three podium, a scrolling list and the
 * user's own entry. onCreate binds every view, attaches a RankScrollListener to the outer scroll
 * view and a RankAdapter to a non-nested RecyclerView, then asks a RankPresenter for the data. The
 * public methods fill and switch the screen. showLoading, showSuccess and showNetError each leave
 * exactly one of three layouts visible, while setMonthTitle, bindTop3, bindMyself and refreshList
 * fill them. The retry button calls requestRank again.
 */
package com.tordator.duck.dd_lottery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.tordator.duck.customerview.CircularWithWhiteBorderImage;
import com.tordator.duck.customerview.ScrollViewWithListener;

import java.util.List;

public class DdLotteryRankActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    View topBackground;
    ScrollViewWithListener scrollView;
    float scrollOffset;
    ImageView avatar1View;
    ImageView avatar2View;
    ImageView avatar3View;
    TextView nickName1View;
    TextView nickName2View;
    TextView nickName3View;
    TextView winAmount1View;
    TextView winAmount2View;
    TextView winAmount3View;
    TextView reward1View;
    TextView reward2View;
    TextView reward3View;

    CircularWithWhiteBorderImage myAvatarView;
    TextView myWinAmountView;
    TextView myNickNameView;
    TextView myRankView;
    TextView myRewardView;

    View headLayout;
    TextView titleView;

    View loadingLayout;
    View netErrorLayout;
    View successLayout;

    /**
     * RankAdapter is built with this activity. refreshList only tells it that its data changed.
     */
    RecyclerView.Adapter adapter;
    RankPresenter rankLoader;
    /**
     * Uses a plain Intent with no extras, so the screen takes nothing from its caller and loads
     * its own data.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DdLotteryRankActivity.class);
        context.startActivity(intent);
    }
    /**
     * Sets the title from month and chooses one of twelve header backgrounds. For example, 3
     * selects tianle_ranking_text_3. A value outside 1 to 12 still changes the title but keeps
     * whatever background was there before.
     */
    public void setMonthTitle(int month) {
        titleView.setText("鲸彩乐"+month+"月排行榜");
        switch (month) {
            case 1:
                topBackground.setBackgroundResource(R.mipmap.tianle_ranking_text_1);
                break;
            case 2:
                topBackground.setBackgroundResource(R.mipmap.tianle_ranking_text_2);
                break;
            case 3:
                topBackground.setBackgroundResource(R.mipmap.tianle_ranking_text_3);
                break;
            case 4:
                topBackground.setBackgroundResource(R.mipmap.tianle_ranking_text_4);
                break;
            case 5:
                topBackground.setBackgroundResource(R.mipmap.tianle_ranking_text_5);
                break;
            case 6:
                topBackground.setBackgroundResource(R.mipmap.tianle_ranking_text_6);
                break;
            case 7:
                topBackground.setBackgroundResource(R.mipmap.tianle_ranking_text_7);
                break;
            case 8:
                topBackground.setBackgroundResource(R.mipmap.tianle_ranking_text_8);
                break;
            case 9:
                topBackground.setBackgroundResource(R.mipmap.tianle_ranking_text_9);
                break;
            case 10:
                topBackground.setBackgroundResource(R.mipmap.tianle_ranking_text_10);
                break;
            case 11:
                topBackground.setBackgroundResource(R.mipmap.tianle_ranking_text_11);
                break;
            case 12:
                topBackground.setBackgroundResource(R.mipmap.tianle_ranking_text_12);
                break;
            default:
                break;

        }
    }
    /**
     * Only notifies the adapter, so the data it reads must already be updated before this call.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds one list row. The view ids are looked up once here, so bind only sets text, the border
     * and the avatar load.
     */
    static class RankItemViewHolder extends RecyclerView.ViewHolder {
        TextView winAmountView;
        TextView rankView;
        CircularWithWhiteBorderImage avatarView;
        TextView nickNameView;
        TextView rewardView;
        public RankItemViewHolder(View itemView) {
            super(itemView);
            winAmountView = itemView.findViewById(R.id.tv_win_amount);
            rankView = itemView.findViewById(R.id.tv_rank);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            rewardView = itemView.findViewById(R.id.tv_reward);
            nickNameView = itemView.findViewById(R.id.tv_nickname);
        }


        /**
         * Every field is set on each bind, so a recycled row never keeps values from its previous
         * item.
         */
        public void bind(DdLotteryRankItemBean data) {
            winAmountView.setText(data.winAmount);
            rankView.setText(data.rank);
            rewardView.setText(data.reward);
            nickNameView.setText(data.nickName);
            avatarView.setBorderColor(Color.parseColor("#FF7A29"));
            ImageLoader.getInstance().loadIcon(data.avatar,avatarView,ImageLoader.HEADPICSIZE,ImageLoader.HEADPICSIZE,false);

        }

    }

    /**
     * Fills the three podium slots from indexes 0, 1 and 2 in that order. Any exception, such as a
     * null list or one with fewer than three entries, switches to the error layout. Slots filled
     * before the failure keep their new values, so a two-item list sets slots one and two and then
     * shows the error.
     */
    public void bindTop3(List<DdLotteryRankItemBean> data) {
        try {
            DdLotteryRankItemBean b1 = data.get(0);
            winAmount1View.setText(b1.winAmount );
            reward1View.setText(b1.reward );
            nickName1View.setText(b1.nickName);
            ImageLoader.getInstance().loadIcon(b1.avatar, avatar1View, ImageLoader.HEADPICSIZE, ImageLoader.HEADPICSIZE, false);

            DdLotteryRankItemBean b2 = data.get(1);
            winAmount2View.setText(b2.winAmount);
            reward2View.setText(b2.reward );
            nickName2View.setText(b2.nickName);
            ImageLoader.getInstance().loadIcon(b2.avatar, avatar2View, ImageLoader.HEADPICSIZE,  ImageLoader.HEADPICSIZE, false);

            DdLotteryRankItemBean b3 = data.get(2);
            winAmount3View.setText(b3.winAmount );
            reward3View.setText(b3.reward );
            nickName3View.setText(b3.nickName);
            ImageLoader.getInstance().loadIcon(b3.avatar, avatar3View,  ImageLoader.HEADPICSIZE,  ImageLoader.HEADPICSIZE, false);

        } catch (Exception e) {
            showNetError();
        }
    }

    /**
     * Each show method sets all three layouts, so exactly one of loading, error and success stays
     * visible afterwards.
     */
    public void showNetError() {
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * Has no guard, unlike bindTop3, so a null data throws to the caller.
     */
    public void bindMyself(DdLotteryRankItemBean data) {
        myWinAmountView.setText(data.winAmount );
        myRankView.setText(data.rank);
        myRewardView.setText(data.reward );
        myNickNameView.setText(data.nickName);
        ImageLoader.getInstance().loadIcon(data.avatar,myAvatarView,ImageLoader.HEADPICSIZE,ImageLoader.HEADPICSIZE,false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back buttons close the screen, and the retry button requests the ranking again.
            case R.id.maintab_activity_head_left_btn2:
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.fail_btn:
                rankLoader.requestRank();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_dd_lottery);
        // A transparent status bar with light mode off. The root padding below keeps content from
        // starting under it.
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this,false);

        loadingLayout = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        findViewById(R.id.fail_btn).setOnClickListener(this);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn2).setOnClickListener(this);

        // Pads the root by the status bar height because the layout draws behind the transparent
        // status bar.
        findViewById(R.id.layout_padding_root).setPadding(0, CommonUtil.getStatusBarHeight(),0,0);

        headLayout = findViewById(R.id.layout_head);
        titleView =  findViewById(R.id.maintab_activity_head_middle);
        topBackground = findViewById(R.id.iv_bg_top);

        avatar1View = findViewById(R.id.iv_avatar1);
        avatar2View = findViewById(R.id.iv_avatar2);
        avatar3View = findViewById(R.id.iv_avatar3);

        nickName1View = findViewById(R.id.tv_nickname1);
        nickName2View = findViewById(R.id.tv_nickname2);
        nickName3View = findViewById(R.id.tv_nickname3);

        winAmount1View = findViewById(R.id.tv_win_amount1);
        winAmount2View = findViewById(R.id.tv_win_amount2);
        winAmount3View = findViewById(R.id.tv_win_amount3);

        reward1View = findViewById(R.id.tv_win_reward1);
        reward2View = findViewById(R.id.tv_win_reward2);
        reward3View = findViewById(R.id.tv_win_reward3);

        myAvatarView = findViewById(R.id.iv_my_avatar);
        myWinAmountView = findViewById(R.id.tv_my_win_amount);
        myRankView = findViewById(R.id.tv_my_rank);
        myNickNameView = findViewById(R.id.tv_my_nickname);
        myRewardView = findViewById(R.id.tv_my_reward);

        scrollView = findViewById(R.id.scrollView);
        // Registered only after the header views above are found, because the listener is handed
        // this activity.
        scrollView.setOnScrollChangeListener(new RankScrollListener(this));
        recyclerView = findViewById(R.id.rv);
        rankLoader = new RankPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Nested scrolling is off so the list moves with the outer ScrollViewWithListener instead
        // of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new RankAdapter(this);
        recyclerView.setAdapter(adapter);
        // Requested last, after every view and the adapter exist.
        rankLoader.requestRank();

    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }
}
