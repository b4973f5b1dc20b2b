/*
 * View contract for an app list that can show, update or remove single apps, end a refresh, or
 * show error and empty states.
 */
package com.tordator.duck.view;

import com.ff.common.model.AppInfo;
import com.ff.common.mvp.IBaseView;

import java.util.List;

public interface AppListView extends IBaseView {
    void refreshComplete();

    void showAppList(List<AppInfo> list);

    void showAppInfo(AppInfo appInfo);

    void updateApp(AppInfo appInfo);

    void removeApp(AppInfo appInfo);

    void showErrorView();

    void showEmptyView();
}
