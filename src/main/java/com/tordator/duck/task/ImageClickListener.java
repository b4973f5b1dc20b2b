/*
 * Opens ImageDetailActivity on a one-element list built from the image view's tag, starting at
 * index 0 in the default mode.
 */
package com.tordator.duck.task;

import android.view.View;
import android.widget.ImageView;

import com.ff.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final TaskItemFragment owner;
    final ImageView imageView;

    ImageClickListener(TaskItemFragment owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> imgs = new ArrayList<>();
        // The tag must be a String or null; any other type throws ClassCastException.
        imgs.add((String) imageView.getTag());
        owner.getActivity().startActivity(ImageDetailActivity.newIntent(owner.getActivity(), imgs, 0, ImageDetailActivity.DEFAULT_MODE));
    }
}
