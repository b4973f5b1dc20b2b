/*
 * Caches child-view lookups per row so repeated binds of a recycled row skip findViewById.
 */
package com.yj.mcsdk.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Row holder that finds child views by id once and keeps them.
 */
public class IHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public IHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // An id that findViewById doesn't find is stored as null, and get returns null for it, so
        // that lookup repeats on every call; a wrong T fails at the caller's assignment.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }
}
