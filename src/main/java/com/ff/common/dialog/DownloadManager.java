/*
 * Process-wide registry of APK downloads. start registers a task by url, marks it WAITING and runs
 * its blocking run() on the host executor. DownloadTask calls back into notifyProgress and
 * onTaskFinished from worker threads. Listener maps are copied under the instance lock and their
 * callbacks are posted to the host's main handler. When a download finishes, the installer is
 * opened on the main thread.
 */
package com.ff.common.dialog;

import com.ff.common.CommonUtil;
import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.common.model.DownloadTaskBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the APK download tasks (by url), runs them on the host executor, tells the registered
 * listeners (by key) about progress on the main thread and opens the installer when one finishes.
 */
public class DownloadManager {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static DownloadManager instance;
    /**
     * Tasks by url; start adds them, remove drops them, and createTask returns an existing one so
     * a url has one live task.
     */
    final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    /** Every task started, kept after it finishes (findTask). */
    private final Map<String, DownloadTask> started = new ConcurrentHashMap<>();
    /**
     * Listener maps are keyed by caller key, so adding again under the same key replaces the old
     * listener; they are guarded by this.
     */
    private final Map<String, OnProgressListener> progressListeners = new LinkedHashMap<>();
    private final Map<String, DownloadListener> downloadListeners = new LinkedHashMap<>();
    /**
     * Holds three listener interfaces; the instanceof checks in notifyTaskStatus sort them out.
     */
    private final Map<String, Object> statusListeners = new LinkedHashMap<>();
    /**
     * Set by start to the last task started.
     */
    private DownloadTask currentTask;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    public static DownloadTask createTask(DownloadTaskBean bean, String type) {
        // A null url is looked up as the empty key; a url already in tasks returns that task,
        // whatever type is passed.
        DownloadTask existing = getInstance().tasks.get(bean.download_url == null ? "" : bean.download_url);
        if (existing != null) return existing;
        // A new task is not registered until start is called.
        DownloadTask task = new DownloadTask(bean.download_url, bean.package_name, bean.app_name);
        task.taskId = bean.task_id;
        task.type = type;
        task.downloadPage = bean.download_page;
        return task;
    }

    public void setCurrentTask(DownloadTask task) {
        currentTask = task;
    }

    public DownloadTask getTask(String keyOrPackage) {
        return find(tasks, keyOrPackage);
    }

    /** Like getTask, finished tasks included (the install receiver's look-up). */
    public DownloadTask findTask(String keyOrPackage) {
        return find(started, keyOrPackage);
    }

    /**
     * First task whose key, package name or task id equals the argument; a null argument never
     * matches.
     */
    private static DownloadTask find(Map<String, DownloadTask> tasks, String keyOrPackage) {
        for (DownloadTask t : tasks.values()) {
            if (keyOrPackage != null && (keyOrPackage.equals(t.key) || keyOrPackage.equals(t.packageName)
                    || keyOrPackage.equals(t.taskId))) {
                return t;
            }
        }
        return null;
    }

