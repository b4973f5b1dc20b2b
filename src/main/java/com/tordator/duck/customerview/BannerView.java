/*
 * A paging banner that shows one image per HomeEntryBean, with a row of dot indicators and a timed
 * auto-advance. setBanners stores the list, has initViews build one GifView and one dot per entry,
 * then arms a delayed AutoScrollRunnable on a WeakHandler. When the runnable fires it sends
 * message 0 back to onMessage, which moves the pager forward and wraps to the first page after the
 * last. Page selection restyles the dots. Each time scrolling comes to rest the timer is re-armed,
 * so a manual swipe restarts the full delay. Images load lazily in the adapter's instantiateItem.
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
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.utils.WeakHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout implements ViewPager.OnPageChangeListener,
		WeakHandler.MessageListener {
	MyViewPager viewPager;
	Context context;
	ViewGroup spotContainer;
	List<HomeEntryBean> banners;
	ImageView[] spotViews;
	List<ImageView> imageViews;
	/**
	 * Delay in milliseconds before each auto-advance, so 8000 gives an 8 second pause after
	 * setBanners or after any scroll settles.
	 */
	int autoScrollDelay = 8000;
	private WeakHandler handler = new WeakHandler(this);
	/**
	 * The runnable holds the handler only weakly and sends what 0 when run. It is posted once
	 * rather than repeating, so each further advance needs a new post, which the idle scroll
	 * callback supplies.
	 */
	AutoScrollRunnable scrollRunnable = new AutoScrollRunnable(handler);

	@SuppressLint("WrongCall")
	public BannerView(Context context, List<HomeEntryBean> list, int height) {
		super(context);
		this.context = context;
		View view = View.inflate(this.context, R.layout.shop_banner, this);
		viewPager = (MyViewPager) view.findViewById(R.id.imgnavigationviewpager);
		// A positive height becomes the pager's ratio height and a measure is forced with -1 for
		// both specs; zero or negative keeps the layout's own sizing.
		if (height > 0) {
			viewPager.ratioHeight = height;
			viewPager.onMeasure(-1, -1);
		}
		spotContainer = (ViewGroup) view.findViewById(R.id.viewGroup);
		setBanners(list);
	}

	public void setBanners(List<HomeEntryBean> banners) {
		this.banners = banners;
		// A null list keeps whatever pages were built before and does not start the timer.
		if (this.banners == null) {
			return;
		}
		// Exactly one banner hides the dot row; an empty list leaves it visible with no dots in
		// it.
		if (this.banners.size() == 1) {
			spotContainer.setVisibility(View.GONE);
		} else {
			spotContainer.setVisibility(View.VISIBLE);
		}
		initViews();
		// Clearing any pending post first keeps repeated setBanners calls from stacking several
		// advances.
		handler.removeCallbacks(scrollRunnable);
		handler.postDelayed(scrollRunnable, autoScrollDelay);
	}

	private void initViews() {
		// Every call builds a fresh image list and a new adapter, so pages are always rebuilt from
		// the current banners.
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < banners.size(); i++) {
			ImageView iv = new GifView(context);
			iv.setId(R.id.iv);
			LayoutParams params = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(iv);
		}
		viewPager.setAdapter(new BannerPagerAdapter(imageViews));
		viewPager.addOnPageChangeListener(this);
		// Keeps up to four pages on each side alive, so with five or fewer banners no page view is
		// destroyed while swiping.
		viewPager.setOffscreenPageLimit(4);

		spotContainer.removeAllViews();
		spotViews = new ImageView[imageViews.size()];
		for (int i = 0; i < imageViews.size(); i++) {
			ImageView iv = new ImageView(context);
			spotViews[i] = iv;
			// The first dot starts pressed to match page 0 before any onPageSelected call arrives.
			if (i == 0) {
				spotViews[i].setBackgroundResource(R.drawable.banner_spot_pressed);
			} else {
				spotViews[i].setBackgroundResource(R.drawable.banner_spot_normal);
			}
			spotContainer.addView(spotViews[i]);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			handler.removeCallbacks(scrollRunnable);
			handler.postDelayed(scrollRunnable, autoScrollDelay);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Every dot is reset to the normal drawable at toPixels(3) square with toPixels(2) side
		// margins. The selected dot is then redrawn pressed at toPixels(12) by toPixels(3), with
		// no margins.
		for (int i = 0; i < spotViews.length; i++) {
			spotViews[i].setBackgroundResource(R.drawable.banner_spot_normal);
			LayoutParams spotLp = new LayoutParams(MyApp.getInstance()
					.toPixels(3), MyApp.getInstance().toPixels(3));
			spotLp.setMargins(MyApp.getInstance().toPixels(2), 0, MyApp
					.getInstance().toPixels(2), 0);
			spotViews[i].setLayoutParams(spotLp);
			if (position == i) {
				spotViews[position]
						.setBackgroundResource(R.drawable.banner_spot_pressed);
				LayoutParams pressedLp = new LayoutParams(MyApp.getInstance()
						.toPixels(12), MyApp.getInstance().toPixels(3));
				spotViews[position].setLayoutParams(pressedLp);
			}
		}
	}

	/**
	 * Position i maps to the prebuilt ImageView at index i and to banners at index i, so both
	 * lists must have the same length.
	 */
	public class BannerPagerAdapter extends PagerAdapter {
		List<ImageView> images;

		BannerPagerAdapter(List<ImageView> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images == null ? 0 : images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity check
			// matches a page to its view.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// The same ImageView instance is reused for a position, and its image load and click
			// listener are redone each time the page is instantiated again.
			ImageView image = images.get(position);
			HomeEntryBean bean = banners.get(position);
			ImageLoader.getInstance().loadIcon(bean.url, image,
					ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH, false);
			((ViewPager) container).addView(image);
			image.setOnClickListener(new BannerClickListener(this, bean));
			return image;
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved; pages are always rebuilt from the banner list.
			return null;
		}

	}

	@Override
	public boolean performClick() {
		try {
			// Forwards a click on the whole banner to the current page's image, which fires its
			// BannerClickListener. If the lookup throws, for example before any images exist, the
			// click is still reported as handled.
			return imageViews.get(viewPager.getCurrentItem()).performClick();
		} catch (Exception e) {
			return true;
		}
	}

	@Override
	public void onMessage(Message message) {
		// Only message 0 from AutoScrollRunnable is acted on. With 3 images, current 2 gives next
		// 3, which is at least 3, so the pager wraps to 0.
		if (message.what == 0) {
			int currentIndex = viewPager.getCurrentItem();
			int nextIndex = currentIndex + 1;
			if (nextIndex >= imageViews.size()) {
				viewPager.setCurrentItem(0);
			} else {
				viewPager.setCurrentItem(nextIndex);
			}
		}
	}

	/**
	 * Static, with a weak handler reference, so a pending post does not keep the handler reachable
	 * through this runnable.
	 */
	static class AutoScrollRunnable implements Runnable {
		WeakReference<Handler> handlerRef;

		AutoScrollRunnable(Handler handler) {
			handlerRef = new WeakReference<Handler>(handler);
		}

		@Override
		public void run() {
			if (handlerRef.get() != null) {
				handlerRef.get().sendEmptyMessage(0);
			}
		}
	}
}
