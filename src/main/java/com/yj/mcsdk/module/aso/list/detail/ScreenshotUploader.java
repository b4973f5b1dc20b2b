/*
 * Keeps one local image path and one uploaded URL per required screenshot, and uploads the
 * screenshots one at a time. setTaskInfo must come first, because it sizes both lists with one
 * empty string per sample screenshot. setScreenshotPath fills the paths. uploadAll then clears the
 * URLs and starts at slot 0, and ScreenshotUploadCallback stores each returned URL and calls
 * uploadScreenshot for the next slot. The cancelled flag is read by the callback to stop the
 * chain.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.text.TextUtils;

import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.http.HttpClient;
import com.yj.mcsdk.http.MultipartBody;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.http.HttpRequest;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.manager.SdkConfig2;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.util.BitmapUtils;
import com.yj.mcsdk.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;

public class ScreenshotUploader {
    /**
     * Read by ScreenshotUploadCallback; when it is true, a server reply neither continues the
     * chain nor reports finish.
     */
    boolean cancelled;
    private AsoTaskInfo taskInfo;
    ArrayList<String> uploadUrls = new ArrayList();
    ArrayList<String> screenshotPaths = new ArrayList();

    public interface FinishListener {
        void onFinish();
    }

    ArrayList getUploadUrls() {
        return this.uploadUrls;
    }

    void setTaskInfo(AsoTaskInfo asoTaskInfo) {
        this.taskInfo = asoTaskInfo;
        // Each call appends one empty path and one empty URL per sample screenshot, so the slot
        // indices follow getScreenshotSimples().
        for (int i = 0; i < this.taskInfo.getScreenshotSimples().size(); i++) {
            this.screenshotPaths.add("");
            this.uploadUrls.add("");
        }
    }

    boolean isAllUploaded() {
        for (int i = 0; i < this.uploadUrls.size(); i++) {
            if (TextUtils.isEmpty(this.uploadUrls.get(i))) {
                return false;
            }
        }
        return true;
    }

    boolean setScreenshotPath(int i, String str) {
        for (int i2 = 0; i2 < this.screenshotPaths.size(); i2++) {
            // A path already held by another slot is rejected with a toast. Setting a slot again
            // to its own path is allowed, because the slot's own index is skipped.
            if (i != i2 && str.equals(this.screenshotPaths.get(i2))) {
                ToastHelper.getInstance().show("不能重复添加同一个截图");
                return false;
            }
        }
        this.screenshotPaths.set(i, str);
        return true;
    }

    boolean isAllPathsSet() {
        for (int i = 0; i < this.screenshotPaths.size(); i++) {
            if (TextUtils.isEmpty(this.screenshotPaths.get(i))) {
                return false;
            }
        }
        return true;
    }

    void uploadAll(FinishListener listener) {
        // Clearing first makes isAllUploaded return false until this run has filled every slot
        // again.
        for (int i = 0; i < this.uploadUrls.size(); i++) {
            this.uploadUrls.set(i, "");
        }
        uploadScreenshot(0, listener);
    }

    void uploadScreenshot(int i, FinishListener listener) {
        String compressImage;
        // The compressed copy goes into the app files directory, named from the app id, app key,
        // task id and slot index, so each slot of a task reuses one file.
        String str = ActivityTracker.getApplicationContext().getFilesDir().getPath() + "/" + SdkConfig2.getInstance().getAppId() + "_" + SdkConfig2.getInstance().getAppKey() + "_" + this.taskInfo.getId() + "_screenshot" + i + ".jpg";
        // If compressImage reports failure, the file the user picked is uploaded as it is.
        if (BitmapUtils.compressImage(this.screenshotPaths.get(i), 480, 800, 80, str)) {
            compressImage = str;
        } else {
            compressImage = this.screenshotPaths.get(i);
            ToastHelper.getInstance().hide("压缩失败");
        }
        HttpRequest client = UploadSupport.createRequest(ApiUrls.getUploadUrl());
        MultipartBody.Builder builder = MultipartBody.newBuilder();
        builder.param("file", new File(compressImage));
        builder.param("ProjectName", "MagicCubeSDK");
        builder.param("ModuleName", "ASO");
        client.setBody(builder.build());
        client.execute(new ScreenshotUploadCallback(this, i, listener));
    }
}
