/*
 * Robolectric tests that drive a DownloadTask through DownloadClickListener, using a plain
 * TextView and ProgressBar against the local backend. bind opens a BlankActivity and wires a new
 * task to the button, and clickAndConfirm clicks and accepts the mobile-data dialog. The first
 * test holds back one part request so it can check progress, pause, a resume that fetches only the
 * missing part, the saved bytes and the installer intent. The second test covers an empty address,
 * a missing file, and a finished download that a new task recognizes until its file is deleted.
 */
package com.ff.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff.common.activity.BlankActivity;
import com.ff.common.dialog.DownloadManager;
import com.ff.common.dialog.DownloadTask;
import com.ff.common.download.DownloadClickListener;
import com.ff.common.model.DownloadTaskBean;
import com.tordator.duck.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.backend.Backend;
import stubs.backend.Reply;

/** APK downloads from the replacement's files: progress on the button, pause/resume, finished state, installer. */
public class DownloadTest extends AppTestBase {

    TextView button;
    ProgressBar bar;

    /** FileProvider keeps the first test's storage roots in a static cache; each Robolectric test has new ones. */
    @Before
    public void forgetRoots() throws Exception {
        forgetFileRoots();
    }

    static void forgetFileRoots() throws Exception {
        // This reads the static field sCache by reflection. Clearing it makes FileProvider build
        // its roots again from the current test's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    DownloadTask bind(String name, String url) {
        BlankActivity screen = open(BlankActivity.class, new Intent(app, BlankActivity.class));
        button = new TextView(screen);
        bar = new ProgressBar(screen, null, android.R.attr.progressBarStyleHorizontal);
        // The package is "com.example." plus name. Callers add System.nanoTime() to names, so
        // tasks and saved files from different tests do not collide.
        DownloadTask task = DownloadManager.createTask(new DownloadTaskBean("t1", "Game", "com.example." + name, url), "test");
        button.setOnClickListener(new DownloadClickListener(task, button, bar, "test"));
        return task;
    }

    /** A click over mobile data asks first; "下载" starts the download. */
    static void clickAndConfirm(View button) {
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Asserting this dialog means the test environment always counts as not on WiFi, so every
        // start goes through the confirmation.
        assertEquals("当前不是WiFi网络，下载会消耗流量，确定下载吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void downloadShowsProgressPausesResumesAndOpensInstaller() throws Exception {
        String name = "game" + System.nanoTime(), path = "/download/" + name + ".apk";
        // the replacement holds back the third part request (calls: size, part, part, part) until released
        CountDownLatch held = new CountDownLatch(1);
        AtomicInteger calls = new AtomicInteger();
        Backend.Handler files = backend.handler("/download/");
        backend.route(path, req -> {
            // The fourth request to this path is the third part request. It waits up to 10 seconds
            // on the latch, which blocks only that download thread.
            if (calls.incrementAndGet() == 4)
                try {
                    held.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            // After any wait, the request is answered by the backend's usual /download/ handler.
            return files.handle(req);
        });
        DownloadTask task = bind(name, backend.url() + path);
        assertEquals("立即下载", button.getText().toString());

        clickAndConfirm(button);
        // 66% is two of three parts, 2/3 truncated to 66. Two preference keys starting with
        // task.key + "_t" show that both finished part threads saved their parts.
        waitFor("two parts in", () -> "66%".contentEquals(button.getText())   // and their threads done (each saves its part at the end)
                && app.getSharedPreferences("ff_downloads", 0).getAll().keySet().stream().filter(k -> k.startsWith(task.key + "_t")).count() == 2);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(66, bar.getProgress());
        // A click while downloading pauses the task instead of asking again.
        button.performClick(); // pause
        assertTrue(task.isPaused());
        assertEquals("继续下载", button.getText().toString());
        // The held request is released only after the pause, so it completes while the task is
        // already paused.
        held.countDown();

        clickAndConfirm(button); // resume: only the missing part is fetched
        waitFor("finished", () -> "立即安装".contentEquals(button.getText()));
        assertEquals(View.GONE, bar.getVisibility());
        // There are six requests in all: four from the first run and two from the resume, so the
        // two finished parts were not fetched again.
        assertEquals(6, Collections.frequency(new java.util.ArrayList<>(backend.calls), path));
        byte[] served = (byte[]) Reply.file(path).get("file");
        assertArrayEquals(served, Files.readAllBytes(new File(task.getSavePath()).toPath()));

        Intent[] found = new Intent[1];
        // This drains every started activity and keeps the ACTION_VIEW one, because the install
        // intent is posted after the finished state.
        waitFor("installer", () -> {   // posted after the finished state
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
                if (Intent.ACTION_VIEW.equals(next.getAction()))
                    found[0] = next;
            return found[0] != null;
        });
        Intent install = found[0];
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.tordator.duck.fileprovider/external_files/apk/com.example." + name + ".apk", install.getData().toString());
        // The read grant lets the installer open the content uri, which belongs to the app's
        // FileProvider.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void downloadStates() throws Exception {
        // no address: nothing starts
        DownloadManager.getInstance().start(new DownloadTask("", "p", "P"), "test");
        assertEquals("下载地址有误", ShadowToast.getTextOfLatestToast());

        // a file the server lacks: failed, the button offers to go on
        DownloadTask missing = bind("missing" + System.nanoTime(), backend.url() + "/nofile/x.apk");
        clickAndConfirm(button);
        waitFor("failed", () -> missing.isFailed() && "继续下载".contentEquals(button.getText()));   // the button is updated through the main thread
        assertEquals("继续下载", button.getText().toString());
        assertEquals("Game: 下载失败，请重试", ShadowToast.getTextOfLatestToast());

        // a finished download stays finished for a new task of the same url; deleting the file starts over
        String name = "kept" + System.nanoTime(), url = backend.url() + "/apk/" + name + ".apk";
        DownloadTask task = bind(name, url);
        clickAndConfirm(button);
        // The manager stops listing the task by package once it has finished.
        waitFor("finished", () -> "立即安装".contentEquals(button.getText()) && DownloadManager.getInstance().getTask("com.example." + name) == null);
        DownloadTask again = DownloadManager.createTask(new DownloadTaskBean("t1", "Game", "com.example." + name, url), "test");
        // A separately created task for the same url is already finished, so finishing does not
        // depend on the task object.
        assertTrue(again != task && again.isFinished());
        assertEquals("立即安装", again.getStatusText());
        // Starting a finished task skips downloading; once it stops waiting, the install intent
        // appears.
        DownloadManager.getInstance().start(again, "test"); // finished: straight to the installer
        waitFor("restart checked", () -> !again.isWaiting());
        waitFor("installer", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        // Deleting the saved file makes the next task for that url start from scratch.
        assertTrue(CommonUtil.deleteFile(again.getSavePath())); // as the task list's delete button does
        assertEquals("立即下载", DownloadManager.createTask(new DownloadTaskBean("t1", "Game", "com.example." + name, url), "test").getStatusText());
    }
}
