/*
 * Public entry point of the SDK. A host app calls builder(application), sets keys and options,
 * then calls install(), which sets up logging, configuration, preferences, theme, image loading
 * and the shared HTTP client. Only after that does get() return the process-wide singleton instead
 * of throwing. Instance methods either start named TaskRegistry chains of checks or call ApiClient
 * directly, and results come back through the nested listener interfaces. The detail launchers
 * gate on usage-stats permission and on an already locked task, showing NoticeDialogs whose
 * actions are the sibling callback classes. exit() tears down the task machinery and clears the
 * installed flag.
 */
package com.zaltavia.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.yj.mcsdk.annotation.Keep;
import com.yj.mcsdk.dialog.NoticeDialog;
import com.yj.mcsdk.http.HttpClient;
import com.yj.mcsdk.http.SslConfig;
import com.yj.mcsdk.http.UploadSupport;
import com.yj.mcsdk.byte_.try_.cache.FileCache;
import com.yj.mcsdk.http.interceptor.Header;
import com.yj.mcsdk.http.interceptor.Retry;
import com.yj.mcsdk.http.request.RequestInterceptor;
import com.yj.mcsdk.image.loader.ImageConfig;
import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.io.file.FileUtils;
import com.yj.mcsdk.flow.start.steps.StoragePermissionTask;
import com.yj.mcsdk.flow.start.steps.TaskListLaunchTask;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.manager.SdkConfig2;
import com.yj.mcsdk.manager.TaskManager;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.ad.AdInfo;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.aso.list.AsoTaskInfoImpl;
import com.yj.mcsdk.module.aso.list.launch.AsoTaskLaunchTask;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.CpaTaskInfoImpl;
import com.yj.mcsdk.module.cpa.list.launch.CpaDetailLaunchTask;
import com.yj.mcsdk.module.mytask.list.MyTaskInfo;
import com.yj.mcsdk.module.sign.SignTaskInfo;
import com.yj.mcsdk.module.sign.detail.SignTaskDetailActivity;
import com.yj.mcsdk.storage.PrefsStore;
import com.yj.mcsdk.task.ConfigCheckTask;
import com.yj.mcsdk.task.PhoneStatePermissionTask;
import com.yj.mcsdk.task.ServerInitTask;
import com.yj.mcsdk.task.TaskNode;
import com.yj.mcsdk.task.TaskRegistry;
import com.yj.mcsdk.util.AppUtils;
import com.yj.mcsdk.util.Logger;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@Keep
public class SDKManager {
    /**
     * Set by Builder.install and cleared by exit. It is volatile so that get() on any thread sees
     * the latest value without locking.
     */
    private static volatile boolean initialized;

    @Keep
    public static Builder builder(Application application) {
        return new Builder(application);
    }

