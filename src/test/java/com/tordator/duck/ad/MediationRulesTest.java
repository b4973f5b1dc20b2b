/*
 * Checks the mediation's rules through DisplaySplashActivity at position 88784, using only what
 * adServer recorded. The events read are the "rads" show and "rade" error reports under
 * /api/ad/report, each carrying ad_from, and a "radfs" event under /api/ad/bi. splash() opens the
 * screen with the same extra Welcome passes and blocks until an ad view is attached. adFroms lists
 * the ad_from values of one event kind in arrival order. Because the event log grows across loads
 * within one test, the tests clear it or count entries between loads.
 */
package com.tordator.duck.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.tordator.duck.R;
import com.tordator.duck.activity.GuideActivity;
import com.tordator.duck.sesame.DisplaySplashActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Rules of the ObvaDex mediation, seen through the app's sesame splash screen (position 88784: CSJ, GDT, ZK direct). */
public class MediationRulesTest extends AdTestBase {

    /** Opens the sesame splash as Welcome does and waits for its ad; returns the container's first view. */
    private DisplaySplashActivity splash() {
        Intent intent = new Intent(app, DisplaySplashActivity.class).putExtra("slotId", "88784");
        final DisplaySplashActivity activity = open(DisplaySplashActivity.class, intent);
        final ViewGroup container = activity.findViewById(R.id.splasha_container);
        try {
            // InterruptedException is rethrown unchecked, so splash() needs no throws clause.
            waitFor("splash ad", () -> container.getChildCount() > 0);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return activity;
    }

    private static List<String> adFroms(String event) {
        List<String> found = new ArrayList<>();
        for (JsonObject e : adEvents("/api/ad/report", event, "88784"))
            found.add(str(e, "ad_from"));
        return found;
    }

    @Test
    public void waterfallFallsToTheNextNetworkWhenOneHasNoFill() throws Exception {
        System.setProperty("adstub.nofill", "csj");
        splash();
        // With "csj" empty, ad_from "5" is shown and exactly one error, ad_from "3", is reported.
        // "3" itself is never shown.
        waitFor("GDT shown, CSJ's error reported", () -> adFroms("rads").contains("5") && adFroms("rade").contains("3"));
        assertEquals("[3]", adFroms("rade").toString());
        assertFalse(adFroms("rads").contains("3"));

        // with CSJ and GDT both empty the ZK direct ad (last in the list) serves
        adServer.clearEvents();
        System.setProperty("adstub.nofill", "csj,gdt");
        splash();
        // With both "csj" and "gdt" empty, ad_from "0" is shown, and the errors of both "3" and
        // "5" are reported.
        waitFor("ZK shown, both errors reported", () -> adFroms("rads").contains("0") && adFroms("rade").contains("3") && adFroms("rade").contains("5"));
        assertTrue(adFroms("rade").contains("3") && adFroms("rade").contains("5"));
        // logged out on a first run, the splash moves on to the guide
        waitForStart(GuideActivity.class);
    }

    @Test
    public void cachedServerAnswerIsReusedWhenTheAdServerIsDown() throws Exception {
        splash();
        // The first load fetched and cached the server's answer. The request count recorded now is
        // compared after the server goes down.
        int requests = adEvents("/api/ad/request", null, "88784").size();
        adServer.setDown(true);
        splash();
        // no new bid answer, yet the cached list served an ad and the fallback was reported
        assertEquals(requests, adEvents("/api/ad/request", null, "88784").size());
        waitFor("fallback report", () -> {
            // The test polls for a "radfs" event whose msg equals this exact string.
            for (JsonObject e : adEvents("/api/ad/bi", "radfs", "88784"))
                if ("兜底成功".equals(str(e, "msg")))
                    return true;
            return false;
        });
    }

    @Test
    public void firstStartWithTheAdServerDownMovesOnToTheGuide() throws Exception {
        adServer.setDown(true);
        // splash() is not used here because it would wait for an ad that never comes.
        open(DisplaySplashActivity.class, new Intent(app, DisplaySplashActivity.class).putExtra("slotId", "88784"));
        // nothing is cached yet, so there is no ad to wait for
        waitForStart(GuideActivity.class);
    }

    @Test
    public void eachLoadHasOneSessionIdOnAllItsReports() throws Exception {
        System.setProperty("adstub.nofill", "csj");
        // With "csj" empty, each load produces an error report, a request and a show, which gives
        // the session id several reports to appear on.
        splash();
        waitFor("first load shown", () -> adFroms("rads").size() == 1);
        splash();
        waitFor("second load shown", () -> adFroms("rads").size() == 2);
        List<JsonObject> shown = adEvents("/api/ad/report", "rads", "88784");
        String first = str(shown.get(0), "request_id");
        String second = str(shown.get(1), "request_id");
        assertFalse(first.isEmpty());
        assertNotEquals(first, second);
        // the CSJ error, the GDT request and its show of one load carry the same id
        Set<String> ids = new HashSet<>();
        for (JsonObject e : adEvents("/api/ad/report", null, "88784"))
            ids.add(str(e, "request_id"));
        // If any report lacked request_id, "" would join the set as a third value. So a size of 2,
        // given two distinct non-empty show ids, means every report of the two loads carries its
        // load's id.
        assertEquals(2, ids.size());
    }
}
