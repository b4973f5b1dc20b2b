/*
 * Handles a tap on a category button: it scrolls the task list so that category's row sits at the
 * top, then 100 ms later reapplies the selection so the scroll-driven update cannot override it.
 */
package com.tordator.duck.cpl;

import android.view.View;

import com.ff.common.host.HostHolder;

class CategoryClickListener implements View.OnClickListener {

    final CplTaskListFragment fragment;
    final CplTaskBean task;
    final CplCategoryButton categoryView;

    CategoryClickListener(CplTaskListFragment fragment, CplTaskBean task, CplCategoryButton categoryView) {
        this.fragment = fragment;
        this.task = task;
        this.categoryView = categoryView;
    }

    @Override
    public void onClick(View view) {
        //将所有的Category item设置为未选中，将当前的Category设置为选中(选中状态在view滚动时会被清除)
        fragment.taskListView.setSelection(task.position);
        //防止点击后被清除
        HostHolder.getHost().getHandler().postDelayed(new CategoryReselectTask(this), 100);
    }

}
