/*
 * Supplies one full-size ImageView per ad to a ViewPager. Each view's image is requested through
 * ImageLoader2, and each view gets an AdClickListener for its position.
 */
package com.yj.mcsdk.module.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yj.mcsdk.image.loader.ImageLoader2;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter {
    /**
     * Package-private so AdClickListener can read it on click; a null list counts as zero pages.
     */
    List<AdInfo> ads;

    private Context context;

    public AdPagerAdapter(Context context, List<AdInfo> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast works because instantiateItem returns the ImageView itself as the page key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (ads != null) {
            return ads.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader2.getInstance().load(ads.get(position).getImageUrl(), view);
        view.setOnClickListener(new AdClickListener(this, position));
        // The view is both added to the container and returned, so isViewFromObject can match
        // pages by identity.
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
