/*
 * A full-screen guide overlay: each draw paints a nine-patch backdrop into a screen-sized
 * offscreen bitmap, cuts rounded transparent holes with a grey outline for each highlight rect,
 * stamps icons placed against anchor rects, then copies the bitmap onto the view. Callers fill it
 * through getViewRect or addPaddedRect for holes, addHighlight, addClickArea and the public
 * touchArea field, and empty it with reset. Touches do not pass through: a down inside touchArea
 * is forwarded to it, and an up close to its down fires the first click area that holds the down
 * point.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ff.common.CommonUtil;
import com.ff.common.ScreenMetrics;
import com.tordator.duck.R;

import java.util.ArrayList;
import java.util.List;

public class PartTransparentLayout extends View {
	/**
	 * At most one touch area; it gets the down events that land inside it.
	 */
	public TouchArea touchArea;
	/**
	 * Checked in insertion order; the first area containing the down point takes the click.
	 */
	public List<ClickArea> clickAreas = new ArrayList<ClickArea>();
	public List<HighlightItem> highlightItems = new ArrayList<HighlightItem>();
	/**
	 * Padded rectangles, cut as transparent holes in the mask on each draw.
	 */
	List<RectF> highlightRects = new ArrayList<RectF>();
	float downX;
	float downY ;
	int paddingLeft;
	int paddingTop;
	int paddingRight;
	int paddingBottom;
	int cornerRadius;
	/**
	 * 0 draws the nine-patch backdrop; any other value leaves the mask clear apart from hole
	 * outlines and icons.
	 */
	int bgMask;
	private Bitmap maskBitmap;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Offscreen canvas over maskBitmap, created together with it in initMask.
	 */
	Canvas maskCanvas;

	public PartTransparentLayout(Context context) {
		super(context);
	}

	public PartTransparentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PartTransparentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Grows the rect in place by the current paddings, so setPaddings has to come first, and
	 * stores that same object as a hole.
	 */
	public RectF addPaddedRect(RectF rect) {
		rect.left -= this.paddingLeft;
		rect.top -= this.paddingTop;
		rect.right += paddingRight;
		rect.bottom += paddingBottom;
		highlightRects.add(rect);
		return rect;
	}

	/**
	 * Back to an empty guide with the backdrop flag at 0, 5dp corners and no padding; the mask
	 * bitmap is kept for reuse.
	 */
	public void reset() {
		this.highlightItems.clear();
		this.clickAreas.clear();
		this.touchArea = null;
		this.highlightRects.clear();
		this.bgMask = 0;
		this.setCornerRadius(5);
		this.setPaddings(0, 0, 0, 0);
	}

	/**
	 * Within 20px on both axes, edges excluded, the up counts as a tap.
	 */
	private boolean isNearDown(float x,float y){
		float deltaX = Math.abs(x-downX);
		float deltaY = Math.abs(y-downY);
		if(deltaX < 20 &&  deltaY < 20){
			return true;
		}
		return false;
	}

	/**
	 * Creates the screen-sized ARGB bitmap only once; a failure such as running out of memory is
	 * caught and makes onDraw skip drawing. The first successful call sets cornerRadius to 5dp,
	 * overriding any earlier setCornerRadius.
	 */
	private synchronized boolean initMask() {
		if (this.maskBitmap == null) {
			try {
				this.maskBitmap = Bitmap.createBitmap(ScreenMetrics.getInstance().getRealWidthPixels(),ScreenMetrics.getInstance().getRealHeightPixels(), Bitmap.Config.ARGB_8888);
				this.maskCanvas = new Canvas(this.maskBitmap);
				this.cornerRadius = ScreenMetrics.getInstance().dpToPixels(5f);
			} catch (Throwable e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				if (this.touchArea != null) {
					if (touchArea.contains(downX, downY)) {
						// The delegate's result is returned directly; false on a down releases the
						// rest of the gesture from this view.
						return touchArea.onTouch(null, event);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Hit-testing uses the down point, not the up point; the up point only decides
				// whether this was a tap.
				if (this.clickAreas != null && isNearDown(event.getX(),event.getY())) {
					// Only the first area containing the touch gets the click
					for (ClickArea clickArea : this.clickAreas) {
						if (clickArea.contains(downX,downY)) {
							clickArea.onClick(null);
							break;
						}
					}
				}
		}
		// Every other event is consumed, so nothing beneath the overlay receives touches.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!initMask()) {
			return;
		}
		// The reused bitmap is wiped to transparent each pass before being rebuilt.
		maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		if (this.bgMask == 0) {
			Bitmap guide_bg = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.guide_pop_bg);
			NinePatch np = new NinePatch(guide_bg, guide_bg.getNinePatchChunk(), null);
			np.draw(maskCanvas, new Rect(0, 0, ScreenMetrics.getInstance().getRealWidthPixels(), ScreenMetrics.getInstance().getRealHeightPixels()));
		}
		for (RectF hlRect : highlightRects) {
			this.maskCanvas.save();
			Path path = new Path();
			path.addRoundRect(hlRect, (float) this.cornerRadius, (float) this.cornerRadius, Path.Direction.CW);
			// Clearing inside the rounded clip makes the hole; the 10px stroke drawn under the
			// same clip shows only its inner half.
			this.maskCanvas.clipPath(path);
			this.maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(10);
			paint.setColor(Color.parseColor("#767676"));
			this.maskCanvas.drawPath(path, paint);
			this.maskCanvas.restore();
		}
		if (this.highlightItems != null) {
			for (HighlightItem hlItem : this.highlightItems) {
				int left = hlItem.x;
				int top = hlItem.y;
				RectF anchorRect = hlItem.anchorRect;
				if (anchorRect != null) {
					// Mirrors getLeftPos and getTopPos; adding float coordinates to the int
					// positions truncates. Mode 3 with x and y at 0 and an anchor at left 100, top
					// 200, height 50 places the icon at (100, 250).
					switch (hlItem.anchorMode) {
						case 0:
							// left of the anchor
							top += anchorRect.top;
							left += anchorRect.left - hlItem.offsetX;
							break;
						case 1:
							// above the anchor
							left += anchorRect.left;
							top += anchorRect.top - hlItem.offsetY;
							break;
						case 2:
							// right of the anchor
							left += anchorRect.right;
							top += anchorRect.top;
							break;
						case 3:
							// below the anchor
							left += anchorRect.left;
							top += anchorRect.top + anchorRect.height();
							break;
					}
				}
				this.maskCanvas.drawBitmap(hlItem.icon, (float) left, (float) top, null);
			}
		}
		// The finished mask is copied to the view at 0,0 in one draw.
		canvas.drawBitmap(this.maskBitmap, 0, 0, null);
		return;
	}

	public void setBg_mask(int value) {
		this.bgMask = value;
	}

	public void setCornerRadius(int value) {
		// Takes dp; the radius is read at draw time, so it applies to all holes.
		this.cornerRadius = ScreenMetrics.getInstance().dpToPixels(value);
	}

	public void addClickArea(ClickArea clickArea) {
		this.clickAreas.add(clickArea);
	}

	public void addHighlight(HighlightItem item) {
		this.highlightItems.add(item);
	}

	/**
	 * Values are dp, converted to pixels, and apply only to rects added afterwards.
	 */
	public void setPaddings(int left, int top, int right, int bottom) {
		this.paddingLeft = ScreenMetrics.getInstance().dpToPixels(left);
		this.paddingTop = ScreenMetrics.getInstance().dpToPixels(top);
		this.paddingRight = ScreenMetrics.getInstance().dpToPixels(right);
		this.paddingBottom = ScreenMetrics.getInstance().dpToPixels(bottom);
	}

	/**
	 * Turns a view's window position into a padded hole and adds it; a null view returns an empty
	 * rect that is not added.
	 */
	public RectF getViewRect(View view, boolean adjustStatusBar) {
		if (view == null) {
			return new RectF();
		}
		int[] location = new int[2];
		view.getLocationInWindow(location);
		if (adjustStatusBar) {
			// Moves the rect up by the status bar height.
			location[1] -= CommonUtil.getStatusBarHeight();
		}
		RectF rect = new RectF((float) location[0], (float) location[1], (float) (location[0] + view.getWidth()), (float) (location[1] + view.getHeight()));
		addPaddedRect(rect);
		return rect;
	}

	/**
	 * A rectangle, truncated to ints, that forwards a tap to its listener; containment excludes
	 * the edges.
	 */
	public static class ClickArea {
		public int top;
		public int left;
		public int right;
		public int bottom;
		public boolean enabled;
		private OnClickListener listener;

		public ClickArea(float left, float top, float right, float bottom,
				OnClickListener listener) {
			this.enabled = true;
			this.listener = listener;
			this.top = (int) top;
			this.left = (int) left;
			this.right = (int) right;
			this.bottom = (int) bottom;
		}

		public boolean contains(float x, float y) {
			return x > left &&  x < right && y >top && y < bottom;
		}

		/**
		 * Calls the listener and returns enabled; enabled is not consulted before the call.
		 */
		public boolean onClick(View v) {
			this.listener.onClick(v);
			return this.enabled;
		}
	}

	/**
	 * An icon placed at absolute x,y, or, once an anchor rect is set, at x,y from the side of the
	 * anchor chosen by anchorMode; offsetX and offsetY shift it in modes 0 and 1 and also act as
	 * its size in getRightPos and getBottomPos.
	 */
	public static class HighlightItem {
		public Bitmap icon;

		public RectF anchorRect;

		// 0: left of, 1: above, 2: right of, 3: below the anchor rect
		public int anchorMode;

		public int x;

		public int y;

		public int offsetX;

		public int offsetY;

		public float getTopPos() {
			int top = this.y;
			if (this.anchorRect != null) {
				switch (this.anchorMode) {
					case 0:
						top += this.anchorRect.top;
						break;
					case 1:
						top += this.anchorRect.top - this.offsetY;
						break;
					case 2:
						top += this.anchorRect.top;
						break;
					case 3:
						top += this.anchorRect.top + this.anchorRect.height();
						break;
				}
			}
			return (float) top;
		}

		public float getLeftPos() {
			int left = this.x;
			if (this.anchorRect != null) {
				switch (this.anchorMode) {
					case 0:
						left += this.anchorRect.left - this.offsetX;
						break;
					case 1:
						left += this.anchorRect.left;
						break;
					case 2:
						left += this.anchorRect.right;
						break;
					case 3:
						left += this.anchorRect.left;
						break;
				}
			}
			return (float) left;
		}

		public float getRightPos() {
			// Mode 0 with x 0, offsetX 80 and anchor left 100 gives left 20 and right 100, so the
			// icon ends at the anchor's left edge.
			return getLeftPos() + ((float) this.offsetX);
		}

		public float getBottomPos() {
			return getTopPos() + ((float) this.offsetY);
		}

		public HighlightItem(Bitmap icon, int offsetX, int offsetY) {
			this.icon = icon;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
		}

		/**
		 * Like getViewRect but unpadded, not added as a hole, and null for a null view; the rect
		 * becomes this item's anchor.
		 */
		public RectF findViewRect(View view, boolean adjustStatusBar) {
			if (view == null) {
				return null;
			}
			int[] location = new int[2];
			view.getLocationInWindow(location);
			if (adjustStatusBar) {
				location[1] -= CommonUtil.getStatusBarHeight();
			}
			RectF rect = new RectF((float) location[0], (float) location[1],
					(float) (location[0] + view.getWidth()), (float) (location[1] + view.getHeight()));
			setAnchorRect(rect);
			return rect;
		}

		public void setAnchorRect(RectF r) {
			this.anchorRect = r;
		}
	}

	/**
	 * A rectangle that hands matching down events to its delegate; the overlay passes null as the
	 * view.
	 */
	public static class TouchArea implements OnTouchListener {
		public int top;
		public int left;
		public int right;
		public int bottom;
		private OnTouchListener delegate;

		public TouchArea(int left, int top, int right, int bottom,
				OnTouchListener delegate) {
			this.delegate = delegate;
			this.top = top;
			this.left = left;
			this.right = right;
			this.bottom = bottom;
		}

		public boolean contains(float x, float y) {
			return x > (float) this.left
					&& x < ((float) this.right)
					&& y > (float) this.top
					&& y < ((float) this.bottom);
		}

		@Override
		public boolean onTouch(View v, MotionEvent evt) {
			return this.delegate.onTouch(v, evt);
		}
	}

	/** Guide callers' click-area listener: a no-argument onClick. */
	public abstract static class OnClickAreaClickListener implements OnClickListener {
		public abstract void onClick();

		@Override
		public void onClick(View v) {
			onClick();
		}
	}

	/** Guide callers' touch-area listener: the forwarded ACTION_DOWN counts as a click. */
	public abstract static class OnTouchAreaClickListener implements OnTouchListener {
		public abstract void onClick();

		@Override
		public boolean onTouch(View v, MotionEvent evt) {
			onClick();
			return true;
		}
	}
}
