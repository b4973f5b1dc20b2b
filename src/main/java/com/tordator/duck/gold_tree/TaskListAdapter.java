/*
 * Feeds the dialog's taskList to its RecyclerView, reading the list from the dialog on every call
 * so setData only has to notify.
 */
package com.tordator.duck.gold_tree;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class TaskListAdapter extends RecyclerView.Adapter<GoldTreeTaskDialog.TaskItemHolder> {

    final GoldTreeTaskDialog dialog;

    TaskListAdapter(GoldTreeTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBindViewHolder(GoldTreeTaskDialog.TaskItemHolder holder, int position) {
        holder.bindTask(dialog.taskList.get(position));
    }

    @Override
    public int getItemCount() {
        // There are no rows while taskList is null, which is the case before setData.
        return dialog.taskList == null ? 0 : dialog.taskList.size();
    }

    @Override
    public GoldTreeTaskDialog.TaskItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gold_tree_task_list_item, parent, false);
        // Creating the inner class this way ties the holder to this dialog, which its callbacks
        // use to reach host.
        return dialog.new TaskItemHolder(view);
    }
}
