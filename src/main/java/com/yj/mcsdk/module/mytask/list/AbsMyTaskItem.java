/*
 * Subclasses return a layout resource id per row and fill that row's views through the IHolder
 * view cache.
 */
package com.yj.mcsdk.module.mytask.list;

import com.yj.mcsdk.recycler.IHolder;

/**
 * Custom row of the my task list that an app may supply: its layout and how a row is bound.
 */
public abstract class AbsMyTaskItem {
    public abstract int getLayout(int position, MyTaskInfo data);

    public abstract void bindData(int position, MyTaskInfo data, IHolder holder);
}
