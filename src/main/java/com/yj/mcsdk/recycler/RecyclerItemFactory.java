/*
 * Wraps each element of a data list in a row that delegates to one shared prototype, so a single
 * RecyclerItem can serve a whole list.
 */
package com.yj.mcsdk.recycler;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs each data element with a row kind: the row binds as the prototype does, with the
 * element as its data.
 */
public class RecyclerItemFactory {

    public static List<RecyclerItem> createItems(List<?> data, RecyclerItem prototype) {
        List<RecyclerItem> items = new ArrayList<>();
        // A null list gives a new empty list; null elements are kept as rows with null data.
        if (data != null) {
            for (Object element : data) {
                items.add(new DataItem(prototype, element));
            }
        }
        return items;
    }

    public static List<RecyclerItem> create(List<?> data, RecyclerItem prototype) {
        return createItems(data, prototype);
    }

    /**
     * DataItem only adds data: getLayoutId and bindView forward whatever data argument the adapter
     * passes, which RecyclerAdapter takes from this item's getData. The prototype's own getData is
     * never called.
     */
    private static class DataItem implements RecyclerItem {
        private final RecyclerItem prototype;
        private final Object data;

        DataItem(RecyclerItem prototype, Object data) {
            this.prototype = prototype;
            this.data = data;
        }

        @Override
        public int getLayoutId(int position, Object data, List<RecyclerItem> items) {
            return prototype.getLayoutId(position, data, items);
        }

        @Override
        public void bindView(RecyclerAdapter adapter, IHolder holder, Object data, int position, List<RecyclerItem> items) {
            prototype.bindView(adapter, holder, data, position, items);
        }

        @Override
        public Object getData() {
            return data;
        }
    }
}
