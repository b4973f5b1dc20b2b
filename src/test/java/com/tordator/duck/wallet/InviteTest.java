/*
 * Exercises the invite flow end to end against the stub backend: friendJoins creates invitees
 * through the same login call the app sends, and invitePageHistoryAndQrCode then walks every page
 * reachable from the invite screen. The test relies on the order of setup. Two friends must join
 * before InviteActivity opens so that the totals, history, income and reward lists all have rows
 * to count. friendJoins is also reused by RecordPagesTest to give a user an invite reward.
 */
package com.tordator.duck.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.Invite_report_form.InviteReportFormItemBean;
import com.tordator.duck.activity.IGetDetailActivity;
import com.tordator.duck.activity.InviteActivity;
import com.tordator.duck.activity.InviteMasterActivity;
import com.tordator.duck.activity.MyQRcodeActivity;
import com.tordator.duck.invite_history.ActivateFriendActivity;
import com.tordator.duck.invite_history.IncomeHistoryItemBean;
import com.tordator.duck.invite_history.InviteHistoryActivity;
import com.tordator.duck.invite_income_details.InviteIncomeDetailActivity;
import com.tordator.duck.model.IGetDetailBean;
import com.tordator.duck.pulltorefresh.MyPullToRefreshView;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import stubs.backend.Store;

/** Invite page: friends who joined with the user's code show in the totals, history and income detail; QR code and posters are made locally. */
public class InviteTest extends AppTestBase {

    /** A new WeChat user joins with the inviter's code, as LoginV2Activity sends it. */
    static Store.User friendJoins(Store.User inviter) {
        // The request is built by hand in the app's wire form: a param JSON string wrapped under
        // the single "param" form key, posted straight to the WeChat login endpoint.
        HttpParamBean param = new HttpParamBean();
        // Appending System.nanoTime makes each call a different openid, so calling this twice
        // yields two distinct new users rather than logging the first one in again.
        String openid = "friend" + System.nanoTime();
        param.put("code", openid + ":1");
        param.put("inviteCode", inviter.inviteCode);
        Map<String, String> params = new HashMap<>();
        params.put("param", param.toString());
        HttpClient.requestJson(HttpClient.getBaseUrl() + "/api/pass/loginWx", params);
        // The invitee is read back from the backend store by its openid rather than from the HTTP
        // reply, so callers get the live Store.User whose inviterId and nickname the assertions
        // compare.
        return backend.store.userByOpenid(openid);
    }

