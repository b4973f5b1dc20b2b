/*
 * Opens the image detail screen in url mode.
 */
package com.tordator.duck.listener;

import android.view.View;

import com.ff.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the image viewer on the given image urls, starting at position (kept inside the list).
 */
public class ImageClickListener implements View.OnClickListener {
    final ArrayList<String> paths;
    final int position;

    public ImageClickListener(List<String> paths, int position) {
        // The list is copied, so later changes to the caller's list do not change what a click
        // opens; a null list throws here.
        this.paths = new ArrayList<>(paths);
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (paths.isEmpty()) {
            return;
        }
        // Clamps position into range: 5 on a 3-item list becomes 2, and -1 becomes 0.
        int index = Math.max(0, Math.min(position, paths.size() - 1));
        v.getContext().startActivity(ImageDetailActivity.newIntent(v.getContext(), paths, index, ImageDetailActivity.TYPE_URL));
    }
}
