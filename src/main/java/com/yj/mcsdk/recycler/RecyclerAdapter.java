/*
 * Delegates layout choice and binding to each RecyclerItem; getItemViewType returns a layout id,
 * which RecyclerView hands back to onCreateViewHolder as the resource to inflate.
 */
package com.yj.mcsdk.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over RecyclerItems; the view type of a row is its layout id.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<IHolder> {
    private List<RecyclerItem> items = new ArrayList<>();

    public void setItems(List<RecyclerItem> items) {
        // A null list becomes an empty one so getItemCount never throws; the given list is kept,
        // not copied, and no notify call is made here.
        this.items = items == null ? new ArrayList<RecyclerItem>() : items;
    }

    public List<RecyclerItem> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerItem item = items.get(position);
        return item.getLayoutId(position, item.getData(), items);
    }

    @Override
    public IHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        // attachToRoot is false so RecyclerView adds the row itself, while layout params still
        // come from parent.
        return new IHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(IHolder holder, int position) {
        RecyclerItem item = items.get(position);
        item.bindView(this, holder, item.getData(), position, items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
