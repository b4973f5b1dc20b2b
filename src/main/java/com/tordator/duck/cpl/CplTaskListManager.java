/*
 * Keeps one process-wide task list model and loading flag, and sends load progress to registered
 * views keyed by name. refresh tells every listener to show loading on the calling thread, then
 * runs TaskListLoadTask on the app executor. Its callback, posted to the main thread, calls
 * notifyContent and then notifyDataChanged, or calls notifyNetError.
 */
package com.tordator.duck.cpl;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.view.CplRewardView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//防止CPL任务列表重复请求数据
public class CplTaskListManager {

    //全局对象
    static CplTaskListManager instance;
    /**
     * Created lazily under the class lock, so concurrent first calls get the same instance.
     */
    public static synchronized CplTaskListManager getInstance() {
        if (instance == null) {
            instance = new CplTaskListManager();
        }
        return instance;
    }

    /**
     * A concurrent map lets listeners register or unregister while a notify loop iterates; a
     * repeated name replaces the earlier listener.
     */
    Map<String, CplRewardView> listeners = new ConcurrentHashMap<String, CplRewardView>();

    CplTaskListModel model = new CplTaskListModel();
    /**
     * Set while a fetch runs on the executor; TaskListLoadTask reads it to drop overlapping
     * refreshes.
     */
    volatile boolean loading;

    CplTaskListManager() {
    }

    public void refresh() {
        this.notifyLoading();
        MyApp.getInstance().executor.execute(new TaskListLoadTask(this));
    }

    //通知错误
    void notifyNetError() {
        for (Map.Entry<String, CplRewardView> entry : listeners.entrySet()) {
            entry.getValue().showNetError();
        }
    }

    //通知加载
    void notifyLoading() {
        for (Map.Entry<String, CplRewardView> entry : listeners.entrySet()) {
            entry.getValue().showLoading();
        }
    }

    //通知正常显示
    void notifyContent() {
        for (Map.Entry<String, CplRewardView> entry : listeners.entrySet()) {
            entry.getValue().showContent();
        }
    }

    //通知数据变化
    void notifyDataChanged(CplTaskListModel taskModel) {
        for (Map.Entry<String, CplRewardView> entry : listeners.entrySet()) {
            entry.getValue().showCplTask(taskModel);
        }
    }

    //注册监听器
    public void registerListener(String name, CplRewardView listener) {
        listeners.put(name, listener);
    }

    //注销监听器
    public void unregisterListener(String name) {
        listeners.remove(name);
    }

}
