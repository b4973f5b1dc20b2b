/*
 * Detail and exchange screen for one shop item, opened with the item id and the user's balance. On
 * every resume, CommodityDetailPresenter reloads the item while the screen switches between
 * loading, error and content views. bindCommodity then fills the views and decides whether the
 * exchange button works. Later steps go through helper listeners: CommodityParamClickListener on
 * the button, the bottom input dialog, the success dialog, and watchAdToExchange, which launches
 * an ad task.
 */
package com.tordator.duck.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.BaseDialog;
import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.http.AdListenerAdapter;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.daily_sign.DailySignTaskDetailBean;
import com.tordator.duck.gold_box.GoldBoxTaskClickListener;

public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener {
    View loadingView;
    View errorView;
    View successLayout;

    String commodityId;
    /**
     * Read from the intent with default 0, so a missing extra marks every item priced above 0 as
     * unaffordable.
     */
    long balance;

    CommodityDetailPresenter presenter;

    TextView headerTitle;
    TextView priceText;
    ImageView iconView;
    TextView titleText;
    TextView remainText;
    TextView explainText;

    TextView commitButton;

    public static Intent newIntent(Context context, String id, long balance) {
        Intent intent = new Intent(context, CommodityDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("balance", balance);
        return intent;
    }

    public static void start(Context context, String id, long balance) {
        context.startActivity(newIntent(context, id, balance));
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, true);
        loadingView = findViewById(R.id.loading_progressBar);
        errorView = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);

        commodityId = getIntent().getStringExtra("id");
        balance = getIntent().getLongExtra("balance", 0);
        findViewById(R.id.fail_btn).setOnClickListener(this);

        View headerView = findViewById(R.id.maintab_activity_head_lay);
        // Moves the header's content down by the status bar height so it clears the transparent
        // status bar.
        headerView.setPadding(headerView.getPaddingLeft(), CommonUtil.getStatusBarHeight(), headerView.getPaddingRight(), headerView.getPaddingBottom());

        headerTitle = (TextView) findViewById(R.id.maintab_activity_head_middle);
        priceText = (TextView) findViewById(R.id.tv_price);
        titleText = (TextView) findViewById(R.id.tv_title);
        remainText = (TextView) findViewById(R.id.tv_remain);
        commitButton = (TextView) findViewById(R.id.btn_commit);
        explainText = (TextView) findViewById(R.id.tv_explain);
        iconView = (ImageView) findViewById(R.id.iv);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        presenter = new CommodityDetailPresenter(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, refreshes the stock and exchanged counts when the
        // user comes back from later screens.
        presenter.loadDetail();
    }

    public void showError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maintab_activity_head_left_btn:
                finish();
                break;
            // Retry from the error view repeats the same load.
            case R.id.fail_btn: {
                presenter.loadDetail();
            }
            break;
        }
    }

    public void bindCommodity(final CommodityBean commodityBean) {
        titleText.setText(commodityBean.title);
        headerTitle.setText(commodityBean.title);
        // Concatenating with an empty string turns the long price into text, e.g. 1200 shows as
        // "1200".
        priceText.setText("" + commodityBean.price);
        remainText.setText("今日剩余" + commodityBean.remain + "份," + "已兑" + commodityBean.exchanged + "份");
        ImageLoader.getInstance().loadIcon(commodityBean.img, iconView);
        // Any exception from parsing is swallowed, leaving the previous text in place.
        try {
            explainText.setText(Html.fromHtml(commodityBean.explain));
        } catch (Exception e) {

        }
        // Reset first because this runs again on each reload; otherwise a listener or dimmed look
        // from an earlier bind would persist.
        commitButton.setOnClickListener(null);
        commitButton.setAlpha(1.0f);
        // Balance is checked before stock, so an item that is both too dear and sold out shows the
        // balance message. For example, price 500 with balance 300 gives a dimmed button with no
        // listener.
        if (commodityBean.price > balance) {
            commitButton.setText("鲸钻不足");
            commitButton.setAlpha(0.5f);
        } else if (!commodityBean.remaining()) {
            commitButton.setText("今日已抢光，请明日再来");
            commitButton.setAlpha(0.5f);
        } else {
            commitButton.setText("立即兑换");
            commitButton.setOnClickListener(new CommodityParamClickListener(this, commodityBean));
        }
    }

    public void showNeededParamDialog(String hint) {
        // Shown before setContentView so the custom layout replaces the alert's built-in content
        // once its window exists.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        View contentView = View.inflate(this, R.layout.commodity_detail_activity_dialog_needed_param, null);
        final EditText et = (EditText) contentView.findViewById(R.id.et);
        final TextView btn_confirm = (TextView) contentView.findViewById(R.id.btn_confirm);
        et.setHint(hint);
        View btn_close = contentView.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new DismissDialogListener(this, dialog));

        // The hint travels with the confirm listener, together with the input field.
        btn_confirm.setOnClickListener(new ExchangeClickListener(this, et, hint));

        // Screen-wide and bottom-aligned, so it sits along the bottom edge.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                MyApp.getInstance().getScreenWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));


        // AlertDialog can set this flag so its window does not take the soft keyboard. Clearing it
        // lets the EditText bring up the keyboard, and ADJUST_PAN keeps the field visible above
        // it.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void showExchangeSuccess(CommoditySubmitResultBean data) {
        BaseDialog dialog = new BaseDialog(this);
        // Back and outside touches do not close it; the confirm button passes the submit result to
        // SubmitResultClickListener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.subTitleView.setGravity(Gravity.CENTER);
        dialog.setIconResource(R.mipmap.exchange_finish_icon);
        dialog.setTitleText("提交成功");
        dialog.setSubTitle("预计一分钟内到账");

        dialog.setConfirmButton("查看兑换结果", new SubmitResultClickListener(this, data));

        dialog.show();
    }

    public void watchAdToExchange(Activity mActivity, DailySignTaskDetailBean detailBean, final AdListenerAdapter adapter) {
        // The caller's adapter is wrapped in DelegatingCallback with this activity before the ad
        // task starts; the toast appears right after launch.
        GoldBoxTaskClickListener.launchAdTask(mActivity, detailBean, new DelegatingCallback(this, adapter));
        ToastUtils.showLong("正在处理中，先看段视频放松下吧...");
    }
}
