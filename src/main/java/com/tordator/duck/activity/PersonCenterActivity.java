/*
 * Personal center screen that shows the user's gold figures, account ID, unread message badge,
 * banners and an ad slot, and sends taps on its rows to other screens. Views are looked up once in
 * onCreate, where a PersonCenterPresenter is also built. Each onResume asks that presenter to load
 * the profile and refreshes the avatar, name and upgrade check. The public show methods fill views
 * bound in onCreate, so they must run after it.
 */
package com.tordator.duck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.ff.common.activity.BaseActivity;
import com.ff.common.model.UserInfo;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.chuanshanjia.TtAdManager;
import com.tordator.duck.coupon.CouponActivity;
import com.tordator.duck.customerview.PartTransparentLayout;
import com.tordator.duck.customerview.ShopBannerView;
import com.tordator.duck.gdt.AD;
import com.tordator.duck.gdt.PersonCenterAd;
import com.tordator.duck.level_privilege.UpgradeDialog;
import com.tordator.duck.model.PersonCenterModelBean;
import com.tordator.duck.model.ShopBannerBean;
import com.tordator.duck.mvp_presenter.PersonCenterPresenter;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterActivity extends BaseActivity implements View.OnClickListener {
    ImageView wxIconView;
    TextView nicknameText;
    TextView experienceText;
    TextView msgNumberText;
    TextView goldTodayText;
    TextView goldTotalText;
    public ViewGroup adContainer;
    TextView approximateText;
    TextView goldAvailableText;
    RelativeLayout bannerLayout;
    PersonCenterPresenter presenter;

    public void showGoldInfo(PersonCenterModelBean bean) {
        goldTodayText.setText(bean.gold_today);
        goldTotalText.setText(bean.gold_total);
        goldAvailableText.setText(bean.gold_available);
        // An empty approximate amount makes the label INVISIBLE rather than GONE, so the label
        // keeps its space in the layout.
        if (CommonUtil.isEmpty(bean.approximate_money)) {
            approximateText.setVisibility(View.INVISIBLE);
        } else {
            approximateText.setVisibility(View.VISIBLE);
            approximateText.setText(bean.approximate_money);
        }
    }

    public void showAccountInfo(PersonCenterModelBean bean) {
        // The account line shows the invite code from the shared UserInfo, not a field of the
        // bean.
        experienceText.setText("账号ID:" + UserInfo.getUserInfo().getInvite_code());
        if (bean.msgNumber == 0) {
            msgNumberText.setVisibility(View.GONE);
        } else {
            msgNumberText.setVisibility(View.VISIBLE);
            // Counts are capped for display: 150 shows as "99", 5 shows as "5", and 0 hides the
            // badge entirely.
            if(bean.msgNumber>99) {
                msgNumberText.setText("99");
            }
            else
            {
                msgNumberText.setText(bean.msgNumber + "");
            }
        }
    }

    public void showBanners(List<ShopBannerBean> list) {
        // Old banner views are cleared first, so a repeated call replaces the banner instead of
        // stacking a new one on top.
        bannerLayout.removeAllViews();
        ArrayList<ShopBannerBean> list1 = new ArrayList<>();
        // A null or empty list hides the banner area. Otherwise the items are copied into a new
        // ArrayList and handed to a single ShopBannerView.
        if (list != null && list.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            list1.addAll(list);
            ShopBannerView view = new ShopBannerView(this, list1, 160);
            bannerLayout.addView(view);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any screen started for a result that returns
        // 20150929 closes this one. The settings screen is started this way with request code 1.
        if (resultCode == 20150929) {
            finish();
        }
    }

    PartTransparentLayout transparentLayout;

    @Override
    public void onClick(View v) {
        // Several ids share one branch so that different rows lead to the same screen. An id that
        // matches no case does nothing.
        switch (v.getId()) {
            case R.id.income_detail_lay:
            case R.id.income_detail_lay2:
            case R.id.layout_withdraw2:
                startActivity(new Intent(this, IncomeDetailActivity.class));
                break;
            case R.id.layout_invite:
                InviteActivity.launch(this, "notmaintabactivity");
                break;
            case R.id.iv_wx:
            case R.id.layout_feed_back:
            case R.id.my_account_lay:
                startActivity(new Intent(this, MyAccountActivity.class));
                break;
            case R.id.layout_exchange:
            case R.id.layout_withdraw:
                TransferOutToWXActivity.start(this);
                break;
            case R.id.layout_msg:
                startActivity(new Intent(this, MsgCenterActivity.class));
                break;
            case R.id.qrcode_share_lay:
                startActivity(new Intent(this, MyQRcodeActivity.class));
                break;
            case R.id.setting_lay:
                startActivityForResult(new Intent(this, SettingsActivity.class), 1);
                break;
            case R.id.about_lay:
                startActivity(AboutActivity.createIntent(this));
                break;
            case R.id.layout_coupon:
                CouponActivity.start(this);
                // After the coupon screen is opened, the coupon_red_dot preference is set to true.
                // apply() saves it in the background.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("coupon_red_dot", true).apply();
                break;
            case R.id.layout_contact_official:
                // The help page address is built from a path by HttpClient.buildUrl.
                startActivity(CustomerServiceWebviewActivity.createIntent(this, com.ff.common.http.HttpClient.buildUrl("/faq/helpHby.html")));
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        wxIconView = (ImageView) findViewById(R.id.iv_wx);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        experienceText = (TextView) findViewById(R.id.tv_experience);
        msgNumberText = (TextView) findViewById(R.id.tv_msg_number);
        goldTodayText = (TextView) findViewById(R.id.tv_gold_today);
        goldTotalText = (TextView) findViewById(R.id.tv_gold_total);
        adContainer = (ViewGroup) findViewById(R.id.container_ad);
        approximateText = (TextView) findViewById(R.id.tv_approximate);
        goldAvailableText = (TextView) findViewById(R.id.tv_gold_available);
        bannerLayout = (RelativeLayout) findViewById(R.id.person_center_banner_layout);
        // Only the rows listed here get this activity as their click listener in onCreate.
        findViewById(R.id.layout_invite).setOnClickListener(this);
        findViewById(R.id.income_detail_lay).setOnClickListener(this);
        findViewById(R.id.income_detail_lay2).setOnClickListener(this);
        findViewById(R.id.layout_withdraw).setOnClickListener(this);
        findViewById(R.id.layout_withdraw2).setOnClickListener(this);
        findViewById(R.id.my_account_lay).setOnClickListener(this);
        findViewById(R.id.qrcode_share_lay).setOnClickListener(this);
        findViewById(R.id.setting_lay).setOnClickListener(this);
        findViewById(R.id.layout_coupon).setOnClickListener(this);
        // The presenter is created here, before onResume first calls it.
        presenter = new PersonCenterPresenter(PersonCenterActivity.this);
        transparentLayout = new PartTransparentLayout(this);
        transparentLayout.setVisibility(View.GONE);
        // Top padding equal to the status bar height pushes the header content below the status
        // bar.
        findViewById(R.id.layout_top).setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs on every resume, so the figures are refreshed on returning from the screens
        // opened in onClick.
        presenter.loadProfile();
        UserInfo userInfo = UserInfo.getUserInfo();
        // The avatar is loaded only when a WeChat icon address is present. Otherwise the view
        // keeps whatever it already shows.
        if (!CommonUtil.isEmpty(userInfo.getWx_icon())) {
            ImageLoader.getInstance().loadIcon(userInfo.getWx_icon(), wxIconView, ImageLoader.HEADPICSIZE, ImageLoader.HEADPICSIZE, false);
        }
        nicknameText.setText(userInfo.getWXOfficialAccounts());
        UpgradeDialog.checkUpgrade(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is reported as unhandled and super is never called, so no key, back
        // included, reaches this activity's views or default key handling.
        return false;
    }

    public void showAd(AD ad) {
        if(ad.isChuanshanjiaBanner()) {
            // The banner width is passed in dp: the real screen width minus a 20 dp margin,
            // divided by density. For example, with a 1080-pixel screen, density 3 and
            // dpToPixels(20.0F) giving 60, the width is (1080 - 60) / 3 = 340.
            int deviceWidth = (int)((ScreenMetrics.getInstance().getRealWidthPixels() - ScreenMetrics.getInstance().dpToPixels(20.0F)) / ScreenMetrics.getInstance().getDensity());
            TtAdManager.loadBannerAd(this, adContainer, ad.slotId, deviceWidth, 0);
        } else if(ad.isGDTSelfRender()) {
            PersonCenterAd.loadAd(this,ad.slotId,adContainer);
        }
    }
}
