/*
 * Lists activity board entries, each with a title, a date, hot and new badges and an icon loaded
 * through ImageLoader. Each row's ViewHolder is both the view tag and the click listener, so a tap
 * opens MyWebview on the URL built from the bound bean's id. setItems replaces the whole list and
 * redraws, while addItems appends entries that are not yet present.
 */
package com.tordator.duck.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.http.HttpClient;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.MyWebview;
import com.tordator.duck.model.ActivityBoardBean;

import java.util.List;

public class ActivityBoardAdapter extends BaseAdapter {

    List<ActivityBoardBean> items;

    /**
     * Each element is cast to ActivityBoardBean, and duplicates are skipped through contains. The
     * method returns true and redraws only when at least one entry was added.
     */
    public synchronized boolean addItems(List list) {
        boolean result = false;
        for (int i = 0; i < list.size(); i++) {
            ActivityBoardBean bean = (ActivityBoardBean)list.get(i);
            if (!items.contains(bean)) {
                items.add(bean);
                result = true;
            }
        }

        if (result) {
            notifyDataSetChanged();
        }
        return result;
    }

    /**
     * Unlike addItems, this redraws every time, even when the same list is passed again.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public ActivityBoardBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder and click listener from findViews; a recycled row already has
        // both through its tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.activity_board_list_item_lay, null);
            holder = new ViewHolder();
            holder.findViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActivityBoardBean bean = getItem(position);
        // The holder keeps the bean so that a later click opens the entry this row shows now, not
        // the one it showed before it was recycled.
        holder.bean = bean;

        holder.titleView.setText(bean.title);
        holder.dateView.setText(bean.publish_date);
        // Both badge branches run on every bind, so a recycled row never keeps the previous
        // entry's badge; visibility is changed only when it differs.
        if (bean.isHot()) {
            if (holder.hotView.getVisibility() != View.VISIBLE) {
                holder.hotView.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.hotView.getVisibility() != View.GONE) {
                holder.hotView.setVisibility(View.GONE);
            }
        }
        if (bean.isNew()) {
            if (holder.newView.getVisibility() != View.VISIBLE) {
                holder.newView.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.newView.getVisibility() != View.GONE) {
                holder.newView.setVisibility(View.GONE);
            }
        }
        // Loads the icon from the bean's image path, made into a full URL by getPrefixedUrl, at
        // PREVIEWPICSIZE for both width and height.
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(bean.image),
                holder.iconView, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE, false);

        return convertView;
    }

    public static class ViewHolder implements View.OnClickListener {
        ImageView iconView;
        ImageView hotView;
        ImageView newView;
        TextView titleView;
        ActivityBoardBean bean;
        TextView dateView;

        public void findViews(View root) {
            iconView = (ImageView) root.findViewById(R.id.icon_iv);
            hotView = (ImageView) root.findViewById(R.id.hot_iv);
            newView = (ImageView) root.findViewById(R.id.new_iv);
            titleView = (TextView) root.findViewById(R.id.name_tv);
            dateView = (TextView) root.findViewById(R.id.tv_time);
            root.setTag(this);
            // The holder listens on its own root view, so one listener object serves that row for
            // its whole life.
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is this same holder, refreshed in getView, so the bean read here is the one
            // currently bound to the tapped row.
            ViewHolder holder = (ViewHolder) v.getTag();

            Intent data = MyWebview.newIntent(v.getContext(),
                    null, HttpClient.buildActivityUrl(holder.bean.id), "activityboardtype",
                    holder.bean.title);
            v.getContext().startActivity(data);
        }
    }
}
