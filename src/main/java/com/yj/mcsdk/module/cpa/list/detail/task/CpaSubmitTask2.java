/*
 * Runs one CPA reward task as a sequence of server status pushes followed by an optional
 * submission of screenshots, identity fields, or both, and ends with a completion report. execute
 * pushes the downloadApp, installApp and runApp stages through CpaTaskStateReporter. It then
 * branches on the task's screenshot and identity flags and chains the helpers with short-circuit
 * &&, so the first false stops the run. The helpers poll shared UI state (the image list from
 * StringListProvider and the static CpaInputItemView fields) every 200 ms until input is ready or
 * complete() turns false. The stage reached is kept in the step field and persisted to global
 * prefs, so a later run resumes from it.
 */
package com.yj.mcsdk.module.cpa.list.detail.task;

import com.yj.mcsdk.module.sign.detail.task.SignTaskStep;

import com.yj.mcsdk.module.sign.detail.task.SignStepCode;

import android.text.TextUtils;

import com.zaltavia.sdk.ApiUrls;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.module.aso.list.detail.task.StringListProvider;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.list.detail.CpaInputItemView;
import com.yj.mcsdk.http.HttpRequest;
import com.yj.mcsdk.http.MultipartBody;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.http.HttpClient;
import com.yj.mcsdk.http.HttpResult;
import com.yj.mcsdk.task.AbstractTask;
import com.yj.mcsdk.task.StepListener;
import com.yj.mcsdk.task.StepStatus;
import com.yj.mcsdk.task.Task;
import com.yj.mcsdk.task.TaskState;
import com.yj.mcsdk.util.BitmapUtils;
import com.yj.mcsdk.util.EventBus;
import com.yj.mcsdk.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A task whose step data is a TaskBoostStep and whose result is a Boolean. Every stage push, wait
 * loop and upload runs on the thread that calls execute, and the waits block on this object's
 * monitor.
 */
public class CpaSubmitTask2 extends AbstractTask<TaskBoostStep, Boolean> {

    /**
     * Stage number returned by the last CpaTaskStateReporter.runStage call. Each call takes the
     * current value and returns the updated one; onFlag saves it and initialEnd reloads it.
     */
    private int step;

    @Override
    protected boolean isValidPair(TaskBoostStep stepData, Boolean result) {
        // Reports every step/result pair as invalid, whatever the inputs.
        return false;
    }

    // 加载保存步骤
    @Override
    protected Boolean initialEnd(Task task, TaskBoostStep stepData) {
        // Restores the stage from global prefs key "cpa_key_step". It defaults to
        // SignTaskStep.runApp.value when the key is absent.
        step = getGlobalPrefs().getInt("cpa_key_step", SignTaskStep.runApp.value);
        // The stored stage must be loaded before the base class continues, because execute passes
        // it to the first runStage call.
        return super.initialEnd(task, stepData);
    }

    // 保存当前步骤
    @Override
    protected void onFlag(Task task, TaskBoostStep stepData, Boolean result, boolean stepCompleted) {
        super.onFlag(task, stepData, result, stepCompleted);
        // commit() writes synchronously, so a following initialEnd reads the stage saved here
        // rather than an older one.
        getGlobalPrefs().edit().putInt("cpa_key_step", step).commit();
    }

    @Override
    protected boolean checkEnd(Boolean result) {
        // Only Boolean.TRUE ends the task; null and false both keep it going.
        return result != null && result;
    }

    @Override
    protected Boolean execute(TaskBoostStep stepData, Boolean result, Task task, StepListener<TaskBoostStep, Boolean> listener) {
        // With missing step data, image provider or task info, nothing is pushed and the incoming
        // result is returned unchanged.
        if (stepData == null || stepData.getAsoTask() == null || stepData.getTaskInfo() == null) {
            return result;
        }

        CpaTaskInfo dat = stepData.getTaskInfo();
        StringListProvider provider = stepData.getAsoTask();
        // Shared between uploadCaptures, which fills it with remote image URLs, and
        // submitCompletion, which sends it. On paths without screenshots it stays empty.
        List<String> mUploadImages = new ArrayList<>();
        //检测应用状态是否可用
        if (!waitUntilReady()) {
            return false;
        }

        // push task state
        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("正在更新任务状态", SignStepCode.START_PUSH_CAPTURE_STEP), isFirst());
        // Each status change is followed by checkProgress; a false result aborts execute right
        // away.
        if (!checkProgress(listener, task, stepData, false)) {
            return false;
        }

