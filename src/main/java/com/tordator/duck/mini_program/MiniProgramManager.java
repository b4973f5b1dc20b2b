/*
 * Process-wide hub for the mini program screen. load tells every registered view it is loading and
 * hands a FetchTask to the app executor; the ResponseHandler that task posts then calls
 * notifySuccess plus dispatchData, or notifyNetError. Views are kept by tag in a concurrent map,
 * so register and unregister may run during these broadcasts without a
 * ConcurrentModificationException.
 */
package com.tordator.duck.mini_program;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.view.MiniProgramView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 小程序
 */
public class MiniProgramManager {
    static MiniProgramManager instance;
    MiniProgramApi api;
    /**
     * Keyed by tag; registering an existing tag replaces its view.
     */
    Map<String, MiniProgramView> listeners = new ConcurrentHashMap<>();
    /**
     * Written by FetchTask on the executor thread and read there before each fetch, hence
     * volatile.
     */
    volatile boolean loading;

    public synchronized static MiniProgramManager getInstance() {
        if (instance == null) {
            instance = new MiniProgramManager();
        }
        return instance;
    }

    MiniProgramManager() {
        api = new MiniProgramApi();
    }

    void notifyNetError() {
        for (Map.Entry<String, MiniProgramView> entry : listeners.entrySet()) {
            entry.getValue().showNetError();
        }
    }

    void notifyLoading() {
        for (Map.Entry<String, MiniProgramView> entry : listeners.entrySet()) {
            entry.getValue().showLoading();
        }
    }

    void notifySuccess() {
        for (Map.Entry<String, MiniProgramView> entry : listeners.entrySet()) {
            entry.getValue().showSuccess();
        }
    }

    public void load(String url) {
        notifyLoading();
        MyApp.getInstance().executor.execute(new FetchTask(this, url));
    }

    public void unregister(String tag) {
        listeners.remove(tag);
    }

    void dispatchData(MiniProgramModelBean bean) {
        for (Map.Entry<String, MiniProgramView> entry : listeners.entrySet()) {
            entry.getValue().showMiniProgram(bean);
        }
    }

    public void register(String tag, MiniProgramView state) {
        listeners.put(tag, state);
    }
}
