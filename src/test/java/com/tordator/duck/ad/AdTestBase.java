package com.tordator.duck.ad;

import com.ff.common.http.AdListenerAdapter;
import com.google.gson.JsonObject;
import com.obvadex.reward.bi.SdkInitializer;
import com.tordator.duck.AppTestBase;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.adserver.AdServer;

/** App tests plus the mediation's ad server stand-in (obvadex.api.base points at it) and the ad stand-ins' no-fill setting. */
public abstract class AdTestBase extends AppTestBase {
    protected static AdServer adServer;

    @BeforeClass
    public static void startAdServer() throws Exception {
        adServer = AdServer.fromResource();
        adServer.start(0);
    }

    @AfterClass
    public static void stopAdServer() {
        adServer.stop();
        System.clearProperty("adstub.nofill");
        System.clearProperty("adstub.renderfail");
    }

    @Before
    public void initMediation() {
        System.clearProperty("adstub.nofill");
        System.clearProperty("adstub.renderfail");
        adServer.setDown(false);
        adServer.clearEvents();
        SdkInitializer.init(app);
        // the ADmobile library is set up before any of its ads is made, as its host does (its cache proxy depends on it)
        zalverio.library.config.AdmAdConfig.getInstance().init(app, null, "", "", 1, false, 0);
    }

    /** Events the SDK reported to the ad server (path /api/ad/report or /api/ad/bi, event name, position). */
    protected static List<JsonObject> adEvents(String path, String event, String position) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : adServer.events())
            if (path.equals(str(e, "path")) && (event == null || event.equals(str(e, "event")))
                    && (position == null || position.equals(str(e, "position"))))
                found.add(e);
        return found;
    }

    protected static String str(JsonObject e, String key) {
        return e.has(key) && !e.get(key).isJsonNull() ? e.get(key).getAsString() : "";
    }

    /** Waits until the recorder has seen all the items; a timeout names what it saw. */
    protected static void waitSeen(final Recorder rec, final String... items) throws InterruptedException {
        try {
            waitFor(String.join(",", items), () -> rec.seen.containsAll(java.util.Arrays.asList(items)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; seen " + rec.seen);
        }
    }

    /** An AdListener that notes what the app's ad code reports to it. */
    protected static class Recorder extends AdListenerAdapter {
        public final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onResponse(JSONObject response) {
            seen.add("response:" + (response == null ? "" : response.optString("task_id")));
        }

        @Override
        public void onClose() {
            seen.add("close");
        }

        @Override
        public void onError(String msg) {
            seen.add("error:" + msg);
        }
    }
}
