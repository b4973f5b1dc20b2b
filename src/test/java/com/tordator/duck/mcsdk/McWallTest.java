/*
 * Drives the home screen to the task SDK under Robolectric. It finds the home entry titled 任务墙,
 * clicks it, and waits for ThirdPartyTaskActivity to list four rows. It then clicks the fourth row
 * and waits for AsoAndCpaTaskListActivity to show two tasks that come from a local McServer. The
 * finally block always stops the server and exits SDKManager, even when an assertion throws, so
 * later tests never see either one still running.
 */
package com.tordator.duck.mcsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd.third_party_task_sdks.acitivities.ThirdPartyTaskActivity;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.R;
import com.tordator.duck.activity.HomeActivity;
import com.yj.mcsdk.module.asoandcpa.AsoAndCpaTaskListActivity;
import com.zaltavia.sdk.SDKManager;

import org.junit.Test;

import stubs.backend.Store;
import stubs.mcserver.McServer;

/** The app opens the task SDK (MagicCube, wall type 13) from its third-party task wall, an entry of its home page, for the logged-in user. */
public class McWallTest extends AppTestBase {

    @Test
    public void wallEntryOpensSdkTaskList() throws Exception {
        McServer mc = McServer.start(0);
        try {
            Store.User user = login();
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // the home page's row of entries (the seed's) holds the task wall
            HomeActivity home = open(HomeActivity.class, HomeActivity.createIntent(app));
            RecyclerView entries = home.findViewById(R.id.rv2);
            waitFor("home entries", () -> entries.getAdapter().getItemCount() > 0);
            for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
                // Rows are created and bound by hand for every adapter position rather than read
                // from the laid-out RecyclerView, so an entry is found even if it sits off screen.
                // The loop does not stop after a match, so every row titled 任务墙 is clicked.
                RecyclerView.ViewHolder row = entries.getAdapter().createViewHolder(entries, entries.getAdapter().getItemViewType(i));
                entries.getAdapter().bindViewHolder(row, i);
                if ("任务墙".contentEquals(((TextView) row.itemView.findViewById(R.id.tv_title)).getText()))
                    row.itemView.findViewById(R.id.layout_root).performClick();
            }
            ThirdPartyTaskActivity wall = open(ThirdPartyTaskActivity.class, waitForStart(ThirdPartyTaskActivity.class));
            // The wall's content view holds a container whose first child holds the rows. This
            // cast chain breaks if that nesting changes.
            ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            waitFor("wall rows", () -> rows.getChildCount() == 4);
            TextView mofang = (TextView) rows.getChildAt(3);
            assertTrue(mofang.getText().toString().startsWith("魔方任务"));
            Thread.sleep(450); // Task.start drops a same-named start within 400 ms (real time) of the last, maybe another class's
            mofang.performClick();
            AsoAndCpaTaskListActivity hub = open(AsoAndCpaTaskListActivity.class, waitForStart(AsoAndCpaTaskListActivity.class));
            waitFor("sdk task list", () -> McSdkTestBase.texts(hub).contains("天气预报") && McSdkTestBase.texts(hub).contains("体验短视频"));
            // The server keys its user state by strings that hold the app id and the user id
            // between slashes. A match proves the SDK registered this logged-in user with the
            // server.
            assertTrue(mc.state.users.keySet().toString().contains("mcsdk-demo-app/" + user.userId + "/"));
        } finally {
            mc.stop();
            SDKManager.get().exit();
        }
    }
}
