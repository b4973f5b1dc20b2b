/*
 * Keeps three shortcut slots in ShortcutApps and mirrors each slot on the view. restoreState
 * redraws every slot from stored state, registerApp fills the first free slot after a duplicate
 * check by package name, and each revoke call empties one slot. loadStatus separately fetches the
 * installed app list on the app executor and delivers it on the main thread.
 */
package com.tordator.duck.mvp_presenter;

import com.ff.common.ToastUtils;
import com.ff.common.model.AppInfo;
import com.ff.common.shortcut.ShortcutApps;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.net.InstalledAppService;
import com.tordator.duck.view.AppListView;

/**
 * Picks up to three lock-screen shortcut apps. The slots are kept by ShortcutApps; slot 1, 2 and 3
 * are shown through showAppInfo, updateApp and removeApp and reset through refreshComplete,
 * showErrorView and showEmptyView.
 */
public class AppPermissionPresenter {

    AppListView view;
    InstalledAppService model;

    public AppPermissionPresenter(AppListView view) {
        this.view = view;
        this.model = new InstalledAppService();
    }

    public void restoreState() {
        // Each slot is checked on its own, so a filled third slot next to an empty first slot is
        // drawn as it is; slots are never compacted.
        if (ShortcutApps.hasFirstApp()) view.showAppInfo(ShortcutApps.getFirstApp());
        else view.refreshComplete();
        if (ShortcutApps.hasSecondApp()) view.updateApp(ShortcutApps.getSecondApp());
        else view.showErrorView();
        if (ShortcutApps.hasThirdApp()) view.removeApp(ShortcutApps.getThirdApp());
        else view.showEmptyView();
    }

    public void loadStatus() {
        view.showLoading();
        MyApp.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on an executor thread; this call fills model.apps, which is read afterwards
                // on the main thread.
                final String code = model.loadInstalledApps();
                MyApp.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any code other than "200", null included, is shown as a network error.
                        if ("200".equals(code)) {
                            view.showSuccess();
                            view.showAppList(model.apps);
                        } else {
                            view.showNetError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Puts the app into the first empty slot. An app already chosen, or a fourth one, is refused.
     */
    public void registerApp(AppInfo app) {
        if (app == null) return;
        if (isChosen(app)) {
            ToastUtils.showShort("该应用已添加");
        } else if (!ShortcutApps.hasFirstApp()) {
            ShortcutApps.setFirstApp(app);
            view.showAppInfo(app);
        } else if (!ShortcutApps.hasSecondApp()) {
            ShortcutApps.setSecondApp(app);
            view.updateApp(app);
        } else if (!ShortcutApps.hasThirdApp()) {
            ShortcutApps.setThirdApp(app);
            view.removeApp(app);
        } else {
            ToastUtils.showShort("最多只能添加3个应用");
        }
    }

    boolean isChosen(AppInfo app) {
        // Only package names are compared, so two AppInfo objects for the same package count as
        // one app; once any slot is filled, an app with a null packageName throws here.
        return (ShortcutApps.hasFirstApp() && app.packageName.equals(ShortcutApps.getFirstApp().packageName))
                || (ShortcutApps.hasSecondApp() && app.packageName.equals(ShortcutApps.getSecondApp().packageName))
                || (ShortcutApps.hasThirdApp() && app.packageName.equals(ShortcutApps.getThirdApp().packageName));
    }

    public void revokeFirst() {
        ShortcutApps.setFirstApp(null);
        view.refreshComplete();
    }

    public void revokeSecond() {
        ShortcutApps.setSecondApp(null);
        view.showErrorView();
    }

    public void revokeThird() {
        ShortcutApps.setThirdApp(null);
        view.showEmptyView();
    }
}
