package com.yj.mcsdk.recycler;

/**
 * The adapter of the task, sign-in and my-task lists.
 */
public class TaskListAdapter extends RecyclerAdapter {
}
