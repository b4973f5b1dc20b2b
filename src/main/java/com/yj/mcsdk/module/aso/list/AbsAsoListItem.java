/*
 * Both methods receive the row position with its task, so a subclass can choose a layout per row
 * and fill the IHolder from the same AsoTaskInfo.
 */
package com.yj.mcsdk.module.aso.list;

import com.yj.mcsdk.recycler.IHolder;

/**
 * Custom row of the ASO task list that an app may supply: its layout and how a row is bound.
 */
public abstract class AbsAsoListItem {
    public abstract int getLayout(int position, AsoTaskInfo data);

    public abstract void bindData(int position, AsoTaskInfo data, IHolder holder);
}
