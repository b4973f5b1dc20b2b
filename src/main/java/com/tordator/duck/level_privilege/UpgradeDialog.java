/*
 * Full-screen level-up dialog built from a LevelBean. checkUpgrade starts FetchUpgradeFlagTask on
 * the host executor, and ShowUpgradeDialogTask creates this dialog on the host handler when the
 * server returns a bean. The constructor fills the title, the confirm button, the privilege grid,
 * and either the gift-bag section or the reward section. show() then puts that prepared view in
 * place at screen size.
 */
package com.tordator.duck.level_privilege;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ff.common.ScreenMetrics;
import com.ff.common.host.HostHolder;
import com.tordator.duck.R;
import com.tordator.duck.daily_sign.LevelPrivilegeBean;

public class UpgradeDialog extends AlertDialog {
    View contentView;
    RecyclerView rvPrivilege;
    RecyclerView rvGiftBag;
    TextView wxReward1Text;
    TextView wxReward2Text;
    TextView giftBagText;
    TextView nextGiftBagTipsText;
    TextView titleText;
    TextView confirmButton;
    View wxRewardLayout;
    View giftBagLayout;
    LevelBean levelBean;

    public UpgradeDialog(Context context, LevelBean levelBean) {
        super(context);
        this.levelBean = levelBean;
        contentView = View.inflate(context, R.layout.upgrade_dialog, null);
        // With a null bean only the layout is inflated; no view is looked up or filled, and show()
        // displays the layout unfilled.
        if (levelBean == null) {
            return;
        }
        wxRewardLayout = contentView.findViewById(R.id.layout_wx_reward);
        giftBagLayout = contentView.findViewById(R.id.layout_gift_bag_reward);
        wxReward1Text = contentView.findViewById(R.id.tv_wx_reward1);
        wxReward2Text = contentView.findViewById(R.id.tv_wx_reward2);
        titleText = contentView.findViewById(R.id.tv_title);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        giftBagText = contentView.findViewById(R.id.tv_gift_bag);
        nextGiftBagTipsText = contentView.findViewById(R.id.tv_next_gift_bag_tips);
        rvGiftBag = contentView.findViewById(R.id.rv2);
        rvPrivilege = contentView.findViewById(R.id.rv1);
        rvPrivilege.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvPrivilege.setNestedScrollingEnabled(false);
        UpgradePrivilegeAdapter privilegeAdapter = new UpgradePrivilegeAdapter(levelBean.privilegeData2);
        rvPrivilege.setAdapter(privilegeAdapter);
        rvGiftBag.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvGiftBag.setNestedScrollingEnabled(false);
        // getWxRewardBean takes the gift-bag entry as input, so these two lookups must stay in
        // this order.
        final LevelPrivilegeBean giftBagBean = levelBean.getGiftBagBean();
        final LevelPrivilegeBean wxRewardBean = levelBean.getWxRewardBean(giftBagBean);

        nextGiftBagTipsText.setText(levelBean.nextGiftBagTips);

        // Only the verb differs between the two titles; level 3 gives "LV.3" followed directly by
        // levelName.
        if (levelBean.isNoviceTime) {
            titleText.setText("恭喜您，冲刺到LV." + levelBean.level + levelBean.levelName);
        } else {
            titleText.setText("恭喜您，到达LV." + levelBean.level + levelBean.levelName);
        }
        if (levelBean.isNoviceTime) {
            confirmButton.setOnClickListener(new OpenRewardWebListener(this, context));
            // At level 5 or above the button reads "领取冲级奖励", and below that "去冲级", so level 4 gets
            // "去冲级"; both open the novice reward page.
            if (levelBean.level >= 5) {
                confirmButton.setText("领取冲级奖励");
            } else {
                confirmButton.setText("去冲级");
            }
        } else {
            confirmButton.setText("我收下了");
            confirmButton.setOnClickListener(new DismissDialogListener(this));
        }
        // Exactly one of the two sections is visible. With no gift-bag entry the reward section
        // shows; otherwise the gift-bag grid lists that entry's giftBag and its title fills
        // giftBagText.
        if (giftBagBean == null) {
            giftBagLayout.setVisibility(View.GONE);
            wxRewardLayout.setVisibility(View.VISIBLE);
        } else {
            rvGiftBag.setAdapter(new GiftBagAdapter(giftBagBean.giftBag));
            giftBagLayout.setVisibility(View.VISIBLE);
            wxRewardLayout.setVisibility(View.GONE);
            giftBagText.setText(giftBagBean.title);
        }
        // Both reward texts get the same title, and this runs whichever section is shown.
        wxReward1Text.setText(wxRewardBean.title);
        wxReward2Text.setText(wxRewardBean.title);
    }

    /**
     * The context is held until the dialog is built, so it must be able to host a dialog window,
     * such as an Activity.
     */
    public static void checkUpgrade(final Context context) {
        HostHolder.getHost().getExecutor().execute(new FetchUpgradeFlagTask(context));
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() because AlertDialog installs its own content when first created,
        // which would replace a view set earlier. The size is the real screen width and height in
        // pixels.
        setContentView(contentView, new ViewGroup.LayoutParams(ScreenMetrics.getInstance().getRealWidthPixels(), ScreenMetrics.getInstance().getRealHeightPixels()));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.9f;
        getWindow().setAttributes(params);
    }
}
