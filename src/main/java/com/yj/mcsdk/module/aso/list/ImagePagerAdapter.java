/*
 * Pages through a list of image URLs. Each page is a new ImageView filled by ImageLoader2 and
 * added to the container, then removed when the pager destroys that page.
 */
package com.yj.mcsdk.module.aso.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yj.mcsdk.image.loader.ImageLoader2;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageUrls;

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager asks instantiateItem for nothing.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        ImageLoader2.getInstance().display(imageUrls.get(position), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison
        // matches each page to its view.
        return view == o;
    }
}
