/*
 * Finishes an ASO task once the user is back in this app. It either reports completion at once or
 * waits for every screenshot slot to be filled, then compresses the files, reports the capture
 * step, uploads each file and reports release with the returned URLs. Each stage posts a
 * StepStatus and stops if canContinue declines. The listener state stays false throughout, and
 * execute's boolean result becomes the state that checkEnd accepts only when true. savePaths is
 * filled by compressAndUploadCaptures and read by pushTaskStatus. onFinish cancels pending upload
 * and task-status requests by their URL tags.
 */
package com.yj.mcsdk.module.aso.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;

import com.yj.mcsdk.module.cpa.list.detail.task.TaskResponseResult;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.text.TextUtils;

import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.http.HttpRequest;
import com.yj.mcsdk.http.MultipartBody;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.BitmapUtils;
import com.yj.mcsdk.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaptureUploadTask extends AbstractTask<AppRunningCaptureResult, Boolean> {
    /**
     * Loaded from "aso_key_step" in initialEnd, replaced by TaskStepReporter.reportStep's return
     * value, and written back in onFlag.
     */
    private int      step;

    /**
     * 等待截图填充
     */
    private boolean waitForCaptureFill(AppRunningCaptureResult data, AsoTaskInfo taskInfo,
                                       StringListProvider stepState,
                                       Task event,
                                       StepListener<AppRunningCaptureResult, Boolean> stepListener) {
        int emptyCaptureIndex;
        // Remembers the last slot announced, so the blocked "上传截图" status is sent once per newly
        // empty slot rather than on every 200 ms poll. For example, slot 0 empty produces a
        // status, slot 0 still empty only waits, and then slot 2 empty produces another status.
        int lastEmptyCaptureIndex = -1;
        while (true) {
            // The items are re-read on every poll, so slots filled during the wait are picked up.
            emptyCaptureIndex = findFirstEmptySlot(stepState.getItems(), taskInfo);
            if (emptyCaptureIndex != -1 && complete()) {
                //存在需要截图的项并且线程没有结束
                if (lastEmptyCaptureIndex != emptyCaptureIndex) {
                    //填充下一个截图
                    lastEmptyCaptureIndex = emptyCaptureIndex;
                    stepListener.onStatusChanged(event, data, false, getState(),
                            StepStatus.blocked("上传截图", SignStepCode.DISABLE_UPLOAD_CAPTURE), isFinal());
                    if (!canContinue(stepListener, event, data, false)) {
                        return false;
                    }
                }

                synchronized (this) {
                    try {
                        wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                break;
            }
        }
        // The loop also ends when complete() turns false, and that case must not report readiness.
        if (!complete()) {
            return false;
        }

        stepListener.onStatusChanged(event, data, false, getState(),
                StepStatus.running("正在准备截图上传", SignStepCode.ENABLE_UPLOAD_CAPTURE), isFinal());
        return canContinue(stepListener, event, data, false);
    }

    /**
     * 等待回到应用界面
     */
    private boolean waitForManagerReady() {
        // Waits until this app's own activity is top-active again.
        while (!ActivityTracker.isTopActivityActive() && complete()) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return complete();
    }

    @Override
    protected Boolean initialEnd(Task event, AppRunningCaptureResult param) {
        // With nothing saved, step starts at SignTaskStep.runApp.value. The key is shared with
        // AppCheckTask.
        step = getGlobalPrefs().getInt("aso_key_step", SignTaskStep.runApp.value);
        return super.initialEnd(event, param);
    }

    @Override
    protected void onFlag(Task event, AppRunningCaptureResult data, Boolean state, boolean isFinal) {
        super.onFlag(event, data, state, isFinal);
        getGlobalPrefs().editor().putInt("aso_key_step", step);
    }

    @Override
    protected boolean checkEnd(Boolean obj) {
        return obj != null && obj;
    }

    @Override
    protected boolean isValidPair(AppRunningCaptureResult param, Boolean rst) {
        // Returns false for every pair. AppCheckTask, by contrast, checks the package state.
        return false;
    }

    private boolean pushTaskStatus(AppRunningCaptureResult data, AsoTaskInfo taskInfo,
                                   StringListProvider stepState, Task event,
                                   StepListener<AppRunningCaptureResult, Boolean> stepListener,
                                   List<String> capturePaths) {
        boolean succeed = false;
        try {
            stepListener.onStatusChanged(event, data, false, getState(),
                    StepStatus.running("正在更新任务状态", SignStepCode.START_PUSH_COMPLETE), isFinal());
            if (!canContinue(stepListener, event, data, false)) {
                return false;
            }

            // The list holds the uploaded file URLs, and it is empty on the no-screenshot path.
            PushResult result = TaskStepReporter.requestRelease(taskInfo.getId(), capturePaths);
            if (result != null) {
                Logger.log(result.toString());
            }
            // A null result, a failed result or any exception thrown above all count as failure.
            succeed = (result != null && result.isSuccess());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!succeed) {
            //更新任务状态失败
            stepListener.onStatusChanged(event, data, false, getState(),
                    StepStatus.running("更新任务状态失败,任务停止", SignStepCode.PUSH_COMPLETE_FAILURE), isFinal());
            // canContinue's answer is ignored here because the task stops either way.
            canContinue(stepListener, event, data, false);
            return false;
        }

        stepListener.onStatusChanged(event, data, false, getState(),
                StepStatus.running("更新任务状态成功", SignStepCode.PUSH_COMPLETE_SUCCESS), isFinal());
        return canContinue(stepListener, event, data, false);
    }

    @Override
    protected Boolean execute(AppRunningCaptureResult data, Boolean state, Task event,
                              StepListener<AppRunningCaptureResult, Boolean> stepListener) {
        // Returns the incoming state unchanged, which may be null, when the input is incomplete.
        if (data == null || data.getRunState() == null || data.getTaskInfo() == null) {
            return state;
        }
        AsoTaskInfo taskInfo = data.getTaskInfo();
        StringListProvider stepState = data.getRunState();
        List<String> savePaths = new ArrayList<>();

        //等待回到应用
        if (!waitForManagerReady()) {
            return false;
        }

        if (!needsScreenshot(taskInfo)) {
            //不需要截图,直接完成
            stepListener.onStatusChanged(event, data, false, getState(),
                    StepStatus.running("直接完成任务", SignStepCode.DIRECT_TO_COMPLETE_TASK_WITHOUT_CAPTURE), isFinal());

            //直接完成任务
            return canContinue(stepListener, event, data, false) && pushTaskStatus(data, taskInfo, stepState, event, stepListener, savePaths);
        } else {
            //截图处理
            if (!waitForManagerReady() || !uploadScreenshotsIfAny(data, taskInfo, stepState, event, stepListener)) {
                return false;
            }

            //截图压缩和上传
            if (!compressAndUploadCaptures(data, taskInfo, stepState, event, stepListener, savePaths)) {
                return false;
            }

            //推送完成任务信息
            return pushTaskStatus(data, taskInfo, stepState, event, stepListener, savePaths);
        }
    }

    private int findFirstEmptySlot(List<String> imageArray, AsoTaskInfo taskInfo) {
        if (imageArray == null || imageArray.isEmpty()) {
            // With no items yet, slot 0 counts as empty whenever the task has screenshot samples.
            // For example, 2 samples and an empty list give 0, and no samples give -1.
            return taskInfo.getScreenshotSimples() == null || taskInfo.getScreenshotSimples().size() == 0 ? -1 : 0;
        }
        for (int i = 0; i < imageArray.size(); i++) {
            // TextUtils.isEmpty treats both null and "" as an unfilled slot.
            if (TextUtils.isEmpty(imageArray.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 判断是否需要截图
     *
     * @param data
     */
    private boolean needsScreenshot(AsoTaskInfo data) {
        return data.isScreenshot();
    }

    /**
     * 有截图示例时等待截图填充
     *
     * @param data
     * @param taskInfo
     * @param stepState
     * @param event
     * @param stepListener
     */
    private boolean uploadScreenshotsIfAny(AppRunningCaptureResult data, AsoTaskInfo taskInfo, StringListProvider stepState, Task event, StepListener<AppRunningCaptureResult, Boolean> stepListener) {
        // A task with no screenshot samples skips the wait and goes straight to compression.
        if (taskInfo.getScreenshotSimples() == null || taskInfo.getScreenshotSimples().size() == 0) {
            return true;
        }
        return waitForCaptureFill(data, taskInfo, stepState, event, stepListener);
    }

    @Override
    public void onFinish(Task taskEvent, AppRunningCaptureResult data, Boolean taskState, TaskState runType) {
        super.onFinish(taskEvent, data, taskState, runType);
        // Uploads are tagged with the upload URL, so this cancels any in-flight screenshot upload.
        UploadSupport.cancel(ApiUrls.getUploadUrl());
        UploadSupport.cancel(ApiUrls.getTaskStatusUrl());
    }

    private boolean compressAndUploadCaptures(AppRunningCaptureResult data,
                                              AsoTaskInfo taskInfo, StringListProvider stepState,
                                              Task event,
                                              StepListener<AppRunningCaptureResult, Boolean> stepListener, List<String> savePaths) {
        if (!complete()) {
            return false;
        }
        // Cleared so that URLs from an earlier attempt are not sent again with this one.
        savePaths.clear();
        stepListener.onStatusChanged(event, data, false, getState(),
                StepStatus.running("开始压缩截图", SignStepCode.COMPRESS_CAPTURE), isFinal());
        if (!canContinue(stepListener, event, data, false)) {
            return false;
        }
        List<String> paths = compressScreenshots(data, stepState.getItems(), event, stepListener);
        // paths keeps only the files that compressed successfully, so a shorter list means at
        // least one failed. For example, 3 samples with one failure gives 2 < 3 and a blocked
        // status. A null sample list skips this check.
        if (taskInfo.getScreenshotSimples() != null && paths.size() < taskInfo.getScreenshotSimples().size()) {
            stepListener.onStatusChanged(event, data, false, getState(),
                    StepStatus.blocked("截图压缩失败，请检查图片", SignStepCode.COMPRESS_CAPTURE_FAILURE), isFinal());
            canContinue(stepListener, event, data, false);
            return false;
        } else {
            stepListener.onStatusChanged(event, data, false, getState(),
                    StepStatus.running("截图压缩完成", SignStepCode.COMPRESS_CAPTURE_SUCCESS), isFinal());
            if (!canContinue(stepListener, event, data, false)) {
                return false;
            }
        }

        stepListener.onStatusChanged(event, data, false, getState(),
                StepStatus.running("正在更新任务状态", SignStepCode.START_PUSH_CAPTURE_STEP), isFinal());
        if (!canContinue(stepListener, event, data, false)) {
            return false;
        }
        // 推送步骤状态
        step = TaskStepReporter.reportStep(event, taskInfo, step, SignTaskStep.capture);
        if (TaskStepReporter.isStepOk()) {
            stepListener.onStatusChanged(event, data, false, getState(),
                    StepStatus.running("更新任务状态成功", SignStepCode.PUSH_CAPTURE_STEP_SUCCESS), isFinal());
            if (!canContinue(stepListener, event, data, false)) {
                return false;
            }

            int uploadCaptureCount = 0;
            for (String filePath : paths) {
                if (TextUtils.isEmpty(filePath)) {
                    break;
                }
                if (!complete()) {
                    return false;
                }
                // A 1-based counter used in the failure message, so a failure on the second file
                // reports "上传第2张截图失败".
                uploadCaptureCount++;
                // 截图上传
                try {
                    HttpRequest request = UploadSupport.createRequest(ApiUrls.getUploadUrl());
                    MultipartBody.Builder bb = MultipartBody.builder();
                    bb.addFile("file", new File(filePath));
                    bb.addField("ProjectName", "MagicCubeSDK");
                    bb.addField("ModuleName", "ASO");
                    request.body(bb.build());
                    // 以上传地址作为请求标签
                    request.tag(ApiUrls.getUploadUrl());
                    final HttpResult result = request.execute(String.class,
                            String.class);
                    if (result != null && result.isSuccess()) {
                        // The server returns a relative path, and prefixing the file host turns it
                        // into the URL sent at release.
                        savePaths.add(ApiUrls.getFileHost() + result.getData());
                    } else {
                        // Upload failure returns false straight after the blocked status, without
                        // calling canContinue.
                        stepListener.onStatusChanged(event, data, false, getState(),
                                StepStatus.blocked(String.format("上传第%s张截图失败", uploadCaptureCount), SignStepCode.UPLOAD_CAPTURE_FAILURE), isFinal());
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception aborts the whole upload. URLs already added stay in savePaths,
                    // but execute then returns false.
                    return false;
                }
            }
            stepListener.onStatusChanged(event, data, false, getState(),
                    StepStatus.running(String.format("上传截图成功", uploadCaptureCount), SignStepCode.UPLOAD_CAPTURE_SUCCESS), isFinal());
            return canContinue(stepListener, event, data, false);
        } else {
            //推送任务状态失败
            stepListener.onStatusChanged(event, data, false, getState(),
                    StepStatus.blocked("更新任务状态失败", SignStepCode.PUSH_CAPTURE_STEP_FAILURE), isFinal());
            canContinue(stepListener, event, data, false);
            return false;
        }
    }

    private String buildCachePath(String path) {
        File file = new File(path);
        // Keeps the source file name but moves it into the app's files directory, so sources with
        // the same name map to the same cache path.
        File newFile = new File(ActivityTracker.getApplicationContext().getFilesDir(), file.getName());
        return newFile.getPath();
    }

    private List<String> compressScreenshots(AppRunningCaptureResult data, List<String> filePaths,
                                             Task event,
                                             StepListener<AppRunningCaptureResult, Boolean> stepListener) {
        List<String> imagePaths = new ArrayList<>();
        // A null list gives no paths, which fails the sample-count check in the caller whenever
        // samples exist.
        if (filePaths == null) {
            return imagePaths;
        }
        boolean succeed;
        String compressImagePath;
        for (String filePath : filePaths) {
            compressImagePath = buildCachePath(filePath);
            // Files that fail to compress are left out silently, and the caller detects this from
            // the list length.
            succeed = BitmapUtils.compressImage(filePath, 480, 800, 80, compressImagePath);
            if (succeed) {
                imagePaths.add(compressImagePath);
            }
        }
        return imagePaths;
    }


}
