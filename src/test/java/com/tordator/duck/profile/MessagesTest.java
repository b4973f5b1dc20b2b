/*
 * Checks the message centre's counters and the screens it leads to, using the backend's per-user
 * profile data. The first test adds an invitee and reads the badge counts. It then opens the
 * invitation list and marks everything read, which must change only the stored messages of one
 * category. The second test opens the notice board, follows its first post into the in-app
 * browser, and checks that the activity badge is gone when the centre is opened again.
 */
package com.tordator.duck.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.tordator.duck.R;
import com.tordator.duck.activity.ActivityBoardActivity;
import com.tordator.duck.activity.MsgCenterActivity;
import com.tordator.duck.activity.MsgFullListActivity;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.pulltorefresh.MyPullToRefreshView;

import org.junit.Test;

import stubs.backend.ProfileApi;
import stubs.backend.Store;

/** Message centre, full list (mark all read), notice board. */
public class MessagesTest extends ProfileTestBase {

    @Test
    public void centreCountsInvitationsAndFullListMarksAllRead() throws Exception {
        Store.User user = login();
        // The nanoTime suffix keeps the openid unique across runs that share the store. Adding the
        // friend to the user's invitees makes the invitation badge show 1.
        Store.User friend = backend.store.newUser("o_friend" + System.nanoTime(), "小鸭", "", "");
        user.invitees.add(friend.userId);

        MsgCenterActivity centre = open(MsgCenterActivity.class, new Intent(app, MsgCenterActivity.class));
        waitFor("message centre", () -> shown(centre, R.id.success_lay));
        assertOnScreen(centre, R.id.maintab_activity_head_left_btn, R.id.layout_activity, R.id.layout_task, R.id.layout_invitation, R.id.lv);
        assertEquals("1", text(centre, R.id.tv_msg_number_invitation));
        // The task badge is hidden rather than showing zero. The activity badge shows 3 and the
        // list holds one entry, while the stored user has 2 unread messages.
        assertFalse(shown(centre, R.id.tv_msg_number_task));
        assertEquals("3", text(centre, R.id.tv_msg_number_activity));
        ListView list = centre.findViewById(R.id.lv);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(2, user.unreadMessages);

        click(centre, R.id.layout_invitation);
        Intent fullIntent = waitForStart(MsgFullListActivity.class);
        MsgFullListActivity full = open(MsgFullListActivity.class, fullIntent);
        RecyclerView rv = full.findViewById(R.id.rv);
        // The invitation list loads asynchronously, so the test waits for its single row.
        waitFor("invitation list", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("邀请好友", text(full, R.id.maintab_activity_head_middle));

        click(full, R.id.btn_head_layout_right);
        // Marking all read on the invitation list brings unread from 2 down to 1. Only messages in
        // category "2" end up read.
        waitFor("marked read", () -> user.unreadMessages == 1);
        for (ProfileApi.Msg m : profile().profile(user).messages)
            assertEquals(m.category.equals("2"), m.read);
    }

    @Test
    public void noticeBoardShowsPostsOnceAsNew() throws Exception {
        Store.User user = login();
        MsgCenterActivity centre = open(MsgCenterActivity.class, new Intent(app, MsgCenterActivity.class));
        waitFor("message centre", () -> shown(centre, R.id.success_lay));
        click(centre, R.id.layout_activity);
        ActivityBoardActivity board = open(ActivityBoardActivity.class, waitForStart(ActivityBoardActivity.class));
        // The posts list lives inside the pull-to-refresh view and is read through
        // getRefreshableView.
        ListView list = ((MyPullToRefreshView) board.findViewById(R.id.activity_board_success_lay)).getRefreshableView();
        waitFor("posts", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        assertTrue(shown(board, R.id.activity_board_success_lay));
        // Rendering row 0 and clicking it opens the post. The extra type must be
        // "activityboardtype", and the page is the backend's activity page for id n3.
        list.getAdapter().getView(0, null, list).performClick();
        Intent pageIntent = waitForStart(MyWebview.class);
        assertEquals("activityboardtype", pageIntent.getStringExtra("type"));
        MyWebview page = open(MyWebview.class, pageIntent);
        String url = shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl();
        assertEquals(backend.url() + "/activity.html?id=n3", url);
        assertTrue(AboutFeedbackTest.fetch(url).contains("金币宝箱全新上线"));

        // Opening the centre again must hide the activity badge once the board has been seen. The
        // stored profile then holds exactly one message.
        MsgCenterActivity again = open(MsgCenterActivity.class, new Intent(app, MsgCenterActivity.class));
        waitFor("message centre", () -> shown(again, R.id.success_lay));
        assertFalse(shown(again, R.id.tv_msg_number_activity));
        assertTrue(profile().profile(user).messages.size() == 1);
    }
}