    /**
     * Throws until install has run. SingletonHolder creates the instance on the first successful
     * call, and the instance survives exit, so a later reinstall returns the same object.
     */
    @Keep
    public static SDKManager get() {
        if (!initialized)
            throw new RuntimeException("请先通过builder安装Sdk");
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM initializes this class, and so builds the instance, only on first
     * access, and class initialization is thread-safe.
     */
    private static class SingletonHolder {
        private static SDKManager instance = new SDKManager();
    }

    private SDKManager() {
        init();
    }

    private void init() {
    }

    /**
     * Executors are shut down before the registry is cleared. Resetting the flag makes get() throw
     * again and lets a new Builder.install run its full setup.
     */
    @Keep
    public void exit() {
        TaskManager.shutdownAll();
        TaskRegistry.clearAll();
        initialized = false;
    }

    /**
     * Stores the user id through SdkConfig2.setAppKey. The chain starts only after the initialized
     * flag is cleared, so ServerInitTask, its last step, sees the reset state.
     */
    @Keep
    public void setUserId(String userId) {
        SdkConfig2.getInstance().setAppKey(userId);
        // A new user is announced to the server again.
        SdkConfig2.getInstance().setInitialized(false);
        TaskRegistry.create("DEFAULT_TASK_ID_POST_INFO")
                //校验sdk配置是否完整
                .then(new ConfigCheckTask())
                //手机状态权限
                .then(new PhoneStatePermissionTask())
                //服务初始化
                .then(new ServerInitTask())
                .getTask().start();
    }

    /**
     * 获取设备信息
     */
    @Keep
    public String getDeviceInfo() {
        // Delegates to the ApiClient singleton without running any check chain first.
        return ApiClient.getInstance().getDeviceInfo();
    }

    @Keep
    public void getAsoAuditingTaskList(AsoAuditingTaskListListener listener) {
        // Loads straight through ApiClient, without the config and permission chain that
        // getAsoTaskList runs.
        ApiClient.getInstance().loadAsoAuditingTaskList(listener);
    }

    /**
     * 发起获取任务请求
     */
    @Keep
    public void getAsoTaskList(AsoTaskListListener listener) {
        // The fetch is not itself a step: AsoTaskListTask is added as a listener on the chain, and
        // its step-edge callback calls ApiClient.loadAsoTaskList with the listener.
        TaskNode node = TaskRegistry.create("GET_ASO_TASK_LIST")
                //校验sdk配置是否完整
                .then(new ConfigCheckTask())
                //手机状态权限
                .then(new PhoneStatePermissionTask())
                //服务初始化
                .then(new ServerInitTask())
                //存储权限
                .then(new StoragePermissionTask());
        //调用接口获取数据ASO_TASK_LIST
        node.addListener(new AsoTaskListTask(this, listener));
        node.getTask().start();
    }

    /**
     * 发起获取任务列表请求
     */
    @Keep
    public void getCpaTaskList(CpaTaskListListener listener) {
        // Unlike getAsoTaskList, this skips the config, permission and server-init chain and
        // requests the list at once.
        ApiClient.getInstance().loadCpaTaskList(listener);
    }

    /**
     * 使用ui来展示
     */
    @Keep
    public void startAsoTaskWithUI() {
        // Runs the same four checks as getAsoTaskList, then TaskListLaunchTask instead of
        // returning data to a listener.
        TaskRegistry.create("DEFAULT_TASK_ID_ASO_LIST")
                //校验sdk配置是否完整
                .then(new ConfigCheckTask())
                //手机状态权限
                .then(new PhoneStatePermissionTask())
                //服务初始化
                .then(new ServerInitTask())
                //存储权限
                .then(new StoragePermissionTask())
                //显示任务列表UI
                .then(new TaskListLaunchTask())
                .getTask().start();
    }

    /**
     * 打开aso任务的详情页，如果不满足条件会提示
     */
    @Keep
    public void openAsoTaskDetail(Context context, final AsoTaskInfo taskInfo,
                                  final ArrayList<AsoTaskInfo> infos) {
        // Looks up the task this one is locked to in the caller's list, so the dialog can name and
        // resume it. taskInfo must not be null; infos is only read when the locked id is above 0.
        launchAsoTaskDetail(context, taskInfo, findAsoTaskById(taskInfo.getLockedTaskId(), infos));
    }

    /**
     * 打开cpa任务的详情页，如果不满足条件会提示
     */
    @Keep
    public void openCpaTaskDetail(Context context, final CpaTaskInfo taskInfo,
                                  final ArrayList<CpaTaskInfo> infos) {
        // CPA counterpart of openAsoTaskDetail, with the same rules for taskInfo and infos.
        launchCpaTaskDetail(context, taskInfo, findCpaTaskById(taskInfo.getLockedTaskId(), infos));
    }

    /**
     * Aso任务数据查询结果监听
     */
    @Keep
    public interface AsoTaskListListener {
        /**
         * AsoTaskListResponseHandler calls this on failures too, with whatever was collected, so
         * an empty list can also mean an error.
         */
        @Keep
        void onLoaded(ArrayList<AsoTaskInfo> infos);
    }


    /**
     * cpa任务数据查询结果监听
     */
    @Keep
    public interface CpaTaskListListener {
        @Keep
        void onLoaded(ArrayList<CpaTaskInfo> infos);
    }



    @Keep
    public interface SignTaskListListener {
        @Keep
        void onLoaded(ArrayList<SignTaskInfo> doing,ArrayList<SignTaskInfo> finish,ArrayList<SignTaskInfo> joined);
    }

    @Keep
    public interface ApplySignTaskListener {
        @Keep
        void onFinish(boolean success);
    }

    @Keep
    public interface AsoAuditingTaskListListener {
        @Keep
        void onLoaded(ArrayList<MyTaskInfo> doing,ArrayList<MyTaskInfo> failure,ArrayList<MyTaskInfo> finish);
    }

    @Keep
    public interface AdListener {
        @Keep
        void onLoad(ArrayList<AdInfo> infos,AsoTaskInfoImpl asoInfo,CpaTaskInfoImpl cpaInfo);
    }

    /**
     * ReportAdResponseHandler passes true only for a reply that parsed into a successful result.
     */
    @Keep
    public interface ReportAdListener {
        @Keep
        void onFinish(boolean finish);
    }

    /**
     * Sdk 安装建造者
     *
     */
    @Keep
    public static class Builder {
        /**
         * Passed to SdkConfig2.setAppId during install.
         */
        private String developerAppKey; //应用key
        /**
         * Passed to SdkConfig2.setChannelId during install.
         */
        private String developerAppSecret; //应用私钥
        /**
         * Set together with debugPath by openDebug. install enables Logger only when this is true,
         * and uses debugPath as the Logger tag when it is non-null.
         */
        private boolean debugEnabled = false; //是否打开调试
        private String debugPath; //调试输出path
        /**
         * ARGB color int handed to ThemeStyleManager.setColor; the detail dialogs read it back and
         * mask off the alpha byte.
         */
        private int themeColor = 0xffff7b53;
        /**
         * Resource id for ThemeStyleManager.setThemeResId; it stays 0 unless themeStyle is called.
         */
        private int themeStyle;
        /**
         * Null unless setTheme is called, and passed to ThemeManager as is.
         */
        private ThemeResource theme;
        private boolean floatingWindowEnabled = false;
        private Application application;

        /**
         * Package-private, so only code in this package can supply a ThemeResource.
         */
        @Keep
        Builder setTheme(ThemeResource theme) {
            this.theme = theme;
            return this;
        }

        @Keep
        public Builder themeColor(int color) {
            this.themeColor = color;
            return this;
        }

        @Keep
        public Builder themeStyle(int style) {
            this.themeStyle = style;
            return this;
        }

        @Keep
        public Builder floatingWindow(boolean enabled) {
            floatingWindowEnabled = enabled;
            return this;
        }

        /**
         * The synchronized method and the initialized check together make the first call do the
         * setup, and every later call return at once until exit clears the flag.
         */
        @Keep
        public synchronized void install() {
            if (initialized)
                return;
            initialized = true;

            // 打开调试
            if (debugEnabled) {
                Logger.enable();  // 打开日志
                if (debugPath != null) {
                    Logger.setTag(debugPath); // 调试path输出
                }
            }
            if (floatingWindowEnabled) {
                FloatingWindow.enable();
            }
            // Must come before the HTTP cache path below, which reads the Application back through
            // ActivityTracker.getApplication().
            ActivityTracker.init(application);
            SdkConfig2.getInstance().setAppId(developerAppKey);
            SdkConfig2.getInstance().setChannelId(developerAppSecret);
            PrefsStore.init(application);
            ThemeManager.getInstance().setThemeResource(theme);
            ThemeStyleManager.getInstance().setThemeResId(themeStyle);
            ThemeStyleManager.getInstance().setColor(themeColor);
            FileUtils.ensureDir(application, "imageloader/Cache");
            ImageLoader2 imageLoader2 = ImageLoader2.getInstance();
            ImageConfig.Builder builder = new ImageConfig.Builder(application);
            int poolSize = 10;
            builder.setPoolSize(poolSize);
            imageLoader2.init(builder.build());

            //service
            HttpClient.Builder2 httpBuilder = HttpClient.builder();
            // HTTP callbacks run on TaskManager's main executor while requests run on its cached
            // thread pool, with connect and read timeouts of 8 s each.
            httpBuilder.callbackExecutor(TaskManager.getMainExecutor());
            httpBuilder.executor(TaskManager.getCachedThreadPool());
            httpBuilder.charset(Charset.forName("UTF-8"));
            httpBuilder.connectTimeout(8000, TimeUnit.MILLISECONDS);
            httpBuilder.readTimeout(8000, TimeUnit.MILLISECONDS);
            // Responses are cached on disk in MagicCubeNetCache under the app's files directory,
            // with a password set on the cache.
            FileCache.Builder fileCacheBuilder = FileCache.newBuilder(ActivityTracker.getApplication().getFilesDir().getAbsolutePath() + "/MagicCubeNetCache");
            fileCacheBuilder.setPassword("this is cache");
            FileCache fileCache = fileCacheBuilder.build();
            httpBuilder.cache(fileCache);
            httpBuilder.sslConfig(SslConfig.getInstance().build());
            // Interceptors are added in this order: RequestInterceptor, a MagicCube Header, then
            // Retry built with 3.
            httpBuilder.addInterceptor(new RequestInterceptor()); //添加其他请求拦截器
            httpBuilder.addInterceptor(new Header("MagicCube", true));
            httpBuilder.addInterceptor(new Retry(3));

            // The built client is only handed to UploadSupport; this class keeps no reference to
            // it.
            UploadSupport.setClient(httpBuilder.build());

        }

        /**
         * 应用key
         * @param key key
         */
        @Keep
        public Builder developerAppKey(String key) {
            this.developerAppKey = key;
            return this;
        }

        /**
         * 应用私钥sercret
         * @param secret param
         */
        @Keep
        public Builder developerAppSecret(String secret) {
            this.developerAppSecret = secret;
            return this;
        }

        /**
         * 打开调试。
         * @param path 默认log名字
         */
        @Keep
        public Builder openDebug(String path) {
            this.debugEnabled = true;
            this.debugPath = path;
            return this;
        }

        /**
         * Private, so builder(application) is the only way to get a Builder; install uses
         * application without a null check.
         */
        private Builder(Application application) {
            this.application = application;
        }
    }

    /**
     * Linear scan returning the first entry whose getId equals taskId, or null when taskId is 0 or
     * below or nothing matches. E.g. taskId 5 over ids [3, 5] returns the second entry.
     */
    private AsoTaskInfo findAsoTaskById(int taskId, ArrayList<AsoTaskInfo> resultAsoTaskLists) {
        if (taskId > 0) {
            for (int i = 0; i < resultAsoTaskLists.size(); i++) {
                if (resultAsoTaskLists.get(i).getId() == taskId) {
                    return resultAsoTaskLists.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Checks three cases in order. Without usage-stats permission, a dialog offers the settings
     * and nothing else happens. If taskInfo is locked to a different task, a continue/release
     * dialog is shown. Otherwise the detail flow starts. E.g. task 7 locked to 3 shows the dialog,
     * while task 7 locked to 0 or to 7 opens directly.
     */
    public void launchAsoTaskDetail(final Context context, final AsoTaskInfo taskInfo, final AsoTaskInfo lockedTaskInfo) {
        if (!AppUtils.hasUsageStatsPermission()) {
            NoticeDialog alert = NoticeDialog.builder(context);
            alert.setTitleText("温馨提示");
            alert.setDesc("您的手机没有开启使用情况访问权限\n请开启后再试");
            alert.setConfirm("现在去开启", new OpenAsoUsageAccessCallback(this));
            alert.show();
            return;
        }
        if (taskInfo.getLockedTaskId() > 0 && taskInfo.getLockedTaskId() != taskInfo.getId()) {
            String alt;

            if (lockedTaskInfo != null) {
                // The theme color's alpha is masked off and the remaining RGB is concatenated as a
                // decimal int into the font tag; e.g. 0xff000010 becomes 16.
                alt = "当前<font color=\"" + (ThemeStyleManager.getInstance().getColor() & 0x00ffffff) + "\">《" + lockedTaskInfo.getKeyword() + "》</font>任务正在进行中" +
                        "<br>是否要继续该任务？";
            } else {
                alt = "已有任务正在进行中\n是否要继续该任务？";
            }
            NoticeDialog alert = NoticeDialog.builder(context);
            alert.setTitleText("温馨提示");
            alert.setDesc(ThemeStyleManager.fromHtmlWithThemeColor(alt));
            // Release acts on taskInfo, whose locked id names the task to give up. Continue acts
            // on lockedTaskInfo, which may be null, and the callback then does nothing.
            alert.setCancel("放弃", new ReleaseAsoTaskListener(this, taskInfo));
            alert.setConfirm("继续任务", new ContinueAsoTaskCallback(this, lockedTaskInfo));
            alert.show();

        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", taskInfo);
            // Uses the same registry id as startAsoTaskWithUI and puts the task under bundle key
            // "data" for AsoTaskLaunchTask.
            TaskRegistry.create("DEFAULT_TASK_ID_ASO_LIST", bundle)
                    .then(new AsoTaskLaunchTask())
                    .getTask().start();
        }
    }

    /**
     * CPA counterpart of launchAsoTaskDetail with the same three cases. The dialog names the
     * locked task by getTaskName, and the flow hands off to the CPA callbacks and
     * CpaDetailLaunchTask.
     */
    public void launchCpaTaskDetail(final Context context, final CpaTaskInfo taskInfo, CpaTaskInfo lockedTaskInfo) {
        if (!AppUtils.hasUsageStatsPermission()) {
            NoticeDialog alert = NoticeDialog.builder(context);
            alert.setTitleText("温馨提示");
            alert.setDesc("您的手机没有开启使用情况访问权限\n请开启后再试");
            alert.setConfirm("现在去开启", new OpenCpaUsageAccessCallback(this));
            alert.show();
            return;
        }
        if (taskInfo.getLockedTaskId() > 0 && taskInfo.getLockedTaskId() != taskInfo.getId()) {
            String alt;

            if (lockedTaskInfo != null) {
                alt = "当前<font color=\"" + (ThemeStyleManager.getInstance().getColor() & 0x00ffffff) + "\">《" + lockedTaskInfo.getTaskName() + "》</font>任务正在进行中" +
                        "<br>是否要继续该任务？";
            } else {
                alt = "已有任务正在进行中\n是否要继续该任务？";
            }
            NoticeDialog alert = NoticeDialog.builder(context);
            alert.setTitleText("温馨提示");
            alert.setDesc(ThemeStyleManager.fromHtmlWithThemeColor(alt));
            alert.setCancel("放弃", new ReleaseCpaTaskListener(this, taskInfo));
            alert.setConfirm("继续任务", new ContinueCpaTaskCallback(this, lockedTaskInfo));
            alert.show();

        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", taskInfo);
            TaskRegistry.create("DEFAULT_TASK_ID_CPA_LIST", bundle)
                    .then(new CpaDetailLaunchTask())
                    .getTask().start();
        }
    }

    /**
     * Same scan as findAsoTaskById over CPA tasks: returns the first getId match, or null for ids
     * of 0 or below.
     */
    private CpaTaskInfo findCpaTaskById(int lockedTaskId, ArrayList<CpaTaskInfo> cpaTaskLists) {
        if (lockedTaskId > 0) {
            for (int i = 0; i < cpaTaskLists.size(); i++) {
                if (cpaTaskLists.get(i).getId() == lockedTaskId) {
                    return cpaTaskLists.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Only the usage-stats check applies here, with no lock-conflict check; the detail activity is
     * started through ActivityTracker with the task under "data".
     */
    public void launchSignTaskDetail(Context context,SignTaskInfo taskInfo) {
        if (!AppUtils.hasUsageStatsPermission()) {
            NoticeDialog alert = NoticeDialog.builder(context);
            alert.setTitleText("温馨提示");
            alert.setDesc("您的手机没有开启使用情况访问权限\n请开启后再试");
            alert.setConfirm("现在去开启", new OpenSignUsageAccessCallback(this));
            alert.show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", taskInfo);
        ActivityTracker.startActivity(SignTaskDetailActivity.class, bundle);
    }

}
