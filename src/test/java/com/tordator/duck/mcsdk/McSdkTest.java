/*
 * Exercises the task SDK's top-level calls against the in-process server from the base class. It
 * covers the device record sent at install, the combined hub and the ASO-only list, the list
 * callbacks and their disk cache, a failing CPA list, the auditing list and my-task screen, ad
 * pulls with prize reports and the banner's landing page, and exit. Each test runs with a fresh
 * user id, but the server state lives for the whole class. Tests that change task stock therefore
 * put it back in finally blocks.
 */
package com.tordator.duck.mcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.tordator.duck.profile.AboutFeedbackTest;
import com.yj.mcsdk.module.ad.AdInfo;
import com.yj.mcsdk.module.ad.WebViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.aso.list.AsoTaskListActivity;
import com.yj.mcsdk.module.asoandcpa.AsoAndCpaTaskListActivity;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.mytask.list.MyTaskActivity;
import com.yj.mcsdk.module.mytask.list.MyTaskInfo;
import com.zaltavia.sdk.ApiClient;
import com.zaltavia.sdk.SDKManager;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The SDK's entry points without a task chain: install, user id, the task hub, lists, my tasks, ads, exit. */
public class McSdkTest extends McSdkTestBase {

    @Test
    public void installAndUserIdAnnounceTheDevice() {
        // The base's install waits until the server has this user's device record; the developer
        // package name in it must be this app's.
        assertEquals(app.getPackageName(), user().device.get("DeveloperAppPackName").getAsString());
    }

    @Test
    public void taskHubShowsTheServersTasks() throws Exception {
        // With the default stock holding CPA tasks, this opens the combined hub; started then
        // takes the queued start intent and runs that activity.
        SDKManager.get().startAsoTaskWithUI();
        AsoAndCpaTaskListActivity hub = started(AsoAndCpaTaskListActivity.class);
        // texts re-reads the visible TextViews on each poll, so both titles must be on screen at
        // the same time.
        waitFor("task hub", () -> texts(hub).contains("天气预报") && texts(hub).contains("体验短视频"));
        assertTrue(texts(hub).contains("+1.20元"));
        // Showing the list applies for nothing, so the user holds no task locks.
        assertTrue(user().locks.isEmpty());
    }

    /** With no CPA task in stock (init answers HasCpa "false") the SDK opens the ASO-only list. */
    @Test
    public void asoOnlyHub() throws Exception {
        // The stock counts are saved first so finally can restore them; later tests in the class
        // share these task objects.
        JsonObject cpa1 = server.state.cpa(201), cpa2 = server.state.cpa(202);
        int stock1 = cpa1.get("SurplusCount").getAsInt(), stock2 = cpa2.get("SurplusCount").getAsInt();
        try {
            cpa1.addProperty("SurplusCount", 0);
            cpa2.addProperty("SurplusCount", 0);
            // The user id is set again only after both CPA tasks are out of stock, so the answer
            // this screen choice relies on is fetched with no CPA stock.
            SDKManager.get().setUserId(userId);
            SDKManager.get().startAsoTaskWithUI();
            AsoTaskListActivity aso = started(AsoTaskListActivity.class);
            waitFor("aso list", () -> texts(aso).contains("天气预报") && texts(aso).contains("记账"));
        } finally {
            cpa1.addProperty("SurplusCount", stock1);
            cpa2.addProperty("SurplusCount", stock2);
        }
    }

    @Test
    public void listsWithoutUi() throws Exception {
        List<Integer> aso = new ArrayList<>(), cpa = new ArrayList<>();
        // Each callback appends the task ids in the order the server lists them; the test thread
        // polls the lists through waitFor.
        SDKManager.get().getAsoTaskList(infos -> { for (AsoTaskInfo i : infos) aso.add(i.getId()); });
        SDKManager.get().getCpaTaskList(infos -> { for (CpaTaskInfo i : infos) cpa.add(i.getId()); });
        waitFor("lists", () -> aso.size() == 2 && cpa.size() == 2);
        assertEquals("[101, 102]", aso.toString());
        assertEquals("[201, 202]", cpa.toString());
        // The net cache keeps the answers, and their equal first lines (code 200) are not stored alike
        File[] cached = new File(app.getFilesDir(), "MagicCubeNetCache").listFiles();
        // Only the first line of each cached file is kept, so the set is smaller than the file
        // count if any two files start with the same line.
        Set<String> codes = new HashSet<>();
        for (File f : cached) codes.add(Files.readAllLines(f.toPath()).get(0));
        assertTrue(cached.length >= 2);
        assertEquals(cached.length, codes.size());
    }

