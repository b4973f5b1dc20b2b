package com.tordator.duck.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.activity.InviteActivity;
import com.tordator.duck.activity.MyQRcodeActivity;
import com.tordator.duck.invite_history.IncomeHistoryItemBean;
import com.tordator.duck.invite_history.InviteHistoryActivity;
import com.tordator.duck.pulltorefresh.MyPullToRefreshView;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import stubs.backend.Store;

/** Invite page: friends who joined with the user's code show in the totals and the history; the QR code is made locally. */
public class InviteTest extends AppTestBase {

    /** A new WeChat user joins with the inviter's code, as LoginV2Activity sends it. */
    static Store.User friendJoins(Store.User inviter) {
        HttpParamBean param = new HttpParamBean();
        String openid = "friend" + System.nanoTime();
        param.put("code", openid + ":1");
        param.put("inviteCode", inviter.inviteCode);
        Map<String, String> params = new HashMap<>();
        params.put("param", param.toString());
        HttpClient.requestJson(HttpClient.getBaseUrl() + "/api/pass/loginWx", params);
        return backend.store.userByOpenid(openid);
    }

    @Test
    public void invitePageHistoryAndQrCode() throws Exception {
        Store.User user = login();
        Store.User friend = friendJoins(user);
        friendJoins(user);
        assertEquals(user.userId, friend.inviterId);

        InviteActivity invite = open(InviteActivity.class, new android.content.Intent(app, InviteActivity.class).putExtra("from", "notmaintabactivity"));
        TextView total = invite.findViewById(R.id.tv_invite_total);
        waitFor("invite totals", () -> "2".contentEquals(total.getText()));
        assertEquals("600.00", ((TextView) invite.findViewById(R.id.tv_reward_total)).getText().toString());
        screen(invite);

        invite.findViewById(R.id.btn_invite_history).performClick();
        InviteHistoryActivity history = open(InviteHistoryActivity.class, waitForStart(InviteHistoryActivity.class));
        ListView list = ((MyPullToRefreshView) history.findViewById(R.id.mPullListView)).getRefreshableView();
        waitFor("history rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(friend.nickname, ((IncomeHistoryItemBean) list.getAdapter().getItem(1)).nickname);
        assertEquals("2", ((TextView) history.findViewById(R.id.tv_invite_total)).getText().toString());

        invite.findViewById(R.id.btn_get_invite_code).performClick();
        MyQRcodeActivity qr = open(MyQRcodeActivity.class, waitForStart(MyQRcodeActivity.class));
        ImageView code = qr.findViewById(R.id.user_personal_qrcode_iv);
        waitFor("qr code", () -> code.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        screen(qr);
    }
}
