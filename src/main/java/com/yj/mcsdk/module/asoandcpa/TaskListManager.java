/*
 * Starts task list loads through ApiClient and publishes each result as recycler rows on the
 * EventBus under string keys. loadAll runs the ASO and CPA loads, and the CPA listener then starts
 * the sign load; loadAsoTasks, loadCpaTasks and loadSignTasks each reload one list. The listeners
 * call back into the package-private to*Items and save*RefreshResult methods. The sign listeners
 * write the static group counts that the get*SignCount methods read.
 */
package com.yj.mcsdk.module.asoandcpa;

import com.zaltavia.sdk.ApiClient;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.CpaTaskItem;
import com.yj.mcsdk.module.sign.SignTaskAltAdapter;
import com.yj.mcsdk.module.sign.SignTaskInfo;
import com.yj.mcsdk.recycler.RecyclerItem;
import com.yj.mcsdk.recycler.RecyclerItemFactory;
import com.yj.mcsdk.util.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaskListManager {
    private List<AsoTaskInfo> asoTasks = new ArrayList<>();
    /**
     * These counts are static, so they are shared by every TaskListManager and hold whatever the
     * latest sign load wrote; they stay 0 until one finishes.
     */
    static int firstSignCount;
    static int secondSignCount;
    static int thirdSignCount;

    public void loadAll() {
        // A fresh list is made on each call, so sign tasks from an earlier load are not appended
        // again.
        final ArrayList<SignTaskInfo> signList = new ArrayList<>();
        ApiClient.getInstance().loadAsoTaskList(new AsoLoadListener(TaskListManager.this));
        ApiClient.getInstance().loadCpaTaskList(new CpaLoadListener(TaskListManager.this, signList));
    }

    public void reload() {
        loadAll();
    }

    public void release() {

    }

    private void saveAsoLoadResult(List<RecyclerItem> items) {
        EventBus.getInstance().post("ASO_LIST_LOAD_RESULT_KEY", items);
    }

    final List<RecyclerItem> toAsoItems(List<AsoTaskInfo> cpaTasks) {
        return RecyclerItemFactory.createItems(cpaTasks, new AsoTaskItem());
    }

    private void saveCpaLoadResult(List<RecyclerItem> items) {
        EventBus.getInstance().post("CPA_LIST_LOAD_RESULT_KEY", items);
    }

    final List<RecyclerItem> toCpaItems(List<CpaTaskInfo> cpaTasks) {
        return RecyclerItemFactory.createItems(cpaTasks, new CpaTaskItem());
    }

    final void saveAsoRefreshResult(List<RecyclerItem> items) {
        EventBus.getInstance().post("ASO_LIST_REFRESH_RESULT_KEY", items);
    }

    final void saveCpaRefreshResult(List<RecyclerItem> items) {
        EventBus.getInstance().post("CPA_LIST_REFRESH_RESULT_KEY", items);
    }

    final List<RecyclerItem> toSignItems(List<SignTaskInfo> signList) {
        return RecyclerItemFactory.createItems(signList, new SignTaskAltAdapter());
    }

    final void saveSignRefreshResult(List<RecyclerItem> items) {
        EventBus.getInstance().post("SIGN_LIST_REFRESH_RESULT_KEY", items);
    }

    public void loadSignTasks() {
        final ArrayList<SignTaskInfo> signList = new ArrayList<>();
        ApiClient.getInstance().loadSignTaskList(new SignRefreshListener(this, signList));
    }

    /**
     * Posts under the same key as saveSignRefreshResult.
     */
    private void saveSignListRefresh(List<RecyclerItem> items) {
        EventBus.getInstance().post("SIGN_LIST_REFRESH_RESULT_KEY", items);
    }

    public int getFirstSignCount() {
        return firstSignCount;
    }

    public int getSecondSignCount() {
        return secondSignCount;
    }

    public int getThirdSignCount() {
        return thirdSignCount;
    }

    public void loadAsoTasks() {
        ApiClient.getInstance().loadAsoTaskList(new AsoRefreshListener(this));
    }

    public void loadCpaTasks() {
        ApiClient.getInstance().loadCpaTaskList(new CpaRefreshListener(this));
    }

    /**
     * The empty ASO and CPA publishers post to the *_LOAD_RESULT_KEY keys, while the empty sign
     * publisher posts to the sign refresh key.
     */
    public void publishEmptyCpaLoad() {
        saveCpaLoadResult(new ArrayList<RecyclerItem>());
    }

    public void publishEmptySignRefresh() {
        saveSignListRefresh(new ArrayList<RecyclerItem>());
    }

    public void publishEmptyAsoLoad() {
        saveAsoLoadResult(new ArrayList<RecyclerItem>());
    }

}
