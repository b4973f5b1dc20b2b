/*
 * Full-screen image pager built entirely in code. newIntent packs the image list, the start index
 * and a type into extras, and onCreate reads them back and builds a black FrameLayout holding a
 * ViewPager and a bottom-centred "n/total" label. The adapter creates one ImageView per page and
 * fills it through load. For non-local types load uses ImageLoader's async loadIcon; for local
 * ones it decodes on the host executor and posts the bitmap back to the view. Tapping any page
 * finishes the activity.
 */
package com.ff.imagezoomdrag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;

import java.util.ArrayList;

/** Shows the given images (local paths or URLs) full screen; swipe between them, tap to close. */
public class ImageDetailActivity extends Activity {
    /**
     * All the aliases below resolve to 0 or 1, and load only tells TYPE_LOCAL apart from
     * everything else.
     */
    public static final int TYPE_LOCAL = 0, TYPE_URL = 1;
    public static final int MODE_VIEW = TYPE_LOCAL, SOURCE_LOCAL = TYPE_LOCAL;
    public static final int MODE_PICK = TYPE_URL, TYPE_UPLOADED = TYPE_URL, TYPE_REMOTE = TYPE_URL,
            SOURCE_NETWORK = TYPE_URL, DEFAULT_MODE = TYPE_URL;

    /**
     * Never null after onCreate, so the adapter and the label can rely on its size.
     */
    ArrayList<String> images;
    int type;
    TextView indexText;

    public static Intent newIntent(Context context, ArrayList<String> images, int index, int type) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("index", index);
        intent.putExtra("type", type);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra("images");
        if (images == null) images = new ArrayList<>();
        // A missing type falls back to URL loading.
        type = getIntent().getIntExtra("type", TYPE_URL);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager);
        indexText = new TextView(this);
        indexText.setTextColor(Color.WHITE);
        root.addView(indexText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        // The adapter is set before setCurrentItem, which needs a page count to move to.
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps the requested index into range: with 5 images, index 9 becomes 4; with no images
        // the upper bound is -1 and max pulls it back to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), images.size() - 1));
        pager.setCurrentItem(index);
        // Called directly because no page-change event fires when the start index is already the
        // current page, for example 0.
        showIndex(index);
    }

    void showIndex(int position) {
        // Shows a 1-based position, so the second of 3 pages reads "2/3"; an empty list shows
        // nothing.
        indexText.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    void load(final String path, final ImageView view) {
        // Anything other than TYPE_LOCAL is treated as a server path or URL, prefixed with
        // getPrefixedUrl, and loaded at full-screen bounds through the memory, disk and network
        // path.
        if (type != TYPE_LOCAL) {
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(path), view, ImageLoader.FULLWIDTH, ImageLoader.FULL_HEIGHT, false);
            return;
        }
        // Decoding blocks, so it runs on the host executor, and the bitmap is handed back with
        // view.post, which runs on the UI thread.
        HostHolder.getHost().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bm = ImageLoader.getInstance().getLocalImage(path, ImageLoader.FULLWIDTH, ImageLoader.FULL_HEIGHT, false);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode leaves the page blank.
                        if (bm != null) view.setImageBitmap(bm);
                    }
                });
            }
        });
    }

    /**
     * Each page is a plain ImageView that also serves as its own key object, which is why
     * isViewFromObject compares by identity.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(ImageDetailActivity.this);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Loading starts as soon as a page is created, so the neighbouring pages the pager
            // keeps alive load before they are shown.
            load(images.get(position), view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view from the pager; it is rebuilt and loaded again if the page
            // comes back.
            container.removeView((View) object);
        }
    }
}
