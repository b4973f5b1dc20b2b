package com.tordator.duck.mcsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd.third_party_task_sdks.acitivities.ThirdPartyTaskActivity;
import com.tordator.duck.AppTestBase;
import com.tordator.duck.model.HomeEntryBean;
import com.yj.mcsdk.module.asoandcpa.AsoAndCpaTaskListActivity;
import com.zaltavia.sdk.SDKManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.backend.Store;
import stubs.mcserver.McServer;

/** The app opens the task SDK (MagicCube, wall type 13) from its third-party task wall for the logged-in user. */
public class McWallTest extends AppTestBase {

    @Test
    public void wallEntryOpensSdkTaskList() throws Exception {
        McServer mc = McServer.start(0);
        try {
            Store.User user = login();
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            HomeEntryBean entry = new HomeEntryBean();
            entry.type = HomeEntryBean.THIRD_PARTY_TASK;
            entry.getLaunchIntent(Robolectric.buildActivity(Activity.class).setup().get());
            ThirdPartyTaskActivity wall = open(ThirdPartyTaskActivity.class, waitForStart(ThirdPartyTaskActivity.class));
            ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            waitFor("wall rows", () -> rows.getChildCount() == 4);
            TextView mofang = (TextView) rows.getChildAt(3);
            assertTrue(mofang.getText().toString().startsWith("魔方任务"));
            Thread.sleep(450); // Task.start drops a same-named start within 400 ms (real time) of the last, maybe another class's
            mofang.performClick();
            AsoAndCpaTaskListActivity hub = open(AsoAndCpaTaskListActivity.class, waitForStart(AsoAndCpaTaskListActivity.class));
            waitFor("sdk task list", () -> McSdkTestBase.texts(hub).contains("天气预报") && McSdkTestBase.texts(hub).contains("体验短视频"));
            assertTrue(mc.state.users.keySet().toString().contains("mcsdk-demo-app/" + user.userId + "/"));
        } finally {
            mc.stop();
            SDKManager.get().exit();
        }
    }
}
