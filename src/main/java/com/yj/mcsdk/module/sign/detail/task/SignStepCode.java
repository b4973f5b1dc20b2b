/*
 * Status codes attached to StepStatus messages during a sign task. Each constant takes the next
 * value from one counter in declaration order. ERROR is -1, REQUEST_USAGE is 0, and so on up to
 * INSTALL_APP_FAIL at 58. Inserting, removing or reordering a constant renumbers every later one,
 * which affects any code that compares or stores these numbers.
 */
package com.yj.mcsdk.module.sign.detail.task;

import com.yj.mcsdk.annotation.Keep;

import java.util.concurrent.atomic.AtomicInteger;

public class SignStepCode {

    /**
     * Must stay declared above the constants. Static fields initialize in text order, so a
     * constant placed before it would call nextCode while counter is still null.
     */
    private static final AtomicInteger counter = new AtomicInteger(-1);

    /**
     * getAndIncrement returns the old value, so the first code handed out is -1, not 0.
     */
    private static int nextCode() {
        return counter.getAndIncrement();
    }

    /**
     * Value -1, the only negative code.
     */
    @Keep
    public static final int ERROR = nextCode();

    // 请求usage权限
    @Keep
    public static final int REQUEST_USAGE = nextCode();

    /**
     * Value 1. Each success code directly follows its request code, here REQUEST_USAGE at 0.
     */
    @Keep
    public static final int REQUEST_USAGE_SUCCESS = nextCode();

    // 请求浮窗权限
    @Keep
    public static final int REQUEST_FLOATING = nextCode();

    /**
     * Value 3, following REQUEST_FLOATING at 2.
     */
    @Keep
    public static final int REQUEST_FLOATING_SUCCESS = nextCode();

    // 请求存储权限
    @Keep
    public static final int REQUEST_EXTERNAL_STORAGE = nextCode();

    /**
     * Value 5, following REQUEST_EXTERNAL_STORAGE at 4.
     */
    @Keep
    public static final int REQUEST_EXTERNAL_STORAGE_SUCCESS = nextCode();

    // 领取任务
    @Keep
    public static final int APPLY_TASK = nextCode();

    /**
     * Value 7. ApplyTaskAction posts it right after APPLY_TASK at 6.
     */
    @Keep
    public static final int APPLY_TASK_SUCCESS = nextCode();

    // 上传任务状态失败
    @Keep
    public static final int PUSH_TASK_STATE_FAILURE = nextCode();

    // 下载任务状态
    @Keep
    public static final int DOWNLOAD_TASK_STATE = nextCode();

    // 检查目标应用运行条件
    @Keep
    public static final int CHECK_TARGET_APP_RUNNING_CONDITION = nextCode();

    // 已经返回了当前应用
    @Keep
    public static final int IS_IN_CURRENT = nextCode();

    // 目标应用已经打开
    @Keep
    public static final int TARGET_APP_IS_RUNNING = nextCode();

    // 开始向服务器上传目标应用运行信息
    @Keep
    public static final int START_PUSH_APP_RUNNING_STEP = nextCode();

    // 上传目标应用运行信息成功
    @Keep
    public static final int PUSH_APP_RUNNING_STEP_SUCCESS = nextCode();

    // 开始计时目标应用运行
    @Keep
    public static final int COUNT_APP_RUNNING_TIME = nextCode();

    // 目标应用已经运行完成
    @Keep
    public static final int APP_RUNNING_COMPLETE = nextCode();

    // 检查应用商店安装要求
    @Keep
    public static final int CHECK_APP_STORE_INSTALL_CONDITION = nextCode();

    // 下载应用商店
    @Keep
    public static final int DOWNLOAD_APP_STORE = nextCode();

    // 应用商店下载完成
    @Keep
    public static final int DOWNLOAD_APP_STORE_SUCCESS = nextCode();

    // 开始安装应用商店
    @Keep
    public static final int START_INSTALL_APP_STORE = nextCode();

    // 开始安装应用
    @Keep
    public static final int START_INSTALL_APP = nextCode();

    // 应用商店安装成功
    @Keep
    public static final int INSTALL_APP_STORE_SUCCESS = nextCode();

    // 开始向服务器上传应用商店运行
    @Keep
    public static final int START_PUSH_APP_STORE_RUNNING = nextCode();

    // 上传应用商店运行成功
    @Keep
    public static final int PUSH_APP_STORE_RUNNING_SUCCESS = nextCode();

