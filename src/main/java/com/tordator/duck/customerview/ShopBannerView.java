/*
 * Shows a horizontally paged image banner with one GifView per ShopBannerBean, a row of indicator
 * dots and timed auto-advance. setBanners stores the list, builds pages and dots in initPages, and
 * arms a delayed post of AutoScrollRunnable on a WeakHandler. When it fires, the runnable sends
 * message 0, which this view handles in onMessage by moving to the next page or wrapping to the
 * first. Each time paging settles to idle the delay is posted again, so a manual swipe restarts
 * the full interval. Every page image shares one ShopBannerClickListener and carries its bean
 * under tag1.
 */
package com.tordator.duck.customerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ff.common.custom_view.GifView;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.ShopBannerBean;
import com.tordator.duck.shopbanner.ShopBannerClickListener;
import com.tordator.duck.utils.WeakHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShopBannerView extends LinearLayout implements ViewPager.OnPageChangeListener, WeakHandler.MessageListener {

    MyViewPager viewPager;
    ViewGroup indicatorContainer;
    /**
     * Beans backing the pages; index i here matches pageViews[i] and dots[i], and the adapter
     * reads both by the same position.
     */
    List<ShopBannerBean> banners;
    Context context;
    /**
     * One indicator per page, at the same index as pageViews; exactly one is drawn pressed at a
     * time.
     */
    ImageView[] dots;
    /**
     * One listener shared by every page image, so a callback set later still reaches pages that
     * were built earlier.
     */
    ShopBannerClickListener clickListener;
    /**
     * Delay in milliseconds between auto-advances, used each time the runnable is re-posted.
     */
    int autoScrollInterval;
    List<ImageView> pageViews;
    private WeakHandler handler;
    /**
     * Each run sends message 0 once; repeating depends on someone posting it again.
     */
    AutoScrollRunnable autoScrollRunnable;
    /**
     * Invoked through onBannerClicked with a page's bean whenever the adapter instantiates that
     * page, not when it is clicked.
     */
    ShopBannerClickListener.BannerClickCallback showCallback;

    @SuppressLint("WrongCall")
    public ShopBannerView(Context context, List<ShopBannerBean> beans, int ratioHeight) {
        super(context);
        this.clickListener = new ShopBannerClickListener();
        this.autoScrollInterval = 8000;
        this.handler = new WeakHandler<>(this);
        this.autoScrollRunnable = new AutoScrollRunnable(handler);
        this.context = context;
        // Inflating with this view as root attaches the layout's children here, and the returned
        // view is this view itself.
        View view = View.inflate(this.context, R.layout.shop_banner, this);
        viewPager = view.findViewById(R.id.imgnavigationviewpager);
        // Only a positive ratioHeight is applied; zero or negative leaves the pager's own value
        // untouched.
        if (ratioHeight > 0) {
            viewPager.ratioHeight = ratioHeight;
            // re-measure directly so the new height ratio takes effect
            viewPager.onMeasure(-1, -1);
        }
        indicatorContainer = view.findViewById(R.id.viewGroup);
        setBanners(beans);
    }

    /**
     * Rebuilds the pages and dots for a new list. A null list is stored and the method returns
     * before anything is rebuilt. A single banner hides the dot row, since there is nothing to
     * page between.
     */
    public void setBanners(List<ShopBannerBean> beans) {
        this.banners = beans;
        if (this.banners == null) {
            return;
        }
        if (this.banners.size() == 1) {
            indicatorContainer.setVisibility(View.GONE);
        } else {
            indicatorContainer.setVisibility(View.VISIBLE);
        }
        initPages();
        // Removing first keeps at most one pending auto-advance, so repeated calls do not stack
        // timers.
        this.handler.removeCallbacks(this.autoScrollRunnable);
        this.handler.postDelayed(this.autoScrollRunnable, this.autoScrollInterval);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // No other code re-posts the runnable after it runs, so the next auto-advance depends on
        // paging returning to idle here, after a swipe or after an auto-advance.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.handler.removeCallbacks(this.autoScrollRunnable);
            this.handler.postDelayed(this.autoScrollRunnable, this.autoScrollInterval);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Resets every dot to normal and then marks the selected one pressed. With 3 dots and
        // position 1, dots 0 and 2 end normal and dot 1 ends pressed.
        for (int j = 0; j < this.dots.length; j++) {
            this.dots[j].setBackgroundResource(R.drawable.public_spot_normal);
            if (position == j) {
                this.dots[position].setBackgroundResource(R.drawable.public_spot_pressed);
            }
        }
    }

    @Override
    public boolean performClick() {
        // Forwards the click to the current page's image so the shared listener runs for that
        // page. Any exception, such as pageViews being null or the index being out of range, is
        // swallowed and true is returned.
        try {
            return this.pageViews.get(this.viewPager.getCurrentItem()).performClick();
        } catch (Exception e) {
            return true;
        }
    }

    public void setClickCallback(ShopBannerClickListener.BannerClickCallback callback) {
        // Sets the callback on the shared listener, so it applies to every page already built and
        // to any built later.
        this.clickListener.listener = callback;
    }

    public void setOnShowCallback(ShopBannerClickListener.BannerClickCallback callback) {
        this.showCallback = callback;
    }

    /**
     * Creates one full-size GifView per banner, stretched with FIT_XY, and gives the pager a fresh
     * adapter over them. It then creates one dot per page, each 5 by 1 through toPixels with 2 on
     * each side. Dot 0 starts pressed to match the pager's first page.
     */
    private void initPages() {
        this.pageViews = new ArrayList();
        for (int i = 0; i < this.banners.size(); i++) {
            ImageView iv = new GifView(this.context);
            iv.setId(R.id.iv);
            iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setOnClickListener(this.clickListener);
            this.pageViews.add(iv);
        }

        PagerImageAdapter mAdapter = new PagerImageAdapter(this.pageViews);
        this.viewPager.setAdapter(mAdapter);
        this.viewPager.addOnPageChangeListener(this);
        // Keeps up to four pages on each side of the current one attached, so small banner sets
        // are not instantiated again, and the show callback is not fired again, as the user pages
        // back and forth.
        this.viewPager.setOffscreenPageLimit(4);
        // Clears dots left from an earlier setBanners before the new ones are added.
        this.indicatorContainer.removeAllViews();
        this.dots = new ImageView[this.pageViews.size()];
        ImageView mImageView;
        LayoutParams params;
        for (int i = 0; i < this.pageViews.size(); i++) {
            mImageView = new ImageView(this.context);
            params = new LayoutParams(MyApp.getInstance().toPixels(5), MyApp.getInstance().toPixels(1));
            params.setMargins(MyApp.getInstance().toPixels(2), 0, MyApp.getInstance().toPixels(2), 0);
            mImageView.setLayoutParams(params);

            this.dots[i] = mImageView;
            if (i == 0) {
                this.dots[i].setBackgroundResource(R.drawable.public_spot_pressed);
            } else {
                this.dots[i].setBackgroundResource(R.drawable.public_spot_normal);
            }
            this.indicatorContainer.addView(this.dots[i]);
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 0) {
            // Advances by one and wraps. With 3 pages, current item 2 gives 3, which is >= 3, so
            // the pager jumps to 0.
            int items = this.viewPager.getCurrentItem() + 1;
            if (items >= pageViews.size()) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(items);
            }
        }
    }

    /**
     * Static and reaching the handler only through a WeakReference; once the handler is collected,
     * run sends nothing.
     */
    static class AutoScrollRunnable implements Runnable {
        WeakReference<Handler> handlerRef;

        AutoScrollRunnable(Handler handler) {
            this.handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void run() {
            if (handlerRef.get() != null) {
                handlerRef.get().sendEmptyMessage(0);
            }
        }
    }

    /**
     * Serves the prebuilt images by position. Each page's key object is its ImageView itself,
     * which is why isViewFromObject compares by identity.
     */
    public class PagerImageAdapter extends PagerAdapter {

        List<ImageView> views;

        PagerImageAdapter(List<ImageView> views) {
            this.views = views;
        }

        /**
         * Only detaches the page; the ImageView stays in views and is added again if that page
         * comes back.
         */
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }

        public int getCount() {
            return (this.views == null) ? 0 : this.views.size();
        }

        public Object instantiateItem(View view, final int position) {
            ImageView iv = this.views.get(position);
            // position indexes both views and banners, so the two lists need matching sizes and
            // order.
            ShopBannerBean bean = banners.get(position);
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(bean.image_url), iv, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
            // Stores the bean on the image under tag1, next to the shared click listener set in
            // initPages.
            iv.setTag(R.id.tag1, bean);
            ((ViewPager) view).addView(iv);

            if (showCallback != null) {
                showCallback.onBannerClicked(bean);
            }

            return iv;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * No pager state is saved or restored across recreation.
         */
        public Parcelable saveState() {
            return null;
        }
    }
}
