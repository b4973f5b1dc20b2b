/*
 * Checks two rules the SDK's task jobs rest on. A chain built with TaskRegistry runs its steps in
 * order and stops after a step that returns null. A screenshot uploaded as a multipart request is
 * stored by the server and can be handed in with a boost step. Step records its name in the static
 * ran list, which the chain's thread writes while the test thread reads it.
 */
package com.tordator.duck.mcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskRegistry;
import com.yj.mcsdk.http.HttpRequest;
import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.http.MultipartBody;
import com.yj.mcsdk.http.UploadSupport;
import com.zaltavia.sdk.ApiClient;
import com.zaltavia.sdk.ApiUrls;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Rules the task jobs rest on: chain order, a screenshot upload submitted with its boost. */
public class McEngineTest extends McSdkTestBase {

    /**
     * CopyOnWriteArrayList, because the chain's thread adds while the test thread reads its size
     * and its toString.
     */
    static final List<String> ran = new CopyOnWriteArrayList<>();

    /**
     * The value passed along is the text so far: each step appends its name, so after a and b it
     * is ">ab".
     */
    static class Step extends AbstractTask<String, String> {
        final String name;

        Step(String name) {
            this.name = name;
        }

        @Override
        protected String execute(String in, String end, Task task, StepListener<String, String> l) {
            ran.add(name);
            // A null from the step named stop is what ends the chain; "stop" is still in ran
            // because the name is added first.
            return name.equals("stop") ? null : in + name;
        }

        @Override
        protected boolean checkEnd(String end) {
            return super.checkEnd(end) && end != null;
        }
    }

    @Test
    public void chainRunsInOrderAndStopsAtAFailedStep() throws Exception {
        ran.clear();
        // The chain starts with ">" as its input; step c comes after the failing step and must not
        // run.
        TaskRegistry.create("CHAIN_TEST", ">").then(new Step("a")).then(new Step("b")).then(new Step("stop"))
                .then(new Step("c")).getTask().start();
        waitFor("chain", () -> ran.size() == 3);
        // The pause gives c time to run if the chain had not stopped, so its absence in ran means
        // something.
        Thread.sleep(300);
        assertEquals("[a, b, stop]", ran.toString());
    }

    @Test
    public void screenshotUploadIsStoredAndSubmitted() throws Exception {
        File shot = new File(app.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3, 4});
        // as CaptureUploadTask uploads a screenshot
        HttpRequest request = UploadSupport.createRequest(ApiUrls.getUploadUrl());
        MultipartBody.Builder body = MultipartBody.builder();
        body.addFile("file", shot);
        body.addField("ProjectName", "MagicCubeSDK");
        body.addField("ModuleName", "ASO");
        request.body(body.build());
        HttpResult result = request.execute(String.class, String.class);
        assertTrue(result.isSuccess());
        // The data is the server path of the stored file; a length of 4 matches the four bytes
        // written.
        String path = (String) result.getData();
        assertEquals(4, server.state.file(path).length);

        // Step 1 is the apply, which the server needs before the step 7 hand-in below.
        assertTrue(boost(101, 1));
        Boolean[] ok = new Boolean[1];
        // Step 7 carries the full file URL, file host plus path, as the screenshot.
        ApiClient.getInstance().boostAsoTask(101, 7, new ArrayList<>(Arrays.asList(ApiUrls.getFileHost() + path)), r -> ok[0] = r);
        waitFor("submit", () -> ok[0] != null);
        assertTrue(ok[0]);
        assertEquals(ApiUrls.getFileHost() + path, user().submissions.get(0).screenshots.get(0));
        assertEquals("Auditing", user().submissions.get(0).status);
        // A hand-in marks the task done and frees its lock.
        assertTrue(user().done.contains("aso:101") && user().locks.isEmpty());
    }
}
