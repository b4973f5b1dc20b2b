/*
 * Runs the invite screen. It shows the user's invite code, totals and reward tiers, offers QQ and
 * WeChat sharing and link copying, and opens the history, income detail, QR code and invite-master
 * pages. InvitePresenter is built in onCreate and reloads in every onResume. showLoading,
 * showContent and showNetError toggle the three screen states, and bindIncome fills the invite
 * data, switching between the master and non-master layouts by isMaster. onActivityResult forwards
 * results to the Tencent SDK so QQ share callbacks reach TencentUtil.gIUiListener.
 */
package com.tordator.duck.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ff.common.CommonUtil;
import com.ff.common.DebugLogger;
import com.ff.common.TaskContext;
import com.ff.common.SimpleDialog;
import com.ff.common.ToastUtils;
import com.ff.common.activity.BaseActivity;
import com.ff.common.host.HostHolder;
import com.ff.common.model.CommonBaseBean;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.customerview.ScrollViewWithListener;
import com.tordator.duck.invite_history.InviteHistoryActivity;
import com.tordator.duck.invite_income_details.InviteIncomeDetailActivity;
import com.tordator.duck.model.InviteIncomeBean;
import com.tordator.duck.mvp_presenter.InvitePresenter;
import com.tordator.duck.social_lib.wxutils.TencentUtil;
import com.tordator.duck.wxapi.WXUtil;
import com.tencent.tauth.Tencent;

public class InviteActivity extends BaseActivity implements View.OnClickListener {
    View errorView;
    View headLayout;
    View headLayout2;
    TextView inviteCodeText;
    TextView inviteTotalText;
    View loadingView;
    TextView rewardPendingText;
    TextView rewardTotalText;
    /**
     * Caller tag copied from the "from" extra that createIntent sets; it is null when the activity
     * starts without that extra.
     */
    String source;
    View topBackground;
    View masterLayout;
    View notMasterLayout;
    TextView approximateText;
    TextView rewardPerText;
    TextView tipsText;
    TextView lastTipText;
    TextView rewardTitle1;
    TextView rewardTitle2;
    TextView rewardTitle3;
    TextView rewardSubtitle1;
    TextView rewardSubtitle2;
    TextView rewardSubtitle3;
    ScrollViewWithListener scrollView;
    View retryButton;
    float scrollY;

    InvitePresenter presenter;

    /**
     * Builds the launch intent, storing from under the "from" extra that onCreate reads into
     * source.
     */
    public static Intent createIntent(Context context, String from) {
        Intent intent = new Intent(context, InviteActivity.class);
        intent.putExtra("from", from);
        return intent;
    }

    public static void launch(Context context, String from) {
        context.startActivity(createIntent(context, from));
    }

    /**
     * Static, so other screens can use it without an activity. It gets the clipboard service from
     * the host's context and shows the success toast once the clip is set.
     */
    public static void copyInviteCode(String inviteCode) {
        ClipboardManager myClipboard = (ClipboardManager) HostHolder.getHost().getContext().getSystemService("clipboard");
        myClipboard.setPrimaryClip(ClipData.newPlainText("invite_code", inviteCode));
        ToastUtils.showLong("复制成功");
    }

    public boolean isScrollViewVisible() {
        return this.scrollView.getVisibility() == View.VISIBLE;
    }