    /** Starts or resumes the task; a finished one goes straight to the installer. */
    public void start(final DownloadTask task, String tag) {
        // A null task or empty url only shows a toast.
        if (task == null || CommonUtil.isEmpty(task.url)) {
            ToastUtils.showLong("下载地址有误");
            return;
        }
        // The tag is updated even when the task is already running.
        task.tag = tag;
        // Waiting or downloading tasks are not started a second time.
        if (task.isDownloading()) return;
        tasks.put(task.url, task);
        started.put(task.url, task);
        task.taskListener = new ManagerCallback(this, task);
        setCurrentTask(task);
        // WAITING before run() begins, so run() can see a pause (status changed) while it waits
        // for the size.
        task.status = DownloadTask.WAITING;
        notifyProgress(task);
        if (task.taskId != null) notifyTaskStatus(task.taskId, task.taskId, "1"); // downloaded through this app: the task (and its subtasks' parent) is the user's
        // run() blocks on the network, so it goes to the executor, never the caller's thread.
        HostHolder.getHost().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    public void startTask(DownloadTask task, String tag) {
        start(task, tag);
    }

    /** Pauses the task with that key (url, task id or package); its progress is kept. */
    public void cancel(String key) {
        DownloadTask task = getTask(key);
        // Falls back to a direct url lookup when no key, package or task id matched.
        if (task == null) task = tasks.get(key == null ? "" : key);
        if (task == null) return;
        // Threads stop first and then the state becomes PAUSED; saved part offsets stay so a later
        // start resumes.
        task.stopThreads();
        task.status = DownloadTask.PAUSED;
        notifyProgress(task);
    }

    /** Forgets the task of that package (or key) and deletes its file and saved progress. */
    public void remove(String keyOrPackage) {
        DownloadTask task = getTask(keyOrPackage);
        if (task == null) return;
        task.stopThreads();
        tasks.remove(task.url);
        started.remove(task.url);
        // Deletes the APK and the _done and _size entries so a later start downloads afresh.
        CommonUtil.deleteFile(task.getSavePath());
        DownloadTask.getPrefs().edit().remove(task.key + "_done").remove(task.key + "_size").apply();
    }

    public void updateTask(DownloadTask task) {
        notifyProgress(task);
    }

    void onTaskFinished(final DownloadTask task) {
        // Listeners see the FINISHED state before the task's own listener and the installer run.
        notifyProgress(task);
        if (task.taskListener != null) task.taskListener.onComplete();
        HostHolder.getHost().getHandler().post(new Runnable() { // the installer opens from the main thread
            @Override
            public void run() {
                // Installs whatever file is at the save path, built from the package name or url
                // hash.
                CommonUtil.installApkFile(HostHolder.getHost().getContext(), new java.io.File(task.getSavePath()));
            }
        });
    }

    public void showMessage(DownloadTask task, String msg, boolean longToast) {
        // Prefixes the app name, e.g. Foo and a failure message give "Foo: " followed by that
        // message.
        ToastUtils.showToast((task != null && task.appName != null ? task.appName + ": " : "") + msg,
                longToast ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT);
    }

    public synchronized void addListener(String key, OnProgressListener l) {
        progressListeners.put(key, l);
    }

    public synchronized void addListener(String key, DownloadListener l) {
        downloadListeners.put(key, l);
    }

    /**
     * Drops both the progress and the download listener under that key; status listeners stay.
     */
    public synchronized void removeListener(String key) {
        progressListeners.remove(key);
        downloadListeners.remove(key);
    }

    public synchronized void addDownloadListener(String key, DownloadListener l) {
        downloadListeners.put(key, l);
    }

    public synchronized void removeDownloadListener(String key) {
        downloadListeners.remove(key);
    }

    public synchronized void addTaskListener(String key, TaskStatusListener l) {
        statusListeners.put(key, l);
    }

    public synchronized void addTaskListener(String key, TaskStatusCallback l) {
        statusListeners.put(key, l);
    }

    public synchronized void addTaskIdListener(String key, TaskIdListener l) {
        statusListeners.put(key, l);
    }

    public synchronized void removeTaskListener(String key) {
        statusListeners.remove(key);
    }

    /** Tells status listeners that the user's task (or sub task of parentTaskId) changed to status. */
    public void notifyTaskStatus(final String parentTaskId, final String taskId, final String status) {
        // The snapshot lets listeners add or remove themselves during dispatch without changing
        // the loop.
        final List<Object> ls;
        synchronized (this) {
            ls = new ArrayList<>(statusListeners.values());
        }
        HostHolder.getHost().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A listener implementing several interfaces gets each matching call, in this
                // order.
                for (Object l : ls) {
                    if (l instanceof TaskStatusListener) ((TaskStatusListener) l).onTaskStatus(taskId, status);
                    if (l instanceof TaskStatusCallback) ((TaskStatusCallback) l).onTaskMarked(taskId, status);
                    // Subtask matches are sent only when a parent id is known.
                    if (l instanceof TaskIdListener && parentTaskId != null) {
                        ((TaskIdListener) l).onSubTaskIdMatched(parentTaskId, taskId);
                    }
                }
            }
        });
    }

    void notifyProgress(final DownloadTask task) {
        final List<OnProgressListener> ps;
        final List<DownloadListener> ds;
        synchronized (this) {
            // Copied under the lock and dispatched on the main thread, so listeners need no thread
            // checks.
            ps = new ArrayList<>(progressListeners.values());
            ds = new ArrayList<>(downloadListeners.values());
        }
        HostHolder.getHost().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The live task object is passed, so by dispatch time its fields may already be
                // newer than when posted.
                for (OnProgressListener l : ps) l.onProgress(task);
                for (DownloadListener l : ds) l.onDownloadUpdate(task);
            }
        });
    }

    public interface OnProgressListener {
        void onProgress(DownloadTask task);
    }

    public interface DownloadListener {
        void onDownloadUpdate(DownloadTask task);
    }

    public interface TaskStatusListener {
        void onTaskStatus(String taskId, String status);
    }

    public interface TaskStatusCallback {
        void onTaskMarked(String taskId, String mark);
    }

    public interface TaskIdListener {
        void onSubTaskIdMatched(String parentTaskId, String taskId);
    }

    public interface TaskListener {
        void onComplete();
    }
}
