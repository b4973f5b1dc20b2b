/*
 * Drives two task chains to their last steps against the in-process server: a CPA task whose first
 * initial step carries a QR image, and an ASO task whose running time is cut short. Both tests
 * change the shared server record for one task and put it back in finally, because the server and
 * its state live for the whole class and later tests read the same records. MediaProvider is
 * registered under the media authority, so when the SDK saves the QR code it writes rows and a
 * file the test can inspect. The server's ordered list of reported steps, read through steps(),
 * shows which steps each chain passed.
 */
package com.tordator.duck.mcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.aso.list.detail.AsoTaskDetailActivity;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.list.detail.CpaTaskDetailActivity;
import com.zaltavia.sdk.R;
import com.zaltavia.sdk.SDKManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The chains' last steps: the CPA QR-code chain (b) and the ASO chain past its running time. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR code is decoded, saved as JPEG and decoded again by MediaStore
public class McChainEndTest extends McSdkTestBase {

    /** The phone's media store (authority "media") as MediaStore.Images.Media.insertImage uses it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * One ContentValues per insert, kept in insert order; a row's id is its index plus one,
         * and update and file() rely on that to map an id back to this list.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The values are copied, so later changes the caller makes to its own ContentValues do
            // not reach the stored row.
            rows.add(new ContentValues(values));
            // Ids start at 1: the first insert returns the uri with /1 appended, the second /2.
            return ContentUris.withAppendedId(uri, rows.size());
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Reads and writes of the image bytes both go to the cache file for the uri's id;
            // parseMode turns a mode string such as "w" or "r" into the open flags.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * Id 1 maps to media1.jpg in the cache directory; the file only exists once something has
         * opened it for writing.
         */
        File file(Uri uri) { return new File(getContext().getCacheDir(), "media" + ContentUris.parseId(uri) + ".jpg"); }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) {
            // Id 1 updates rows.get(0); putAll merges into the inserted row, so a later is_pending
            // value replaces an earlier one. An id with no row throws IndexOutOfBoundsException.
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    /** CPA chain (b): the task shows a QR code, the user saves it (long press) and the chain goes on to submission. */
    @Test
    public void cpaQrCodeChainSubmits() throws Exception {
        // The instance returned here is the one the SDK's gallery save reaches, so its rows and
        // files are what the assertions below read.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 image with every pixel zero is enough for the task's QR step to load and save.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // seed is a deep copy taken before any change, so finally can restore every original
        // property of the shared record, the nested step array included.
        JsonObject task = server.state.cpa(202), seed = task.deepCopy();
        try {
            // InitialSteps 2, together with a FileUrl on the first initial step, gives task 202
            // the QR-code chain this test follows.
            task.addProperty("InitialSteps", 2);
            // The server serves the stored bytes at /file followed by the path that store returns.
            task.getAsJsonArray("CPATaskInitialSteps").get(0).getAsJsonObject()
                    .addProperty("FileUrl", "/file" + server.state.store("qr.png", png.toByteArray()));
            ArrayList<CpaTaskInfo> tasks = new ArrayList<>();
            SDKManager.get().getCpaTaskList(infos -> tasks.addAll(infos));
            waitFor("cpa list", () -> !tasks.isEmpty());
            // tasks.get(1) is task 202, the record changed above; listsWithoutUi asserts the order
            // 201, 202.
            SDKManager.get().launchCpaTaskDetail(app, tasks.get(1), null);
            CpaTaskDetailActivity detail = started(CpaTaskDetailActivity.class);
            TextView button = detail.findViewById(R.id.btnStart);
            button.performClick();
            // Waits until the server has recorded at least the apply step before long-pressing the
            // QR view.
            waitFor("apply", () -> !steps().isEmpty());
            detail.findViewById(R.id.iv_qr_code).performLongClick();
            // The save counts as finished only once is_pending reads 0 again; the isEmpty check
            // comes first so no row is read before it exists.
            waitFor("saved to the gallery", () -> !media.rows.isEmpty() && media.rows.get(0).getAsInteger("is_pending") == 0);
            assertTrue(media.rows.get(0).getAsString("_display_name").endsWith(".jpg"));
            // Id 1 is the first insert; a non-empty file shows the JPEG bytes were written through
            // openFile.
            assertTrue(media.file(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)).length() > 0);
            waitFor("submitted", () -> user().done.contains("cpa:202"));
            // Step 2 never appears in this chain: it reports 1 and then 3 to 7, as the message
            // lists them.
            assertEquals("apply, download, install, run, capture, complete", "[1, 3, 4, 5, 6, 7]", steps().toString());
            assertEquals("Passed", user().submissions.get(0).status);
            // The button's text changes on the main looper after the submission, so it is waited
            // for on its own.
            waitFor("done shown", () -> button.getText().toString().equals("完成任务"));
        } finally {
            // Each original top-level property is put back; this also replaces the edited
            // CPATaskInitialSteps array with its deep-copied original.
            for (String key : seed.keySet())
                task.add(key, seed.get(key));
        }
    }

    /**
     * ASO chain to its end. AppTaskAction counts the target app's time in front with Object.wait(1000) on the
     * task thread (real time, which Robolectric's clock does not move): the server gives this task 2 s instead of 30.
     */
    @Test
    public void asoChainRunsToReward() throws Exception {
        JsonObject task = server.state.aso(102);
        // TaskDuration is set on the shared record, which is why finally resets it to 30.
        task.addProperty("TaskDuration", 2);
        try {
            // A store app has to be on the phone for the chain to launch one.
            install("com.example.market");
            ArrayList<AsoTaskInfo> tasks = asoTasks();
            // tasks.get(1) is task 102, the record whose duration was cut.
            SDKManager.get().launchAsoTaskDetail(app, tasks.get(1), null);
            AsoTaskDetailActivity detail = started(AsoTaskDetailActivity.class);
            TextView button = detail.findViewById(R.id.btnStart);
            button.performClick();
            // The chain goes on only once usage events show this app in front.
            foreground(app.getPackageName());
            waitFor("store launch", () -> button.getText().toString().equals("正在打开应用商城"));
            // Stopping the detail screen matches the user leaving it for the store.
            controller.pause().stop();
            foreground("com.example.market");
            // The lock's first element is the step the server holds for the task; 2 means the
            // store step was reported.
            waitFor("in the store", () -> user().locks.get("aso:102")[0] == 2);
            install("com.example.book");
            foreground("com.example.book");
            // With TaskDuration 2 the run step ends after about 2 s of real time with the target
            // app in front.
            waitFor("ran 2 s", () -> button.getText().toString().equals("运行任务已完成"));
            foreground(app.getPackageName());
            // The detail screen is brought back, as when the user returns to it, before the last
            // step.
            controller.restart().resume();
            waitFor("done", () -> user().done.contains("aso:102"));
            // Steps 1 to 5 and then 7; this chain never reports step 6.
            assertEquals("[1, 2, 3, 4, 5, 7]", steps().toString());
            assertEquals("任务完成，奖励已发放", user().submissions.get(0).remark);
        } finally {
            // 30 is the duration the other tests expect for this task.
            task.addProperty("TaskDuration", 30);
        }
    }
}