    /** The server fails the CPA list (HTTP 500): the caller still gets its answer, an empty list. */
    @Test
    public void cpaListAnswersOnServerError() throws Exception {
        JsonObject task = server.state.cpa(202);
        // remove hands back the old element for finally to re-add; without the field the server's
        // list fails with HTTP 500.
        JsonElement stock = task.remove("SurplusCount"); // the server's list then throws
        try {
            List<CpaTaskInfo> cpa = new ArrayList<>();
            // The flag tells an answer apart from no answer yet, which the empty list alone
            // cannot.
            boolean[] answered = new boolean[1];
            SDKManager.get().getCpaTaskList(infos -> { cpa.addAll(infos); answered[0] = true; });
            waitFor("answer", () -> answered[0]);
            assertTrue(cpa.isEmpty());
        } finally {
            task.add("SurplusCount", stock);
        }
    }

    @Test
    public void myTasksListTheSubmittedTask() throws Exception {
        // Task 101 reported at step 1 and then step 7 leaves one submission, which the server
        // holds as Auditing.
        boost(101, 1);
        boost(101, 7);
        List<String> auditing = new ArrayList<>();
        // Only the doing list is collected; the failure and finish lists are ignored.
        SDKManager.get().getAsoAuditingTaskList((doing, failure, finish) -> { for (MyTaskInfo i : doing) auditing.add(i.getAppName()); });
        waitFor("my tasks", () -> auditing.size() == 1);
        assertEquals("天气通", auditing.get(0));
        assertEquals("Auditing", user().submissions.get(0).status);

        SDKManager.get().startAsoTaskWithUI();
        AsoAndCpaTaskListActivity hub = started(AsoAndCpaTaskListActivity.class);
        hub.findViewById(com.zaltavia.sdk.R.id.my_task).performClick();
        MyTaskActivity mine = started(MyTaskActivity.class);
        waitFor("my task screen", () -> texts(mine).contains("天气通"));
        assertTrue(texts(mine).contains("已提交，等待审核"));
    }

    @Test
    public void adsPullReportAndOpen() throws Exception {
        List<String> urls = new ArrayList<>(), images = new ArrayList<>();
        ApiClient.getInstance().pullAds(0, 5, (infos, aso, cpaInfo) -> { for (AdInfo i : infos) { images.add(i.getImageUrl()); urls.add(i.getAdUrl()); } });
        waitFor("ads", () -> urls.size() == 2);
        // null means no answer yet, so a false verdict can still end the wait.
        Boolean[] first = new Boolean[1], second = new Boolean[1];
        ApiClient.getInstance().reportAdPrize(urls.get(0), ok -> first[0] = ok);
        waitFor("prize", () -> first[0] != null);
        // The same ad URL is reported a second time: the server refuses it, and the prize total
        // stays at the single 0.1 from the first report.
        ApiClient.getInstance().reportAdPrize(urls.get(0), ok -> second[0] = ok);
        waitFor("prize again", () -> second[0] != null);
        assertTrue(first[0]);
        assertFalse(second[0]);
        assertEquals(0.1, user().prizeAmount, 1e-9);

        SDKManager.get().startAsoTaskWithUI();
        AsoAndCpaTaskListActivity hub = started(AsoAndCpaTaskListActivity.class);
        ViewPager banner = hub.findViewById(com.zaltavia.sdk.R.id.guide_vp);
        // The banner gets its pages only after the ads arrive, so the test waits for a child
        // before clicking the first one.
        waitFor("banner", () -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        WebViewActivity web = started(WebViewActivity.class);
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/file/ads/landing1.html"));
        // the banner's image and the page it opens are served: a placeholder image, a plain page titled as the ad
        assertTrue(AboutFeedbackTest.fetch(web.getIntent().getStringExtra("url")).contains("<title>领取新人红包</title>"));
        // The image URL is fetched over HTTP from the in-process server and decoded; its width
        // must be 120.
        assertEquals(120, javax.imageio.ImageIO.read(new java.net.URL(images.get(0))).getWidth());
    }

    @Test(expected = RuntimeException.class)
    public void exitUninstalls() {
        // After exit, SDKManager.get() throws a RuntimeException, and the expected attribute makes
        // that the pass condition; the base's @After swallows the same exception on its own exit
        // call.
        SDKManager.get().exit();
        SDKManager.get();
    }
}
