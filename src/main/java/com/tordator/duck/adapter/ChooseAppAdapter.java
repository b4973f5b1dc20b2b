/*
 * Lists AppInfo entries by icon and name and reports a tapped entry to AppPermissionPresenter
 * through registerApp. The adapter itself is the click listener for every row, and it finds the
 * row's AppInfo through the ViewHolder kept as the view tag.
 */
package com.tordator.duck.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.model.AppInfo;
import com.tordator.duck.R;
import com.tordator.duck.mvp_presenter.AppPermissionPresenter;

import java.util.List;

public class ChooseAppAdapter extends BaseAdapter implements View.OnClickListener {

    AppPermissionPresenter listener;

    List<AppInfo> items;

    public ChooseAppAdapter(AppPermissionPresenter appPermissionPresenter) {
        listener = appPermissionPresenter;
    }

    /**
     * Keeps the caller's list without redrawing; the caller calls notifyDataSetChanged to show the
     * change.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public AppInfo getItem(int position) {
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
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.choose_launch_app_list_item_lay, null);
            holder = new ViewHolder();
            // The adapter is passed as the listener, so every row's click reaches onClick below.
            holder.findViews(convertView, this);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppInfo app = getItem(position);
        // Storing the app on the holder makes a click report the app bound most recently to that
        // reused row.
        holder.app = app;
        holder.nameView.setText(app.appName);
        holder.iconView.setImageDrawable(app.icon);

        return convertView;
    }

    /**
     * The tag set in findViews is the holder, so this forwards whatever AppInfo that row shows
     * now.
     */
    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        listener.registerApp(holder.app);
    }

    public static class ViewHolder {
        ImageView iconView;
        TextView nameView;
        AppInfo app;

        public void findViews(View root, View.OnClickListener listener) {
            iconView = (ImageView) root.findViewById(R.id.iv);
            nameView = (TextView) root.findViewById(R.id.name_tv);
            root.setOnClickListener(listener);
            root.setTag(this);
        }

    }
}
