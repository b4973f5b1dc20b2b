/*
 * Banner that pages through home entries in a ViewPager with a row of dot indicators, and advances
 * on its own. setEntries builds one holder per entry, an adapter that binds entry i into holder i
 * when that page is created, and one dot per page, then schedules the auto-scroll task. The task
 * sends message 0 through the weak handler, and onMessage moves to the next page or wraps to the
 * first. When the pager settles to idle, onPageScrollStateChanged reposts the task, so each
 * advance and each manual swipe restarts the wait. The task holds its handler only weakly.
 */
package com.tordator.duck.cpl;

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

import com.tordator.duck.R;
import com.tordator.duck.application.MyApp;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.utils.WeakHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EntryBannerView extends LinearLayout implements ViewPager.OnPageChangeListener, WeakHandler.MessageListener {
    ViewPager viewPager;
    ViewGroup indicatorContainer;
    Context context;


    /**
     * Delay between automatic page changes, in milliseconds (8 seconds).
     */
    int interval = 8 * 1000;
    private WeakHandler handler = new WeakHandler<>(this);


    ImageView[] indicators;

    List<HomeEntryBean> entries;
    List<EntryViewHolder> bannerItems;
    AutoScrollTask autoScroller = new AutoScrollTask(handler);

    public EntryBannerView(Context context, List<HomeEntryBean> entries) {
        super(context);
        this.context = context;
        View root = View.inflate(this.context, R.layout.cpl_entry_banner, this);

        viewPager = (ViewPager) root.findViewById(R.id.imgnavigationviewpager);
        indicatorContainer = (ViewGroup) root.findViewById(R.id.viewGroup);

        setEntries(entries);
    }

    /**
     * A null list returns early and keeps whatever pages were built before; a single entry hides
     * the dots, since there is nothing to page between.
     */
    public void setEntries(List<HomeEntryBean> entries) {
        this.entries = entries;

        if (this.entries == null)
            return;

        if (this.entries.size() == 1)
            indicatorContainer.setVisibility(View.GONE);
        else
            indicatorContainer.setVisibility(View.VISIBLE);

        buildPages();

        // Removing before posting keeps only one advance pending when entries are set again.
        handler.removeCallbacks(autoScroller);
        handler.postDelayed(autoScroller, interval);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Every dot is reset first, so only the selected page's dot ends up highlighted.
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(R.drawable.public_spot_normal);
            if (position == i)
                indicators[position].setBackgroundResource(R.drawable.public_spot_pressed);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // onMessage does not repost the task, so this is what keeps the auto-scroll going after
        // each settle.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            handler.removeCallbacks(autoScroller);
            handler.postDelayed(autoScroller, interval);
        }
    }

    private void buildPages() {
        bannerItems = new ArrayList<>();

        for (int i = 0; i < entries.size(); i++) {
            EntryViewHolder bannerItem = new EntryViewHolder(context, this);
            bannerItems.add(bannerItem);
        }

        viewPager.setAdapter(new BannerPagerAdapter(bannerItems));
        viewPager.addOnPageChangeListener(this);
        // Keeps up to four pages on each side alive, so small banners are not torn down and
        // rebound while paging.
        viewPager.setOffscreenPageLimit(4);

        indicators = new ImageView[bannerItems.size()];

        for (int i = 0; i < bannerItems.size(); i++) {
            ImageView iv = new ImageView(context);

            // Each dot is 5 by 1 units converted by toPixels, with a margin of 2 on the left and
            // right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyApp.getInstance().toPixels(5), MyApp.getInstance().toPixels(1));
            params.setMargins(MyApp.getInstance().toPixels(2), 0, MyApp.getInstance().toPixels(2), 0);// 设置小圆点左右之间的间隔
            iv.setLayoutParams(params);
            indicators[i] = iv;

            if (i == 0)
                indicators[i].setBackgroundResource(R.drawable.public_spot_pressed);
            else
                indicators[i].setBackgroundResource(R.drawable.public_spot_normal);

            indicatorContainer.addView(indicators[i]);
        }
    }


    @Override
    public void onMessage(Message msg) {
        if (msg.what == 0) {
            // Wraps past the last page: with 3 pages, current item 2 gives 3, which is not below
            // 3, so the pager goes back to 0.
            int nextPage = viewPager.getCurrentItem() + 1;
            if (nextPage >= bannerItems.size())
                viewPager.setCurrentItem(0);
            else
                viewPager.setCurrentItem(nextPage);
        }
    }

    static class AutoScrollTask implements Runnable {
        WeakReference<Handler> handlerRef;

        AutoScrollTask(Handler handler) {
            this.handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void run() {
            // Does nothing once the handler has been collected.
            if (handlerRef.get() != null)
                handlerRef.get().sendEmptyMessage(0);
        }
    }

    public class BannerPagerAdapter extends PagerAdapter {
        List<EntryViewHolder> items;


        BannerPagerAdapter(List<EntryViewHolder> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The holder at a position always receives the entry at the same position, which
            // relies on bannerItems and entries having equal size.
            EntryViewHolder holder = items.get(position);

            holder.bind(entries.get(position));
            ((ViewPager) container).addView(holder.itemView);

            return holder.itemView;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state to restore.
            return null;
        }
    }

}
