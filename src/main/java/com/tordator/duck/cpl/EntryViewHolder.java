package com.tordator.duck.cpl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.model.HomeEntryBean;

public class EntryViewHolder {
    public View itemView;
    public View iconView;

    public EntryViewHolder(Context context, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, so the caller must add
        // itemView itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.cpl_activity_entry_item, parent, false);
        iconView = itemView.findViewById(R.id.iv);
    }

    public void bind(HomeEntryBean entry) {
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(entry.url), iconView, ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
        // Binding again replaces the previous listener, so a reused holder always launches the
        // entry it was last bound to.
        itemView.setOnClickListener(new LaunchClickListener(this, entry));
    }
}
