/*
 * Subclasses give a layout resource id per row and bind a SignTaskInfo into that row through the
 * IHolder view cache.
 */
package com.yj.mcsdk.module.sign;

import com.yj.mcsdk.recycler.IHolder;

/**
 * Custom row of the sign-in task list that an app may supply: its layout and how a row is bound.
 */
public abstract class SignTaskDelegate {
    public abstract int getLayout(int position, SignTaskInfo data);

    public abstract void bindData(int position, SignTaskInfo data, IHolder holder);
}
