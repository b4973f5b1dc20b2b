/*
 * RecyclerView adapter that shows TaskBean rows through TaskViewHolder, inflating
 * ddfun_task_list_item_lay for each holder.
 */
package com.tordator.duck.app_task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskViewHolder> {
    List<TaskBean> tasks;

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        holder.bind(tasks.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached before setTasks.
        return tasks == null ? 0 : tasks.size();
    }

    public void setTasks(ArrayList<TaskBean> tasks) {
        // Keeps the passed list itself rather than a copy and redraws every row.
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(View.inflate(parent.getContext(), R.layout.ddfun_task_list_item_lay, null));
    }
}