        // Stages are pushed in a fixed order, downloadApp then installApp then runApp. Each push
        // is preceded by a START_PUSH_CAPTURE_STEP status, and its returned stage replaces step.
        step = CpaTaskStateReporter.runStage(task, dat, step, SignTaskStep.downloadApp);
        // isPushSucceeded is read immediately after runStage, so it reflects this push. On failure
        // the error status is sent and execute stops whatever checkProgress says.
        if (!CpaTaskStateReporter.isPushSucceeded()) {
            listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("更新任务状态失败", SignStepCode.PUSH_CAPTURE_STEP_FAILURE), isFirst());
            checkProgress(listener, task, stepData, false);
            return false;
        }


        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("更新任务状态成功", SignStepCode.PUSH_CAPTURE_STEP_SUCCESS), isFirst());
        if (!checkProgress(listener, task, stepData, false)) {
            return false;
        }

        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("正在更新任务状态", SignStepCode.START_PUSH_CAPTURE_STEP), isFirst());
        if (!checkProgress(listener, task, stepData, false)) {
            return false;
        }

        step = CpaTaskStateReporter.runStage(task, dat, step, SignTaskStep.installApp);
        if (!CpaTaskStateReporter.isPushSucceeded()) {
            listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("更新任务状态失败", SignStepCode.PUSH_CAPTURE_STEP_FAILURE), isFirst());
            checkProgress(listener, task, stepData, false);
            return false;
        }


        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("更新任务状态成功", SignStepCode.PUSH_CAPTURE_STEP_SUCCESS), isFirst());
        if (!checkProgress(listener, task, stepData, false)) {
            return false;
        }
        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("正在更新任务状态", SignStepCode.START_PUSH_CAPTURE_STEP), isFirst());
        if (!checkProgress(listener, task, stepData, false)) {
            return false;
        }

        step = CpaTaskStateReporter.runStage(task, dat, step, SignTaskStep.runApp);
        if (CpaTaskStateReporter.isPushSucceeded()) {
            listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("更新任务状态成功", SignStepCode.PUSH_CAPTURE_STEP_SUCCESS), isFirst());
            if (!checkProgress(listener, task, stepData, false)) {
                return false;
            }
        } else {
            listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("更新任务状态失败", SignStepCode.PUSH_CAPTURE_STEP_FAILURE), isFirst());
            checkProgress(listener, task, stepData, false);
            return false;
        }

        // Sent on every path before the branch on the screenshot and identity flags.
        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("提交信息", SignStepCode.DIRECT_TO_COMPLETE_TASK_WITHOUT_CAPTURE), isFirst());
        //如果任务既无需截图也无需身份信息
        if (!dat.isSubmitScreenshot() && !dat.isSubmitIdentity()) {
            // With neither screenshots nor identities required, uploadCaptures never runs. The
            // capture stage is therefore pushed here so the server still sees it before
            // completion.
            listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("正在更新任务状态", SignStepCode.START_PUSH_CAPTURE_STEP), isFirst());
            if (!checkProgress(listener, task, stepData, false)) {
                return false;
            }
            {
                step = CpaTaskStateReporter.runStage(task, dat, step, SignTaskStep.capture);
                if (CpaTaskStateReporter.isPushSucceeded()) {
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("更新任务状态成功", SignStepCode.PUSH_CAPTURE_STEP_SUCCESS), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                } else {
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("更新任务状态失败", SignStepCode.PUSH_CAPTURE_STEP_FAILURE), isFirst());
                    checkProgress(listener, task, stepData, false);
                    return false;
                }
            }

            // This result is ignored; the checkProgress on the return line decides whether
            // submitCompletion runs.
            checkProgress(listener, task, stepData, false);

            //直接提交完成
            listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("直接完成任务", SignStepCode.DIRECT_TO_COMPLETE_TASK_WITHOUT_CAPTURE), isFirst());
            //提交完成
            return checkProgress(listener, task, stepData, false) && submitCompletion(stepData, dat, provider, task, listener, mUploadImages);
        }

        // Screenshot-only path: wait until every required image is chosen, compress and upload
        // them, then report completion with their URLs.
        if (!dat.isSubmitIdentity() && dat.isSubmitScreenshot()) {
            return waitUntilReady()
                    && submitImagesIfPresent(stepData, dat, provider, task, listener)
                    && uploadCaptures(stepData, dat, provider, task, listener, mUploadImages)
                    && submitCompletion(stepData, dat, provider, task, listener, mUploadImages);
        }

        // Identity-only path: wait for valid identity input, then report completion with an empty
        // image list.
        if (dat.isSubmitIdentity() && !dat.isSubmitScreenshot()) {
            return waitUntilReady()
                    && submitIdentitiesIfPresent(stepData, dat, task, listener)
                    && submitCompletion(stepData, dat, provider, task, listener, mUploadImages);
        }

        // Both required: identities are validated before images are awaited, so the user fills the
        // fields first. The chain stops at the first step that returns false.
        return waitUntilReady()
                && submitIdentitiesIfPresent(stepData, dat, task, listener)
                && submitImagesIfPresent(stepData, dat, provider, task, listener)
                && uploadCaptures(stepData, dat, provider, task, listener, mUploadImages)
                && submitCompletion(stepData, dat, provider, task, listener, mUploadImages);
    }

    // 获取第一个为空的图片索引
    private int findFirstEmptyImage(List<String> images, CpaTaskInfo dat) {
        // When the provider has no items, index 0 is reported as empty if the task requires any
        // images, otherwise -1. For example, null items with two required URLs gives 0.
        if (images == null || images.isEmpty()) {
            if (dat.getCpaTaskSubmitStepsImageUrls() != null && dat.getCpaTaskSubmitStepsImageUrls().size() != 0)
                return 0;
            else
                return -1;
        }

        // Returns the first blank entry. For example, ["a", "", "c"] gives 1 and ["a", "b"] gives
        // -1.
        for (int i = 0; i < images.size(); ++i) {
            if (TextUtils.isEmpty(images.get(i))) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onFinish(Task task, TaskBoostStep data, Boolean result, TaskState finalState) {
        super.onFinish(task, data, result, finalState);
        // Cancels any pending requests to the upload and status URLs so uploads from this task do
        // not continue after it finishes.
        UploadSupport.cancel(ApiUrls.getUploadUrl());
        UploadSupport.cancel(ApiUrls.getStatusUrl());
    }

    private boolean waitUntilReady() {
        // Polls every 200 ms while the top activity is not active. The loop also ends as soon as
        // complete() returns false. An interrupt is printed and the polling continues.
        while (!ActivityTracker.isTopActivityActive() && complete()) {
            synchronized (this) {
                try {
                    this.wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returning complete() tells the caller whether the wait ended because the activity became
        // active or because complete() turned false.
        return complete();
    }

    private boolean submitIdentitiesIfPresent(TaskBoostStep stepData, CpaTaskInfo dat, Task task, StepListener<TaskBoostStep, Boolean> listener) {
        // A null or empty identity list needs no input, so the step passes without waiting.
        if (dat.getCpaTaskSubmitIdentities() != null && dat.getCpaTaskSubmitIdentities().size() != 0) {
            return validateIdentities(stepData, dat, task, listener);
        }

        return true;
    }

    // 需要截图时等待截图全部选好
    private boolean submitImagesIfPresent(TaskBoostStep stepData, CpaTaskInfo dat, StringListProvider provider, Task task, StepListener<TaskBoostStep, Boolean> listener) {
        // With no required image URLs, there is nothing to wait for and the step passes.
        if (dat.getCpaTaskSubmitStepsImageUrls() != null && dat.getCpaTaskSubmitStepsImageUrls().size() != 0) {
            return prepareCaptureUpload(stepData, dat, provider, task, listener);
        }

        return true;
    }

    private boolean prepareCaptureUpload(TaskBoostStep stepData, CpaTaskInfo dat, StringListProvider provider, Task task, StepListener<TaskBoostStep, Boolean> listener) {
        int lastEmptyImageIndex = -1;
        int emptyImageIndex;
        // Keeps polling until findFirstEmptyImage finds no blank slot, or until complete() returns
        // false.
        while (-1 != (emptyImageIndex = findFirstEmptyImage(provider.getItems(), dat)) && complete()) {
            if (lastEmptyImageIndex != emptyImageIndex /* 状态改变只刷新一次 */) {
                listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("提交信息", SignStepCode.DISABLE_UPLOAD_CAPTURE), isFirst());
                if (!checkProgress(listener, task, stepData, false)) {
                    return false;
                }

                // Remembering the index means the DISABLE_UPLOAD_CAPTURE status is sent once per
                // slot. For example, indexes 0, 0, 0, 1 send it twice: once for 0 and once for 1.
                lastEmptyImageIndex = emptyImageIndex;
            }

            // Waits up to 200 ms on this object's monitor; a notify on the task wakes it early.
            synchronized (this) {
                try {
                    this.wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // The loop can also exit because complete() went false. In that case no
        // ENABLE_UPLOAD_CAPTURE status is sent.
        if (!complete()) {
            return false;
        }

        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("正在准备截图上传", SignStepCode.ENABLE_UPLOAD_CAPTURE), isFirst());
        return checkProgress(listener, task, stepData, false);
    }


    private boolean uploadCaptures(TaskBoostStep stepData, CpaTaskInfo dat, StringListProvider provider, Task task, StepListener<TaskBoostStep, Boolean> listener, List<String> mUploadImages) {
        if (!complete()) {
            return false;
        }
        //清空已经上传的地址
        mUploadImages.clear();
        // compressing
        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("开始压缩截图", SignStepCode.COMPRESS_CAPTURE), isFirst());
        // The list is cleared first so a repeated call does not submit URLs from an earlier
        // attempt.
        if (!checkProgress(listener, task, stepData, false)) {
            return false;
        }

        List<String> imageLoaction = provider.getItems();

        // 获取压缩的图片
        List<String> mCompressImages = compressCaptures(stepData, imageLoaction, task, listener);
        // compressCaptures drops images that fail to compress. A result shorter than the task's
        // required image list means at least one capture is unusable. For example, 2 of 3 required
        // fails here.
        if (mCompressImages.size() < dat.getCpaTaskSubmitStepsImageUrls().size()) {
            listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("截图压缩失败，请检查图片", SignStepCode.COMPRESS_CAPTURE_FAILURE), isFirst());
            checkProgress(listener, task, stepData, false);
            return false;
        }

        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("截图压缩完成", SignStepCode.COMPRESS_CAPTURE_SUCCESS), isFirst());
        if (!checkProgress(listener, task, stepData, false)) {
            return false;
        }

        // push task state
        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("正在更新任务状态", SignStepCode.START_PUSH_CAPTURE_STEP), isFirst());
        if (!checkProgress(listener, task, stepData, false)) {
            return false;
        }

        // The capture stage is pushed only after compression succeeded and before any upload
        // starts.
        step = CpaTaskStateReporter.runStage(task, dat, step, SignTaskStep.capture);
        if (CpaTaskStateReporter.isPushSucceeded()) {
            listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("更新任务状态成功", SignStepCode.PUSH_CAPTURE_STEP_SUCCESS), isFirst());
            if (!checkProgress(listener, task, stepData, false)) {
                return false;
            }
        } else {
            listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("更新任务状态失败", SignStepCode.PUSH_CAPTURE_STEP_FAILURE), isFirst());
            checkProgress(listener, task, stepData, false);
            return false;
        }

        // upload captures
        int uploadedCaptureCount = 0;
        // Uploads run one after another in list order, so the remote URLs in mUploadImages follow
        // the order of the chosen images.
        for (String image : mCompressImages) {
            if (TextUtils.isEmpty(image)) {
                // The first empty path ends the uploads; later paths are not sent.
                break;
            }

            if (!complete()) {
                return false;
            } else {
                // The counter is raised before the upload, so error messages number images from 1.
                // For example, a failure on the third image reports 上传第3张截图失败.
                ++uploadedCaptureCount;
            }

            String imageUrl = null;
            try {
                // A new uploader is created for each image. The uploaders for the upload URL are
                // released in onFinish().
                HttpRequest uploader = UploadSupport.createRequest(ApiUrls.getUploadUrl());
                MultipartBody.Builder builder = MultipartBody.newBuilder();
                builder.addFile("file", new File(image));
                builder.addField("ProjectName", "MagicCubeSDK");
                builder.addField("ModuleName", "CPA");
                uploader.body(builder.build());
                uploader.setBaseUrl(ApiUrls.getUploadUrl());

                HttpResult result = uploader.execute(String.class, String.class);
                if (result != null && result.isSuccess()) {
                    // The remote URL is the configured image prefix followed by the string
                    // returned in the response data.
                    imageUrl = ApiUrls.getImageUrlPrefix() + (String) result.getData();
                } else {
                    // On an unsuccessful or null result, the error status is sent and the method
                    // returns false without calling checkProgress.
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error(String.format("上传第%s张截图失败", uploadedCaptureCount), SignStepCode.UPLOAD_CAPTURE_FAILURE), isFirst());
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during request building or execution also stops the upload, with
                // no status sent.
                return false;
            }


            // 添加到需要提交的图片列表里面
            mUploadImages.add(imageUrl);
        }

        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal(String.format("提交信息成功", uploadedCaptureCount), SignStepCode.UPLOAD_CAPTURE_SUCCESS), isFirst());
        // Only after every non-empty image is uploaded does the caller move on to
        // submitCompletion.
        return checkProgress(listener, task, stepData, false);
    }

    // 提交任务完成信息
    private boolean submitCompletion(TaskBoostStep stepData, CpaTaskInfo dat, StringListProvider provider, Task task, StepListener<TaskBoostStep, Boolean> listener, List<String> uploadImages) {
        // Stays false unless a non-null result reports success. Any exception, including one
        // thrown while reading the identity list, leads to the failure status.
        boolean succeeded = false;
        try {
            // push task complete state
            listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("正在更新任务状态", SignStepCode.START_PUSH_COMPLETE), isFirst());
            if (!checkProgress(listener, task, stepData, false)) {
                return false;
            }
            // Flags for which identity kinds the task asks for, decoded from the IdentityType of
            // each JSON entry.
            boolean isHave1 = false;
            boolean isHave2 = false;
            boolean isHave3 = false;
            for (int i = 0; i < dat.getCpaTaskSubmitIdentities().size(); i++) {
                try {
                    // An entry that fails to parse, or lacks IdentityType, is skipped, and the
                    // other entries still count.
                    JSONObject obj = new JSONObject(dat.getCpaTaskSubmitIdentities().get(i));
                    int id = obj.getInt("IdentityType");//身份信息  1-手机号码 2-身份证号 3-其他唯一标识符
                    if (id == 1) {
                        isHave1 = true;
                    }
                    if (id == 2) {
                        isHave2 = true;
                    }
                    if (id == 3) {
                        isHave3 = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            TaskResponseResult result = null;

            // The eight branches cover every flag combination. Each required field sends its
            // current CpaInputItemView value and each missing one sends an empty string. For
            // example, types 1 and 3 send phoneNumber, "" and otherText.
            if (isHave1 && isHave2 && isHave3) {
                //三个都有
                result = CpaTaskStateReporter.submitCompletionInfo(dat.getId(), uploadImages, CpaInputItemView.phoneNumber, CpaInputItemView.idCardNumber, CpaInputItemView.otherText);
            } else if (isHave1 && !isHave2 && isHave3) {
                //有手机号和唯一标识符
                result = CpaTaskStateReporter.submitCompletionInfo(dat.getId(), uploadImages, CpaInputItemView.phoneNumber, "", CpaInputItemView.otherText);
            } else if (isHave1 && isHave2 && !isHave3) {
                //有手机号身份证
                result = CpaTaskStateReporter.submitCompletionInfo(dat.getId(), uploadImages, CpaInputItemView.phoneNumber, CpaInputItemView.idCardNumber, "");
            } else if (isHave1 && !isHave2 && !isHave3) {
                //只有手机号
                result = CpaTaskStateReporter.submitCompletionInfo(dat.getId(), uploadImages, CpaInputItemView.phoneNumber, "", "");
            } else if (!isHave1 && isHave2 && isHave3) {
                //没有手机号有身份证和其他
                result = CpaTaskStateReporter.submitCompletionInfo(dat.getId(), uploadImages, "", CpaInputItemView.idCardNumber, CpaInputItemView.otherText);
            } else if (!isHave1 && !isHave2 && isHave3) {
                //只有唯一标识符
                result = CpaTaskStateReporter.submitCompletionInfo(dat.getId(), uploadImages, "", "", CpaInputItemView.otherText);
            } else if (!isHave1 && isHave2 && !isHave3) {
                //只有身份证
                result = CpaTaskStateReporter.submitCompletionInfo(dat.getId(), uploadImages, "", CpaInputItemView.idCardNumber, "");
            } else if (!isHave1 && !isHave2 && !isHave3) {
                //啥都没有
                result = CpaTaskStateReporter.submitCompletionInfo(dat.getId(), uploadImages, "", "", "");
            }
            if (result != null) {
                Logger.log(result.toString());
            }

            // The server result alone decides success; a null result counts as failure.
            succeeded = result != null && result.isSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (succeeded) {
            listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("更新任务状态成功", SignStepCode.PUSH_COMPLETE_SUCCESS), isFirst());
            // On success the caller continues only if checkProgress allows it.
            return checkProgress(listener, task, stepData, false);
        } else {
            // On failure the status is sent and false is returned whatever checkProgress answers.
            listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("更新任务状态失败,任务停止", SignStepCode.PUSH_COMPLETE_FAILURE), isFirst());
            checkProgress(listener, task, stepData, false);
            return false;
        }
    }

    /**
     * Builds the destination for a compressed copy: the app's files directory plus the source
     * file's name. For example, /sdcard/pics/shot.jpg maps to <filesDir>/shot.jpg.
     */
    private String getLocalCopyPath(String captureUrl) {
        File localFile = new File(captureUrl);
        return new File(ActivityTracker.getApplicationContext().getFilesDir(), localFile.getName()).getPath();
    }

    private List<String> compressCaptures(TaskBoostStep stepData, List<String> captures, Task task, StepListener<TaskBoostStep, Boolean> listener) {
        List<String> uploadItems = new ArrayList<>();

        // A null list yields an empty result, which uploadCaptures then rejects when images are
        // required.
        if (captures == null) {
            return uploadItems;
        }
        for (String path : captures) {
            String copyPath = getLocalCopyPath(path);
            // Compresses each capture with the arguments 480, 800 and 80 into its local copy path.
            // Only copies for which compressImage returns true are kept, so failures shorten the
            // list.
            if (BitmapUtils.compressImage(path, 480, 800, 80, copyPath)) {
                uploadItems.add(copyPath);
            }
        }

        return uploadItems;
    }

    /**
     * 等待所需的身份信息输入有效
     */
    private boolean validateIdentities(TaskBoostStep stepData, CpaTaskInfo dat, Task task, StepListener<TaskBoostStep, Boolean> listener) {
        // Resets the three shared EventBus entries to empty strings before any input is awaited.
        EventBus.getInstance().put("CPA_SUBMIT_PhONE", "");
        EventBus.getInstance().put("CPA_SUBMIT_IDENTITIES", "");
        EventBus.getInstance().put("CPA_SUBMIT_OTHER", "");
        //用来判断是否有这个信息 -1就是没有
        int identities = -1;
        // Each state stays -1 unless the task asks for that identity kind. Otherwise it starts
        // from the current CpaInputItemView state.
        int phone = -1;
        int identityNumber = -1;

        // The same JSON decoding as in submitCompletion; an unparsable entry leaves its state at
        // -1.
        for (int i = 0; i < dat.getCpaTaskSubmitIdentities().size(); i++) {
            try {
                JSONObject obj = new JSONObject(dat.getCpaTaskSubmitIdentities().get(i));
                int id = obj.getInt("IdentityType");//身份信息  1-手机号码 2-身份证号 3-其他唯一标识符
                if (id == 1) {
                    phone = CpaInputItemView.phoneState;
                }
                if (id == 2) {
                    identities = CpaInputItemView.idCardState;
                }
                if (id == 3) {
                    identityNumber = CpaInputItemView.otherState;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //下面判断有那些属性执行那邊分支   判断顺序是手机号--》身份证 --》 其他

        //没有手机号有身份证
        if (phone == -1 && identities != -1 && identityNumber == -1) {
            // Phone and ID-card states count as done at 3, with 0 or 1 shown as empty and 2 as
            // incorrect. The "other" state is done at 2, with 0 or 1 shown as empty. Each loop
            // sends the matching error, sleeps 200 ms and re-reads the states.
            while (identities != 3 && complete()) {
                if (identities == 0 || identities == 1) { //判断身份证是否为空
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("身份证号为空", SignStepCode.DISABLE_NULL_IDENTITY), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                }
                if (identities == 2) { //请输入正确的识别码
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("输入正确的身份证号", SignStepCode.DISABLE_INCORRECT_IDENTITY), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                }
                synchronized (this) {
                    try {
                        this.wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The state is re-read from the shared static field each round, so input made in
                // the UI ends the wait.
                identities = CpaInputItemView.idCardState;
            }//end while
        }

        //没有手机号没有身份证 = 其他
        if (phone == -1 && identities == -1 && identityNumber != -1) {
            // Only the "other" field is required here, and it counts as done once its state
            // reaches 2.
            while (identityNumber != 2 && complete()) {
                if (identityNumber == 0 || identityNumber == 1) { //判断其他是否为空
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("其他身份标识不能为空", SignStepCode.DISABLE_NULL_OTHER), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                }
                synchronized (this) {
                    try {
                        this.wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                identityNumber = CpaInputItemView.otherState;
            }//end while
        }

        //只有手机号
        if (phone != -1 && identities == -1 && identityNumber == -1) {

            // Only the phone number is required; the loop waits until its state reaches 3.
            while (phone != 3 && complete()) {
                if (phone == 0 || phone == 1) { // 判断手机号是否为空
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("手机号为空", SignStepCode.DISABLE_NULL_PHONE), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                }
                if (phone == 2) { //请输入正确的手机号
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("输入正确的手机号", SignStepCode.DISABLE_INCORRECT_PHONE), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                }
                synchronized (this) {
                    try {
                        this.wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                phone = CpaInputItemView.phoneState;
            }//end while

        }

        //身份证  其他 没这个手机号
        if (phone == -1 && identities != -1 && identityNumber != -1) {
            // ID card and "other" are both required. Errors for "other" appear only once the ID
            // card is valid, so the user sees one problem at a time.
            while ((identities != 3 || identityNumber != 2) && complete()) {
                if (identities == 0 || identities == 1) { //判断身份证是否为空
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("身份证号为空", SignStepCode.DISABLE_NULL_IDENTITY), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                }
                if (identities == 2) { //请输入正确的识别码
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("输入正确的身份证号", SignStepCode.DISABLE_INCORRECT_IDENTITY), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                }
                // Checking identities == 3 keeps the checking order ID card first, then "other".
                if (identities == 3) {
                    if (identityNumber == 0 || identityNumber == 1) { //判断其他是否为空
                        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("其他身份标识不能为空", SignStepCode.DISABLE_NULL_OTHER), isFirst());
                        if (!checkProgress(listener, task, stepData, false)) {
                            return false;
                        }
                    }
                }
                synchronized (this) {
                    try {
                        this.wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                identities = CpaInputItemView.idCardState;
                identityNumber = CpaInputItemView.otherState;
            }//end while
        }
        //身份证 手机号
        if (phone != -1 && identities != -1 && identityNumber == -1) {
            // Phone and ID card are both required. ID-card errors are shown only after the phone
            // state reaches 3.
            while ((phone != 3 || identities != 3) && complete()) {
                if (phone == 0 || phone == 1) { // 判断手机号是否为空
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("手机号为空", SignStepCode.DISABLE_NULL_PHONE), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                }
                if (phone == 2) { //请输入正确的手机号
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("输入正确的手机号", SignStepCode.DISABLE_INCORRECT_PHONE), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                }
                // The same phone-first ordering applies: later fields are checked only after the
                // earlier field is valid.
                if (phone == 3) {
                    if (identities == 0 || identities == 1) { //判断身份证是否为空
                        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("身份证号为空", SignStepCode.DISABLE_NULL_IDENTITY), isFirst());
                        if (!checkProgress(listener, task, stepData, false)) {
                            return false;
                        }
                    }
                    if (identities == 2) { //请输入正确的识别码
                        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("输入正确的身份证号", SignStepCode.DISABLE_INCORRECT_IDENTITY), isFirst());
                        if (!checkProgress(listener, task, stepData, false)) {
                            return false;
                        }
                    }
                }
                synchronized (this) {
                    try {
                        this.wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                phone = CpaInputItemView.phoneState;
                identities = CpaInputItemView.idCardState;
            }//end while
        }
        //手机号 其他 没有身份证
        if (phone != -1 && identities == -1 && identityNumber != -1) {
            // Phone and "other" are both required; "other" is checked only after the phone is
            // valid.
            while ((phone != 3 || identityNumber != 2) && complete()) {
                if (phone == 0 || phone == 1) { // 判断手机号是否为空
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("手机号为空", SignStepCode.DISABLE_NULL_PHONE), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                }
                if (phone == 2) { //请输入正确的手机号
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("输入正确的手机号", SignStepCode.DISABLE_INCORRECT_PHONE), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                }
                if (phone == 3) {
                    if (identityNumber == 0 || identityNumber == 1) { //判断其他是否为空
                        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("其他身份标识不能为空", SignStepCode.DISABLE_NULL_OTHER), isFirst());
                        if (!checkProgress(listener, task, stepData, false)) {
                            return false;
                        }
                    }
                }
                synchronized (this) {
                    try {
                        this.wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                phone = CpaInputItemView.phoneState;
                identityNumber = CpaInputItemView.otherState;
            }//end while
        }
        //下面是三个都有

        if (phone != -1 && identities != -1 && identityNumber != -1) {
            // All three are required. The nested checks report the first unfinished field in the
            // order phone, ID card, "other". For example, phone 3, ID card 2, other 0 shows only
            // the incorrect ID-card message.
            while ((phone != 3 || identities != 3 || identityNumber != 2) && complete()) {
                if (phone == 0 || phone == 1) { // 判断手机号是否为空
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("手机号为空", SignStepCode.DISABLE_NULL_PHONE), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                }
                if (phone == 2) { //请输入正确的手机号
                    listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("输入正确的手机号", SignStepCode.DISABLE_INCORRECT_PHONE), isFirst());
                    if (!checkProgress(listener, task, stepData, false)) {
                        return false;
                    }
                }
                if (phone == 3) {
                    if (identities == 0 || identities == 1) { //判断身份证是否为空
                        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("身份证号为空", SignStepCode.DISABLE_NULL_IDENTITY), isFirst());
                        if (!checkProgress(listener, task, stepData, false)) {
                            return false;
                        }
                    }
                    if (identities == 2) { //请输入正确的识别码
                        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("输入正确的身份证号", SignStepCode.DISABLE_INCORRECT_IDENTITY), isFirst());
                        if (!checkProgress(listener, task, stepData, false)) {
                            return false;
                        }
                    }
                    if (identities == 3) { //判断其他是否为空
                        if (identityNumber == 0 || identityNumber == 1) {
                            listener.onStatusChanged(task, stepData, false, getState(), StepStatus.error("其他身份标识不能为空", SignStepCode.DISABLE_NULL_OTHER), isFirst());
                            if (!checkProgress(listener, task, stepData, false)) {
                                return false;
                            }
                        }
                    }
                }
                synchronized (this) {
                    try {
                        // CpaSubmitTask2.this is the same object as this here, so the wait uses
                        // the same monitor as the other loops.
                        CpaSubmitTask2.this.wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                phone = CpaInputItemView.phoneState;
                identities = CpaInputItemView.idCardState;
                identityNumber = CpaInputItemView.otherState;
            }//end while


        }
        // When the task requires no known identity type, all states stay -1, no loop runs, and
        // this status is sent straight away.
        listener.onStatusChanged(task, stepData, false, getState(), StepStatus.normal("当前可上传信息", SignStepCode.ENABLE_UPLOAD_INFORMATION), isFirst());
        return checkProgress(listener, task, stepData, false);
    }

}
