/*
 * One page of the lock-screen pager shows a task's thumbnail and paints a blurred copy of it as
 * the background of the host LockScreenActivity's previous, current or next layout. newInstance
 * stores the task and the page position in the arguments, onCreate reads them back, and
 * onCreateView binds the image view and loads the picture through showTask. updateBackground picks
 * the layout by comparing the position with TaskHolder.taskCount. applyBackground then blurs and
 * paints, using the displayed bitmap when none is passed.
 */
package com.tordator.duck.task;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ff.common.CommonUtil;
import com.ff.common.model.TaskItem;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.LockScreenActivity;
import com.tordator.duck.customerview.RoundCornerImageView;
import com.tordator.duck.net.TaskHolder;

public class LockScreenPageFragment extends Fragment {
    int position;
    TaskItem taskItem;
    View rootView;
    RoundCornerImageView imageView;

    public static LockScreenPageFragment newInstance(TaskItem item, int position) {
        LockScreenPageFragment fragment = new LockScreenPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("TaskItem", item);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing until onCreateView has bound imageView, so earlier calls change nothing.
     * Watermarked share images go through addQRCodeAsync, and others load at FULL_HEIGHT without
     * caching.
     */
    public void showTask(TaskItem item, int position) {
        if (imageView != null) {
            taskItem = item;
            this.position = position;
            String uri = ImageLoader.getPrefixedUrl(taskItem.image_thumb);
            if (taskItem.isShareWaterMarkImage()) {
                ImageLoader.getInstance().addQRCodeAsync(uri, imageView);
            } else {
                ImageLoader.getInstance().loadIconNotCache(uri, imageView, ImageLoader.FULL_HEIGHT, ImageLoader.FULL_HEIGHT, false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            taskItem = getArguments().getParcelable("TaskItem");
            position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_screen_lock_viewpager, container, false);
        imageView = rootView.findViewById(R.id.iv);
        imageView.bitmapListener = this;
        // Must follow the imageView lookup, since showTask ignores calls while imageView is null.
        showTask(taskItem, position);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance().removeTask(imageView);
    }

    /**
     * The page position relative to TaskHolder.taskCount picks the layout: equal gives 2
     * (current), one above gives 3 (next) and one below gives 1 (previous). For example, with
     * taskCount 5, position 6 paints nextLayout, while position 8 paints nothing.
     */
    public void updateBackground(Bitmap bm) {
        if (TaskHolder.taskCount == position) {
            applyBackground(2, bm);
        } else if (TaskHolder.taskCount+1 == position) {
            applyBackground(3, bm);
        } else if (TaskHolder.taskCount-1 == position) {
            applyBackground(1, bm);
        }
    }

    /**
     * Passing null makes applyBackground reuse the bitmap already shown in imageView.
     */
    public void refreshBackground() {
        updateBackground(null);
    }

    private void applyBackground(int target, Bitmap bitmap) {
        Bitmap source = null;
        if (bitmap != null) {
            source = bitmap;
        } else {
            source = currentBitmap();
        }
        if (source != null) {
            // The host must be a LockScreenActivity, and a detached or finishing activity ends the
            // call here.
            LockScreenActivity activity = (LockScreenActivity) getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            View currentView = null;
            switch (target) {
                case 3:
                    currentView = activity.nextLayout;
                    break;
                case 1:
                    currentView = activity.previousLayout;
                    break;
                case 2:
                    currentView = activity.currentLayout;
                    break;
                default:
                    return;
            }
            Bitmap blurBitmap = ImageLoader.blur(source);
            // Low-end devices keep their background. Below API 16 the older setBackgroundDrawable
            // is used because setBackground does not exist there, and only the current layout is
            // made partly transparent (alpha 200 of 255).
            if (!CommonUtil.isLowEndDevice(activity)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    currentView.setBackgroundDrawable(new BitmapDrawable(currentView.getResources(), blurBitmap));
                    if (target == 2) {
                        currentView.getBackground().setAlpha(200);
                    }
                } else {
                    currentView.setBackground(new BitmapDrawable(currentView.getResources(), blurBitmap));
                    if (target == 2) {
                        currentView.getBackground().setAlpha(200);
                    }
                }
            }
        }
    }

    /**
     * Returns null when the view is not bound yet or its drawable is not a BitmapDrawable, and
     * then applyBackground skips painting.
     */
    Bitmap currentBitmap() {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return null;
    }
}