    public void showNetError() {
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        // Whenever the scroll view is hidden, every state method here uses INVISIBLE, not GONE, so
        // its layout space is kept.
        this.scrollView.setVisibility(View.INVISIBLE);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ share results come back as activity results. Passing them to the Tencent SDK with the
        // shared listener is what delivers the share callbacks.
        Tencent.onActivityResultData(requestCode, resultCode, data, TencentUtil.gIUiListener);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_invite_code:
                startActivity(new Intent(this, MyQRcodeActivity.class));
                return;
            case R.id.btn_income_detail:
                startActivity(new Intent(this, InviteIncomeDetailActivity.class));
                return;
            case R.id.btn_invite_history:
            // Three different views all open the invite history page.
            case R.id.btn_title_right:
            case R.id.btn_title_right2:
                startActivity(new Intent(this, InviteHistoryActivity.class));
                return;
            case R.id.btn_master_service:
                // Any exception, such as no installed app able to handle the link, lands in the
                // catch and shows the toast about opening QQ.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(presenter.model.invite.official_service_url)));
                } catch (Exception e) {
                    ToastUtils.showLong("打开QQ失败，请确认是否已安装最新版QQ");
                }
                return;
            case R.id.btn_share_link:
                // Copies the full invite link built from the user's invite code, not the bare
                // code, through the same clipboard helper.
                copyInviteCode(TaskContext.getInviteLink(UserInfo.getUserInfo().getInvite_code()));
                return;
            case R.id.fail_btn:
                presenter.loadInvite();
                return;
            case R.id.layout_invite_master:
                // An empty service URL stops the invite-master page from opening; a toast asks the
                // user to invite first.
                if (CommonUtil.isEmpty(presenter.model.invite.official_service_url)) {
                    ToastUtils.showLong("请先进行邀请再申请达人");
                } else {
                    startActivity(InviteMasterActivity.createIntent(this, presenter.model.invite.official_service_url));
                }
                return;
            case R.id.maintab_activity_head_left_btn:
            case R.id.maintab_activity_head_left_btn2:
                finish();
                return;
            case R.id.qq_share_lay:
                // TencentUtil.shareUrlType is called through reflection
                try {
                    Class tencentUtilClazz = Class.forName("com.tordator.duck.social_lib.wxutils.TencentUtil");
                    Class IUiListenerClazz = Class.forName("com.tencent.tauth.IUiListener");
                    // The lookup must match the exact signature: Activity, int, six Strings and an
                    // IUiListener. The static method is invoked with a null receiver, share type 4
                    // and null for every text argument and the listener. A missing class, a
                    // signature mismatch or an exception inside the share all end in the log call
                    // and the error toast.
                    tencentUtilClazz.getMethod("shareUrlType", Activity.class, int.class, String.class, String.class, String.class, String.class, String.class, String.class, IUiListenerClazz)
                            .invoke(null, this, 4, null, null, null, null, null, null, null);
                } catch (Exception e) {
                    DebugLogger.logInfo(e);
                    ToastUtils.showLong("分享出错了");
                }
                return;
            case R.id.weixin_share_lay:
                // The two WeChat entries differ only in the type argument: 2 here and 1 for the
                // timeline.
                WXUtil.shareUrlType(this, 2, null, null, null, null, null, null, null);
                return;
            case R.id.wx_timeline_share_lay:
                WXUtil.shareUrlType(this, 1, null, null, null, null, null, null, null);
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        CommonUtil.setStatusBarColor(this, R.color.transparent);
        CommonUtil.setStatusBarLightMode(this, false);

        // Butter Knife binds right after setContentView, so annotated fields are ready before the
        // view code below.
        ButterKnife.bind(this);

        this.source = getIntent().getStringExtra("from");

        this.loadingView = findViewById(R.id.loading_progressBar);
        this.errorView = findViewById(R.id.net_err_lay);
        this.scrollView = (ScrollViewWithListener) findViewById(R.id.invite_success_lay);
        // Content stays hidden until showContent runs.
        this.scrollView.setVisibility(View.INVISIBLE);
        this.retryButton = findViewById(R.id.fail_btn);
        this.retryButton.setOnClickListener(this);
        findViewById(R.id.btn_title_right).setOnClickListener(this);

        this.approximateText = (TextView) findViewById(R.id.tv_approximate);

        this.rewardPerText = (TextView) findViewById(R.id.tv_reward_per);
        this.tipsText = (TextView) findViewById(R.id.tv_tips);

        this.lastTipText = (TextView) findViewById(R.id.tv_last_tip);

        rewardTitle1 = (TextView) findViewById(R.id.tv_title1);
        rewardTitle2 = (TextView) findViewById(R.id.tv_title2);
        rewardTitle3 = (TextView) findViewById(R.id.tv_title3);
        rewardSubtitle1 = (TextView) findViewById(R.id.tv_subtitle1);
        rewardSubtitle2 = (TextView) findViewById(R.id.tv_subtitle2);
        rewardSubtitle3 = (TextView) findViewById(R.id.tv_subtitle3);