    @Test
    public void invitePageHistoryAndQrCode() throws Exception {
        Store.User user = login();
        // The second join exists only to make the counts two; its returned user is not needed.
        Store.User friend = friendJoins(user);
        friendJoins(user);
        assertEquals(user.userId, friend.inviterId);

        InviteActivity invite = open(InviteActivity.class, new android.content.Intent(app, InviteActivity.class).putExtra("from", "notmaintabactivity"));
        TextView total = invite.findViewById(R.id.tv_invite_total);
        // The totals arrive asynchronously, so the test waits for the count before reading the
        // reward. 600.00 is two invitees at 300 gold each, the per-friend reward RecordPagesTest
        // also counts.
        waitFor("invite totals", () -> "2".contentEquals(total.getText()));
        assertEquals("600.00", ((TextView) invite.findViewById(R.id.tv_reward_total)).getText().toString());
        screen(invite);
        assertOnScreen(invite, R.id.maintab_activity_head_left_btn2, R.id.btn_title_right2, R.id.btn_share_link, R.id.btn_get_invite_code,
                R.id.weixin_share_lay, R.id.wx_timeline_share_lay, R.id.qq_share_lay, R.id.btn_income_detail, R.id.btn_invite_history, R.id.layout_invite_master);

        invite.findViewById(R.id.btn_invite_history).performClick();
        InviteHistoryActivity history = open(InviteHistoryActivity.class, waitForStart(InviteHistoryActivity.class));
        ListView list = ((MyPullToRefreshView) history.findViewById(R.id.mPullListView)).getRefreshableView();
        waitFor("history rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Index 1 holds the first friend to join, so the rows come with the later joiner at index
        // 0.
        assertEquals(friend.nickname, ((IncomeHistoryItemBean) list.getAdapter().getItem(1)).nickname);
        assertEquals("2", ((TextView) history.findViewById(R.id.tv_invite_total)).getText().toString());
        assertOnScreen(history, R.id.maintab_activity_head_left_btn, R.id.tv_invite_total, R.id.mPullListView);

        // a row's button opens the posters and phrases to call friends back; the next phrase is copied with the invite link
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_awake).performClick();
        // The poster pager must report three pages before the buttons are pressed; btn_change
        // moves to the next phrase, and only then does btn_copy put that phrase plus the invite
        // code on the clipboard.
        ActivateFriendActivity activate = open(ActivateFriendActivity.class, waitForStart(ActivateFriendActivity.class));
        ViewPager posters = activate.findViewById(R.id.imgnavigationviewpager);
        waitFor("posters", () -> posters.getAdapter() != null && posters.getAdapter().getCount() == 3);
        activate.findViewById(R.id.btn_change).performClick();
        activate.findViewById(R.id.btn_copy).performClick();
        String copied = ((ClipboardManager) app.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString();
        // The whole copied string is passed as the assertion message so a failure shows what was
        // actually copied.
        assertTrue(copied, copied.startsWith("小鲸等你很久啦") && copied.endsWith(user.inviteCode));

        invite.findViewById(R.id.btn_get_invite_code).performClick();
        MyQRcodeActivity qr = open(MyQRcodeActivity.class, waitForStart(MyQRcodeActivity.class));
        ImageView code = qr.findViewById(R.id.user_personal_qrcode_iv);
        // The QR image is generated on the device, so the test waits until the ImageView holds a
        // BitmapDrawable and then checks it has a bitmap.
        waitFor("qr code", () -> code.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        screen(qr);

        invite.findViewById(R.id.btn_income_detail).performClick();
        InviteIncomeDetailActivity income = open(InviteIncomeDetailActivity.class, waitForStart(InviteIncomeDetailActivity.class));
        ListView days = ((MyPullToRefreshView) income.findViewById(R.id.mPullListView2)).getRefreshableView();
        waitFor("income rows", () -> days.getAdapter() != null && days.getAdapter().getCount() == 1);
        InviteReportFormItemBean today = (InviteReportFormItemBean) days.getAdapter().getItem(0);
        // Both friends joined today, so there is exactly one day row holding 2 people and 2 × 300
        // = 600 reward; the two fields are joined into one string so a single assertion compares
        // both.
        assertEquals("2 600", today.people + " " + today.totalReward);
        assertOnScreen(income, R.id.maintab_activity_head_left_btn, R.id.mPullListView2);

        invite.findViewById(R.id.layout_invite_master).performClick();
        InviteMasterActivity master = open(InviteMasterActivity.class, waitForStart(InviteMasterActivity.class));
        master.findViewById(R.id.btn).performClick();   // opens the official service (QQ) link
        // getNextStartedActivity consumes the intent the button fired, and its data must be the
        // backend's service page link.
        assertEquals(backend.store.link("/service.html"), shadowOf(app).getNextStartedActivity().getDataString());

        // the reward detail lists one row per invitee
        IGetDetailActivity detail = open(IGetDetailActivity.class, new android.content.Intent(app, IGetDetailActivity.class).putExtra("type", "invite"));
        // IGetDetailActivity is opened directly with type "invite" rather than through a click. As
        // in the history list, the first friend's row sits at index 1.
        ListView rewards = ((MyPullToRefreshView) detail.findViewById(R.id.mPullListView)).getRefreshableView();
        waitFor("reward rows", () -> rewards.getAdapter() != null && rewards.getAdapter().getCount() == 2);
        assertEquals("邀请好友" + friend.nickname, ((IGetDetailBean) rewards.getAdapter().getItem(1)).remark);
    }
}
