/*
 * Binds a list of TaskItemBean rows to RecyclerView items inflated from task_rv_item, with
 * TaskViewHolder filling each row.
 */
package com.tordator.duck.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskViewHolder> {
    List<TaskItemBean> tasks;
    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        holder.bind(tasks.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return tasks==null?0:tasks.size();
    }

    public void setData(List<TaskItemBean> list) {
        tasks  = list;
        // Replaces the list reference and redraws every row.
        notifyDataSetChanged();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_rv_item, parent, false);
        return new TaskViewHolder(root);
    }
}