        notMasterLayout = findViewById(R.id.layout_not_master);
        // The non-master layout is the default; only a bindIncome call with a master result swaps
        // the two layouts.
        notMasterLayout.setVisibility(View.VISIBLE);
        masterLayout = findViewById(R.id.layout_master);
        masterLayout.setVisibility(View.GONE);

        this.rewardTotalText = (TextView) findViewById(R.id.tv_reward_total);
        this.rewardPendingText = (TextView) findViewById(R.id.tv_reward_pending);
        this.inviteTotalText = (TextView) findViewById(R.id.tv_invite_total);
        this.inviteCodeText = (TextView) findViewById(R.id.tv_invite_code);
        // The code line is filled from the cached user info at creation, independent of the
        // presenter's load.
        this.inviteCodeText.setText("我的邀请码:" + UserInfo.getUserInfo().getInvite_code());
        this.headLayout = findViewById(R.id.layout_head);
        this.headLayout2 = findViewById(R.id.layout_head2);
        this.topBackground = findViewById(R.id.iv_top_bg);
        // The status bar was made transparent above, so both header layouts are padded down by its
        // height to keep their content below it.
        this.headLayout.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
        this.headLayout2.setPadding(0, CommonUtil.getStatusBarHeight(), 0, 0);
        this.scrollView.setOnScrollChangeListener(new InviteScrollListener(this));

        // The presenter is only created here. Its first load happens in onResume, which always
        // follows onCreate.
        this.presenter = new InvitePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume refreshes the totals each time the user comes back from a screen
        // this one opened.
        this.presenter.loadInvite();
    }

    public void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.GONE);
        this.scrollView.setVisibility(View.INVISIBLE);
    }

    public void showContent() {
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        this.scrollView.setVisibility(View.VISIBLE);
    }

    public void bindIncome(InviteIncomeBean inviteIncomeBean) {
        this.rewardPendingText.setText(inviteIncomeBean.rewardPending);
        this.inviteTotalText.setText(inviteIncomeBean.inviteTotal);
        this.rewardTotalText.setText(inviteIncomeBean.rewardTotal);
        // An empty approximate total hides the line but keeps its space. Otherwise the line is
        // made visible again, so a later bind can undo an earlier hide.
        if (CommonUtil.isEmpty(inviteIncomeBean.rewardTotalApproximate)) {
            this.approximateText.setVisibility(View.INVISIBLE);
        } else {
            this.approximateText.setVisibility(View.VISIBLE);
            this.approximateText.setText(inviteIncomeBean.rewardTotalApproximate);
        }

        if (inviteIncomeBean.isMaster()) {
            // Master accounts get the talent header image, the per-reward text, the master tips
            // and the three reward tier rows.
            topBackground.setBackgroundResource(R.mipmap.invite_head_bg_talent);
            rewardPerText.setText(inviteIncomeBean.rewardPer);
            tipsText.setText("好友每完成指定数量游戏任务，邀请人都有一次对应奖励");
            lastTipText.setText("好友完成邀请\n要求获得收益");

            masterLayout.setVisibility(View.VISIBLE);
            notMasterLayout.setVisibility(View.GONE);

            // The tier rows are filled in order from rewardList, and a short or null list throws
            // inside the try. For example, two items fill rows 1 and 2, then get(2) throws and row
            // 3 keeps its previous text.
            try {
                CommonBaseBean item = inviteIncomeBean.rewardList.get(0);
                rewardTitle1.setText(item.title);
                rewardSubtitle1.setText(item.subtitle);

                item = inviteIncomeBean.rewardList.get(1);
                rewardTitle2.setText(item.title);
                rewardSubtitle2.setText(item.subtitle);

                item = inviteIncomeBean.rewardList.get(2);
                rewardTitle3.setText(item.title);
                rewardSubtitle3.setText(item.subtitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static helper that works from any context. It builds a one-button dialog explaining pending
     * income, and the confirm listener is given the dialog itself.
     */
    public static void showRewardTip(Context context) {
        SimpleDialog dialog = new SimpleDialog(context);
        dialog.setTitleText("待入账收入");
        dialog.setSubTitle("好友完成指定任务后,当日的邀请奖励将于次日15:00一次性入账滑板鸭余额。");
        dialog.setConfirmButton("知道了", new ExitDialogDismissListener(dialog));
        dialog.show();
    }
}
