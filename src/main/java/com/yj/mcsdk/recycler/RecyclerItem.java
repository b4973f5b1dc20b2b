/*
 * Each item holds its own data; the layout and bind calls also get the position and the whole
 * list, so an item can vary by its neighbours.
 */
package com.yj.mcsdk.recycler;

import java.util.List;

/**
 * One row kind of a RecyclerAdapter: its layout and how it binds its data.
 */
public interface RecyclerItem {
    int getLayoutId(int position, Object data, List<RecyclerItem> items);

    void bindView(RecyclerAdapter adapter, IHolder holder, Object data, int position, List<RecyclerItem> items);

    Object getData();
}
