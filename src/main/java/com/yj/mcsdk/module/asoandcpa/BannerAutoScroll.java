/*
 * Advances the banner one page every three seconds, wrapping to the first page, and reschedules
 * itself on the activity's handler.
 */
package com.yj.mcsdk.module.asoandcpa;

class BannerAutoScroll implements Runnable {
	private final AsoAndCpaTaskListActivity activity;

	BannerAutoScroll(AsoAndCpaTaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		++activity.index;
		final int totle = activity.imageUrls.size();
		// With 3 images, index 2 becomes 3 and wraps to 0; with no images it stays at 0.
		if (activity.index >= totle) {
			activity.index = 0;
		}
		activity.guide_vp.setCurrentItem(activity.index, true);
		// Reposts itself, so the loop runs until onDestroy clears the handler.
		activity.handler.postDelayed(this, 3000);
	}
}
