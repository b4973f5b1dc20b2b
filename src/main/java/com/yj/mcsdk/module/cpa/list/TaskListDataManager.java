/*
 * Starts task-list requests through ApiClient and relays their results to the UI over EventBus. A
 * full load chains a CPA request into a sign request, and each stage posts its own refresh-result
 * key. The two refresh methods request one list each. Results are converted to RecyclerItem lists
 * through RecyclerItemFactory before posting, and static fields keep the sign-group sizes from the
 * latest load.
 */
package com.yj.mcsdk.module.cpa.list;

import com.zaltavia.sdk.ApiClient;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.CpaTaskItem;
import com.yj.mcsdk.module.sign.SignTaskAdapter;
import com.yj.mcsdk.module.sign.SignTaskInfo;
import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.recycler.RecyclerItemFactory;
import com.yj.mcsdk.util.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表数据管理器
 * 封装数据加载、事件发布、列表转换逻辑
 */
public class TaskListDataManager {

    // EventBus 的事件键常量 ，是内部键常量
    private static final String CPA_LIST_LOAD_RESULT_KEY = "CPA_LIST_LOAD_RESULT_KEY";
    /**
     * Private keys; only postEmptyCpaLoad and postEmptySignLoad post on them.
     */
    private static final String SIGN_LIST_LOAD_RESULT_KEY = "SIGN_LIST_LOAD_RESULT_KEY";

    // UI触发键常量  是外部键常量
    public static final String CPA_LIST_REFRESH_KEY = "CPA_LIST_REFRESH_KEY";
    /**
     * Public keys the activity subscribes to: one refresh trigger plus one result key per list.
     */
    public static final String CPA_LIST_REFRESH_RESULT_KEY = "CPA_LIST_REFRESH_RESULT_KEY";
    public static final String SIGN_LIST_REFRESH_RESULT_KEY = "SIGN_LIST_REFRESH_RESULT_KEY";

    // 签到列表分组大小（供 UI 层读取）
    // 分别是三个签到分组的大小：
    static int firstSignGroupSize,
    secondSignGroupSize,
    thirdSignGroupSize;

    // CPA任务列表
    private List<CpaTaskInfo> cpaTasks = new ArrayList<>();

    private void postCpaLoadResult(List<RecyclerItem> items) {
        EventBus.getInstance().post(CPA_LIST_LOAD_RESULT_KEY, items);
    }

    private void postSignLoadResult(List<RecyclerItem> items) {
        EventBus.getInstance().post(SIGN_LIST_LOAD_RESULT_KEY, items);
    }

    /**
     * Called by the listeners in this package; the activity's CpaListLoadCallback is subscribed to
     * this key.
     */
    final void postCpaRefreshResult(List<RecyclerItem> items) {
        EventBus.getInstance().post(CPA_LIST_REFRESH_RESULT_KEY, items);
    }

    final void postSignRefreshResult(List<RecyclerItem> items) {
        EventBus.getInstance().post(SIGN_LIST_REFRESH_RESULT_KEY, items);
    }

    /**
     * 发布空CPA加载事件(触发无数据提示)
     */
    public void postEmptyCpaLoad() {
        postCpaLoadResult(new ArrayList<>());
    }

    /**
     * 发布空签到加载事件(触发无数据提示)
     */
    public void postEmptySignLoad() {
        postSignLoadResult(new ArrayList<>());
    }

    /**
     * 加载全部任务数据(CPA列表 + 签到列表)
     */
    public void loadAllTasks() {
        // A new list per call keeps sign items from earlier loads out of this one;
        // CpaListFetchListener hands it on to the sign stage.
        ArrayList mixedItems = new ArrayList<>();
        // 链式调用：先加载CPA列表 → 再加载签到列表
        ApiClient.getInstance().loadCpaTaskList(
                new CpaListFetchListener(this, mixedItems));
    }

    /**
     * 仅刷新CPA列表
     */
    public void refreshCpaTasks() {
        // Posts only the CPA result and leaves the sign page untouched.
        ApiClient.getInstance().loadCpaTaskList(
                new CpaListRefreshListener(this));
    }

    /**
     * 仅刷新签到列表
     */
    public void refreshSignTasks() {
        // A fresh list per call, which SignListRefreshListener fills with the three groups.
        ArrayList mixedItems = new ArrayList<>();
        // 加载签到列表
        ApiClient.getInstance().loadSignTaskList(
                new SignListRefreshListener(this, mixedItems));
    }

    /**
     * Activity onPostCreate 中触发数据加载
     */
    public void loadOnPostCreate() {
        // Called from onPostCreate, after onCreate has registered the result subscribers.
        loadAllTasks();
    }

    /**
     * 释放资源
     */
    public void release() {
    }

    final List<RecyclerItem> toCpaItems(List<CpaTaskInfo> dataList) {
        // Conversion is delegated to RecyclerItemFactory with a new CpaTaskItem on each call.
        return RecyclerItemFactory.createItems(dataList, new CpaTaskItem());
    }

    final List<RecyclerItem> toSignItems(List<SignTaskInfo> dataList) {
        return RecyclerItemFactory.createItems(dataList, new SignTaskAdapter());
    }

    /**
     * 获取签到第一组大小
     */
    public int getFirstSignGroupSize() { return firstSignGroupSize; }

    /**
     * 获取签到第二组大小
     */
    public int getSecondSignGroupSize() { return secondSignGroupSize; }

    /**
     * 获取签到第三组大小
     */
    public int getThirdSignGroupSize() { return thirdSignGroupSize; }
}
