/*
 * Result screen after a gold exchange or a cash withdrawal. launch packs the amount, gold, type
 * and an optional banner list into an Intent, and onCreate reads them back to fill the texts. Type
 * 1 selects the withdrawal style and records today's date in default shared preferences; any other
 * type uses the exchange style. A banner carousel is added only when the banner list is non-empty.
 */
package com.tordator.duck.gold_box;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.activity.BaseActivity;
import com.tordator.duck.R;
import com.tordator.duck.customerview.ShopBannerView;
import com.tordator.duck.model.ShopBannerBean;

import java.util.ArrayList;

public class ExchangeSuccessActivity extends BaseActivity implements View.OnClickListener {

    String goldAmount;
    String amount;
    TextView titleView;
    TextView amountView;
    TextView amountUnitView;
    TextView tipsView;
    TextView typeView;
    TextView goldView;
    View iconView;
    TextView headTitleView;
    int exchangeType;
    RelativeLayout bannerLayout;
    ArrayList<ShopBannerBean> bannerList;


    /**
     * bannerList travels as a Serializable extra. It may be null, in which case the banner area is
     * hidden.
     */
    public static void launch(Context context, String amount, String gold, ArrayList<ShopBannerBean> bannerList, int type) {
        Intent i = new Intent(context, ExchangeSuccessActivity.class);
        i.putExtra("amount", amount);
        i.putExtra("gold", gold);
        i.putExtra("type", type);
        i.putExtra("bannerList", bannerList);
        context.startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // Only the head left button is registered with this listener; tapping it closes the
        // screen.
        if (v.getId() == R.id.maintab_activity_head_left_btn) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtil.setStatusBarColor(this, R.color.pure_white);
        CommonUtil.setStatusBarLightMode(this, true);

        setContentView(R.layout.activity_exchange_success);


        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        amount = getIntent().getStringExtra("amount");
        goldAmount = getIntent().getStringExtra("gold");
        // A missing type extra defaults to 0, which selects the exchange style below.
        exchangeType = getIntent().getIntExtra("type", 0);
        iconView = findViewById(R.id.iv);
        titleView = (TextView) findViewById(R.id.tv);
        typeView = (TextView) findViewById(R.id.tv_type);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        goldView = (TextView) findViewById(R.id.tv_gold_exchanged);
        headTitleView = (TextView) findViewById(R.id.maintab_activity_head_middle);
        amountView = (TextView) findViewById(R.id.tv_amount);
        amountUnitView = (TextView) findViewById(R.id.tv_amount2);
        amountView.setText(amount);
        // The same amount appears twice: bare in one view and with a unit suffix in the other.
        amountUnitView.setText(amount + "元");

        try {
            // The cast is unchecked. Any exception here leaves bannerList null, which later hides
            // the banner layout.
            bannerList = (ArrayList<ShopBannerBean>) getIntent().getSerializableExtra("bannerList");
        } catch (Exception e) {
        }
        goldView.setText(goldAmount + "金币");
        // Only the exact value 1 means withdrawal; 0, 2 or any other value takes the exchange
        // branch.
        if (exchangeType != 1) {
            headTitleView.setText("兑换成功");
            titleView.setText("兑换成功");
            typeView.setText("入账余额");
            iconView.setBackgroundResource(R.mipmap.exchange_finish_gold_icon);
            titleView.setTextColor(Color.parseColor("#F9A61A"));
            tipsView.setVisibility(View.GONE);
        } else {
            headTitleView.setText("提现成功");
            titleView.setText("提现成功");
            typeView.setText("提现金额");
            iconView.setBackgroundResource(R.mipmap.exchange_finish_icon);
            titleView.setTextColor(Color.parseColor("#00CAB6"));
            tipsView.setVisibility(View.VISIBLE);
            // Stores today's date, formatted by CommonUtil.formatDate, under "withdrawToday".
            // apply() writes it asynchronously.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("withdrawToday",
                    CommonUtil.formatDate(System.currentTimeMillis())).apply();
        }
        bannerLayout = (RelativeLayout) findViewById(R.id.activity_banner_layout);
        // Cleared first so that no earlier banner view remains when the layout is filled.
        bannerLayout.removeAllViews();
        // The banner view receives its own list filled from bannerList, not the deserialized list
        // itself.
        ArrayList<ShopBannerBean> list = new ArrayList<>();
        if (bannerList != null && bannerList.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            list.addAll(bannerList);
            // The value 140 is passed straight to ShopBannerView, and its meaning is defined
            // there.
            ShopBannerView bannerView = new ShopBannerView(this, list, 140);
            // Both the show and the click listener are given this activity.
            bannerView.setOnShowCallback(new ShowBannerListener(this));
            bannerView.setClickCallback(new ClickBannerListener(this));
            bannerLayout.addView(bannerView);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }
}