    // 检查应用商店运行要求
    @Keep
    public static final int CHECK_APP_STORE_RUNNING_CONDITION = nextCode();

    // 启动应用商店
    @Keep
    public static final int LAUNCH_APP_STORE = nextCode();

    // 应用商店已经打开
    @Keep
    public static final int APP_STORE_RUNNING = nextCode();

    // 检查目标应用安装条件
    @Keep
    public static final int CHECK_TARGET_APP_INSTALL_CONDITION = nextCode();

    // 目标应用已经安装
    @Keep
    public static final int TARGET_APP_INSTALLED = nextCode();

    // 开始向服务器上传目标应用下载进度
    @Keep
    public static final int START_PUSH_TARGET_APP_DOWNLOAD_STEP = nextCode();

    // 上传目标应用下载进度成功
    @Keep
    public static final int PUSH_TARGET_APP_DOWNLOAD_STEP_SUCCESS = nextCode();

    // 开始向服务器上传目标应用安装信息
    @Keep
    public static final int START_PUSH_TARGET_APP_INSTALLED = nextCode();

    // 上传目标应用安装信息成功
    @Keep
    public static final int PUSH_TARGET_APP_INSTALLED_SUCCESS = nextCode();

    // 卸载目标应用
    @Keep
    public static final int UNINSTALL_TARGET_APP = nextCode();

    // 目标应用已经卸载
    @Keep
    public static final int UNINSTALL_TARGET_APP_SUCCESS = nextCode();

    // 允许上传截图
    @Keep
    public static final int ENABLE_UPLOAD_CAPTURE = nextCode();

    // 允许上传信息
    @Keep
    public static final int ENABLE_UPLOAD_INFORMATION = nextCode();

    // 不允许上传截图
    @Keep
    public static final int DISABLE_UPLOAD_CAPTURE = nextCode();

    // 压缩截图
    @Keep
    public static final int COMPRESS_CAPTURE = nextCode();

    // 压缩截图成功
    @Keep
    public static final int COMPRESS_CAPTURE_SUCCESS = nextCode();

    // 压缩截图失败
    @Keep
    public static final int COMPRESS_CAPTURE_FAILURE = nextCode();

    // 开始向服务器上传截图
    @Keep
    public static final int START_PUSH_CAPTURE_STEP = nextCode();

    // 服务器允许上传截图
    @Keep
    public static final int PUSH_CAPTURE_STEP_SUCCESS = nextCode();

    // 服务器不允许上传截图
    @Keep
    public static final int PUSH_CAPTURE_STEP_FAILURE = nextCode();

    // 上传截图成功
    @Keep
    public static final int UPLOAD_CAPTURE_SUCCESS = nextCode();

    // 上传截图失败
    @Keep
    public static final int UPLOAD_CAPTURE_FAILURE = nextCode();

    // 开始向服务器上传完成信息
    @Keep
    public static final int START_PUSH_COMPLETE = nextCode();

    // 上传完成信息成功
    @Keep
    public static final int PUSH_COMPLETE_SUCCESS = nextCode();

    // 上传完成信息失败
    @Keep
    public static final int PUSH_COMPLETE_FAILURE = nextCode();

    // 不上传截图，直接完成任务
    @Keep
    public static final int DIRECT_TO_COMPLETE_TASK_WITHOUT_CAPTURE = nextCode();

    // 手机号为空
    @Keep
    public static final int DISABLE_NULL_PHONE = nextCode();

    // 手机号错误
    @Keep
    public static final int DISABLE_INCORRECT_PHONE = nextCode();

    // 身份信息为空
    @Keep
    public static final int DISABLE_NULL_IDENTITY = nextCode();

    // 身份信息错误
    @Keep
    public static final int DISABLE_INCORRECT_IDENTITY = nextCode();

    /**
     * Value 55. SignTaskFinishListener posts it when the completion report fails, while
     * AppTaskAction's counting status COUNT_APP_RUNNING_TIME is 15.
     */
    @Keep
    public static final int PUSH_FAIL = nextCode();

    // 允许提交信息
    @Keep
    public static final int ABLE_SUBMIT_INFO = nextCode();
    // 其他信息为空
    @Keep
    public static final int DISABLE_NULL_OTHER = nextCode();
    // 应用安装失败
    @Keep
    public static final int INSTALL_APP_FAIL = nextCode();
}
