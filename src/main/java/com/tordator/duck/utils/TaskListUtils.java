/*
 * Static helpers that strip null entries from freshly parsed lists and give each screenshot task a
 * download record built from its own fields. The class also keeps the last banner list in a static
 * field that setBannerList never sets to null.
 */
package com.tordator.duck.utils;

import com.ff.common.model.DownloadTaskBean;
import com.tordator.duck.model.ScreenshotTaskBean;
import com.tordator.duck.model.ShopBannerBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tidies task lists right after they are parsed from the server.
 */
public class TaskListUtils {

    /**
     * Last banner list of the person centre; empty until it has loaded.
     */
    public static List<ShopBannerBean> bannerList = new ArrayList<>();

    /**
     * Drops the null entries Gson leaves for empty array slots, so the adapters never see one.
     */
    public static void prepareTaskItems(List<?> tasks) {
        if (tasks != null) {
            // removeAll with a singleton null removes every null, not just the first.
            tasks.removeAll(Collections.singleton(null));
        }
    }

    /**
     * Drops null entries and gives each screenshot task the download record of its app.
     */
    public static void prepareScreenshotTasks(List<ScreenshotTaskBean> tasks) {
        prepareTaskItems(tasks);
        // prepareTaskItems already accepts null; this check guards the loop.
        if (tasks == null) {
            return;
        }
        for (ScreenshotTaskBean task : tasks) {
            // An existing record is kept, so running this twice builds nothing new.
            if (task.downloadTaskBean == null) {
                task.downloadTaskBean = new DownloadTaskBean(task.task_id, task.app_name, task.package_name, task.app_url);
            }
        }
    }

    public static void setBannerList(List<ShopBannerBean> list) {
        // Null becomes a fresh empty list, so readers can iterate without a null check.
        bannerList = list != null ? list : new ArrayList<ShopBannerBean>();
    }
}
