/*
 * Both methods receive the row position with its task, so a subclass can choose a layout per row
 * and fill the IHolder from the same CpaTaskInfo.
 */
package com.yj.mcsdk.module.cpa;

import com.yj.mcsdk.recycler.IHolder;

/**
 * Custom row of the CPA task list that an app may supply: its layout and how a row is bound.
 */
public abstract class CpaItemLayout {
    public abstract int getLayout(int position, CpaTaskInfo data);

    public abstract void bindData(int position, CpaTaskInfo data, IHolder holder);
}
