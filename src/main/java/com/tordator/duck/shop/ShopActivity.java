/*
 * Main shop screen: a header with nickname, avatar and balance above a two-column commodity grid.
 * Three layouts (loading, network error, content) are switched so that only one is visible at a
 * time. The presenter reloads every time the screen resumes, so balance and stock are fresh after
 * returning from detail or exchange. setBalance updates both the header text and the adapter's
 * shared balance used to pick button images.
 */
package com.tordator.duck.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.ff.common.util.NumberFormatUtil;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.sslLottery.DiamondIncomeDetailActivity;
import com.tordator.duck.sslLottery.ExchangeDialog;

import java.util.List;

public class ShopActivity extends BaseActivity implements View.OnClickListener {
    View loadingLayout;
    View netErrorLayout;
    View successLayout;
    ShopPresenter presenter;

    TextView nicknameView;
    View avatarView;
    TextView balanceView;

    RecyclerView recyclerView;
    /**
     * Created with the activity, so setAdapter in onCreate and showGoods always work on the same
     * instance.
     */
    CommodityAdapter adapter = new CommodityAdapter();

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ShopActivity.class);
        return intent;
    }

    public static void start(Context context) {
        Intent intent = createIntent(context);
        context.startActivity(intent);
    }


    public void showGoods(List<CommodityBean> goods) {
        adapter.setData(goods);
    }

    public void showNetError() {
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fail_btn:
                presenter.load();
                break;
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            case R.id.btn_head_layout_right:
                ShopHistoryActivity.start(this);
                break;
            case R.id.btn_diamond_detail:
                DiamondIncomeDetailActivity.start(this);
                break;
            case R.id.btn_exchange:
                // The dialog's callback reloads the shop on a response, so the header and button
                // states pick up the new balance.
                ExchangeDialog dlg = new ExchangeDialog(this, new ShopExchangeCallback(this));
                dlg.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        this.loadingLayout = findViewById(R.id.loading_progressBar);
        this.netErrorLayout = findViewById(R.id.net_err_lay);
        this.successLayout = findViewById(R.id.success_lay);
        findViewById(R.id.fail_btn).setOnClickListener(this);

        View headView = findViewById(R.id.maintab_activity_head_lay);
        // Top padding is set to the status bar height because the status bar is transparent and
        // the header sits under it.
        headView.setPadding(headView.getPaddingLeft(), CommonUtil.getStatusBarHeight(),headView.getPaddingRight(),headView.getPaddingBottom());

        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        avatarView = findViewById(R.id.iv_avatar);
        balanceView = (TextView) findViewById(R.id.tv_balance);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.btn_head_layout_right).setOnClickListener(this);

        this.recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Not focusable, so the grid does not take focus; nested scrolling is turned off for it.
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns per row.
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);

        // Only creates the presenter; the first load happens in onResume, which runs after
        // onCreate.
        presenter = new ShopPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one.
        presenter.load();
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void loadAvatar(String img) {
        ImageLoader.getInstance().loadIcon(img,avatarView);
    }

    public void setNickname(String nickname) {
        nicknameView.setText(nickname);
    }

    public void setBalance(long balance) {
        balanceView.setText(NumberFormatUtil.format(balance + ""));
        // Rows bound after this compare their price with the new value; rows already on screen
        // keep their old image until rebound.
        adapter.setBalance(balance);
    }
}
