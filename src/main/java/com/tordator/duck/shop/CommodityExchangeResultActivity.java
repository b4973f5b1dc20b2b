/*
 * Shows the outcome of one exchange order, named by the order_id extra. ExchangeResultPresenter
 * reloads the result on every resume and from the retry button, and the screen toggles loading,
 * error and content views around that. bindResult maps the result's state to an icon, text, colour
 * and an optional action button.
 */
package com.tordator.duck.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;

public class CommodityExchangeResultActivity extends BaseActivity implements View.OnClickListener {

    View loadingView;
    View errorView;
    View successLayout;

    String orderId;
    ExchangeResultPresenter presenter;

    TextView statusText;
    TextView messageText;
    TextView subMessageText;
    TextView actionButton;
    View statusIcon;

    /**
     * Only the order id is passed; everything else is loaded by the presenter.
     */
    public static Intent newIntent(Context context, String orderId) {
        Intent intent = new Intent(context, CommodityExchangeResultActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }

    public static void start(Context context, String orderId) {
        context.startActivity(newIntent(context, orderId));
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_exchange_result);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, true);
        loadingView = findViewById(R.id.loading_progressBar);
        errorView = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);

        orderId = getIntent().getStringExtra("order_id");
        findViewById(R.id.fail_btn).setOnClickListener(this);

        View headerView = findViewById(R.id.maintab_activity_head_lay);
        // Header top padding grows by the status bar height so its content clears the transparent
        // status bar.
        headerView.setPadding(headerView.getPaddingLeft(), CommonUtil.getStatusBarHeight(), headerView.getPaddingRight(), headerView.getPaddingBottom());

        statusText = (TextView) findViewById(R.id.tv_state);
        messageText = (TextView) findViewById(R.id.tv_msg);
        subMessageText = (TextView) findViewById(R.id.tv_sub_msg);
        actionButton = (TextView) findViewById(R.id.btn);
        // Held as a plain View; only its background is set, which is why bindResult uses
        // setBackgroundResource.
        statusIcon = (View) findViewById(R.id.iv);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        presenter = new ExchangeResultPresenter(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen queries a pending order again.
        presenter.loadResult();
    }

    /**
     * After each of the three show methods, exactly one of the three views is visible.
     */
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
            case R.id.fail_btn: {
                presenter.loadResult();
            }
            break;
        }
    }

    public void bindResult(CommodityExchangeResultModelBean data) {
        messageText.setText(data.msg);
        // Hidden first; only the code-copy and refresh branches show it again, so no stale button
        // survives a rebind.
        actionButton.setVisibility(View.GONE);
        // State 1 is success and 2 is failure; any other value, e.g. 0, falls through to the
        // processing branch.
        if (data.isSuccess()) {
            statusIcon.setBackgroundResource(R.mipmap.exchange_finish_icon);
            statusText.setText("兑换成功");
            statusText.setTextColor(Color.parseColor("#0DC786"));
            // A redeem code takes precedence over the target account: with both present, only the
            // code and a copy button are shown.
            if (!CommonUtil.isEmpty(data.redeem_code)) {
                subMessageText.setVisibility(View.VISIBLE);
                subMessageText.setText("兑换码:" + data.redeem_code);
                actionButton.setText("复制兑换码");
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(new RedeemCodeCopyListener(this, data));
            } else if (!CommonUtil.isEmpty(data.target_account)) {
                subMessageText.setVisibility(View.VISIBLE);
                subMessageText.setText("兑换账户:" + data.target_account);
            } else {
                subMessageText.setVisibility(View.GONE);
            }
        } else if (data.isFail()) {
            statusIcon.setBackgroundResource(R.mipmap.pop_signout_icon_gray);
            statusText.setText("兑换失败");
            statusText.setTextColor(Color.parseColor("#696972"));
            subMessageText.setVisibility(View.VISIBLE);
            subMessageText.setText("可联系客服了解更多详情");
        } else {
            statusIcon.setBackgroundResource(R.mipmap.pop_signin_icon_gray);
            statusText.setText("兑换处理中");
            statusText.setTextColor(Color.parseColor("#696972"));
            subMessageText.setVisibility(View.GONE);
            actionButton.setText("刷新");
            actionButton.setVisibility(View.VISIBLE);
            // Refresh is handled by RetryClickListener, bound to this activity.
            actionButton.setOnClickListener(new RetryClickListener(this));
        }
    }
}
