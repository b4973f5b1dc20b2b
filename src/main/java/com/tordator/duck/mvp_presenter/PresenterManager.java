package com.tordator.duck.mvp_presenter;

import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.ScreenshotTaskListRepository;
import com.tordator.duck.view.ExchangeView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one shared screenshot-task list and passes its loading state and data to every registered
 * ExchangeView. refresh puts all views into loading and runs RefreshTask on the app executor. Its
 * ListResultTask then calls resumeAll and dispatchData, or stopAll, on the main thread. sortBy
 * reorders that same list in place and returns it.
 */
public class PresenterManager {


    /**
     * Keyed by title, so registering a second view under the same title replaces the first. The
     * concurrent map lets views register or unregister while one of the loops below runs, without
     * ConcurrentModificationException.
     */
    Map<String, ExchangeView> presenters = new ConcurrentHashMap<>();

    ScreenshotTaskListRepository sortModel;

    /**
     * Set and cleared by RefreshTask on a worker thread. Volatile makes each change visible to
     * other threads, so a refresh that starts while another is loading sees the flag and skips.
     */
    volatile boolean loading;
    /**
     * Lazy singleton; synchronized stops two first callers from creating two instances.
     */
    public static synchronized PresenterManager getInstance() {
        if (instance == null) {
            instance = new PresenterManager();
        }
        return instance;
    }

    static PresenterManager instance;

    PresenterManager() {
        sortModel = new ScreenshotTaskListRepository();
    }

    public void refresh() {
        pauseAll();
        MyApp.getInstance().executor.execute(new RefreshTask(this));
    }

    /**
     * Each registered view switches to its error state.
     */
    void stopAll() {
        Iterator<Map.Entry<String, ExchangeView>> it = presenters.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ExchangeView> entry = it.next();
            entry.getValue().showError();
        }
    }

    void pauseAll() {
        Iterator<Map.Entry<String, ExchangeView>> it = presenters.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ExchangeView> entry = it.next();
            entry.getValue().showLoading();
        }
    }

    void resumeAll() {
        Iterator<Map.Entry<String, ExchangeView>> it = presenters.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ExchangeView> entry = it.next();
            entry.getValue().showContent();
        }
    }

    void dispatchData(ScreenshotTaskListRepository model) {
        Iterator<Map.Entry<String, ExchangeView>> it = presenters.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ExchangeView> entry = it.next();
            entry.getValue().showExchange(model);
        }
    }

    public void register(String title, ExchangeView view) {
        presenters.put(title, view);
    }

    public void unregister(String title) {
        presenters.remove(title);
    }

    /**
     * Ids 0 to 5 select, in order: default rate, recommend rate highest first, price descending,
     * price ascending, difficulty ascending, difficulty descending. Any other id returns the list
     * unsorted. Sorting is in place, so anyone already holding this list sees the new order.
     */
    public List sortBy(int id) {
        switch (id) {
            case 5:
                Collections.sort(sortModel.taskList, new DifficultyDescComparator(this));
                break;
            case 4:
                Collections.sort(sortModel.taskList, new DifficultyComparator(this));
                break;
            case 3:
                Collections.sort(sortModel.taskList, new PriceComparator(this));
                break;
            case 2:
                Collections.sort(sortModel.taskList, new PriceDescComparator(this));
                break;
            case 1:
                Collections.sort(sortModel.taskList, new RecommendRateComparator(this));
                break;
            case 0:
                Collections.sort(sortModel.taskList, new DefaultRateComparator(this));
                break;
        }
        return sortModel.taskList;
    }
}
