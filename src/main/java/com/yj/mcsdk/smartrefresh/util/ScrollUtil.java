/*
 * Answers, for pull-to-refresh, whether content can still scroll up or down and whether a touch
 * point lands on something that can. The two hit-test methods walk down the view tree.
 * isPointInView checks a point in parent coordinates against one child and yields the shift into
 * that child's coordinates. The caller offsets the shared PointF by that shift, recurses, then
 * shifts it back. canScrollUp and canScrollDown use canScrollVertically from API 14 on, and a
 * manual check below that.
 */
package com.yj.mcsdk.smartrefresh.util;

import android.graphics.PointF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class ScrollUtil {

    /**
     * 返回view的某个坐标位置是否可以滚动
     *
     * @param view      检测的view
     * @param location  位置,null时只检测View是否可以下拉
     */
    public static boolean isScrollableAt(@NonNull View view, PointF location) {
        if (canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            return false;//如果view有滚动条可以滚动,就不能再穿透到下层可以滚动的view上
        }
        // With a null location, or a view that is not a group, nothing is hit-tested and the
        // result is true.
        if ((view instanceof ViewGroup) && location != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            PointF tempLocation = new PointF();
            // The first child hit decides the result; a miss on every child falls through to true.
            for (int i = count; i > 0; i--) {//寻找触点落入的view(根据倒叙循环获取,同级别下最上层的view)
                View child = viewGroup.getChildAt(i - 1);
                if (isPointInView(viewGroup, child, location.x, location.y, tempLocation)) {
                    if ("fixed".equals(child.getTag())) {//view标注过不可滚动,就不能再穿透到下层可以滚动的view上
                        return false;
                    }
                    // Example: a child at left 100, top 50 in an unscrolled parent, with touch
                    // (120, 60), gives tempLocation (-100, -50), so the recursion sees (20, 10).
                    // The second offset restores (120, 60) for the caller.
                    location.offset(tempLocation.x, tempLocation.y);
                    boolean childVScroll = isScrollableAt(child, location);//向下穿透
                    location.offset(-tempLocation.x, -tempLocation.y);
                    return childVScroll;
                }
            }
        }
        return true;
    }

    /**
     * 返回view是否可以向下滚动
     */
    public static boolean canScrollDown(@NonNull View view) {
        boolean result;
        // Below API 14 only AbsListView gets a real check: it needs at least one child, and either
        // its last visible position is below childCount - 1 or its last child's bottom extends
        // past the bottom padding. Other views go by scrollY < 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                AbsListView listView = (AbsListView) view;
                int childCount = listView.getChildCount();
                result = childCount > 0 && (listView.getLastVisiblePosition() < childCount - 1 ||
                        listView.getChildAt(childCount - 1).getBottom() > view.getPaddingBottom());
            } else {
                result = view.getScrollY() < 0;
            }
        } else {
            result = view.canScrollVertically(1);
        }
        return result;
    }

    /**
     * 返回view的某个坐标位置是否可以滚动
     *
     * @param view      检测的view
     * @param location  位置,null时只检测View是否可以下拉
     * @param onlyOne   只判断一个view
     */
    public static boolean isScrollableAtDeep(@NonNull View view, PointF location, boolean onlyOne) {
        // Unlike isScrollableAt, this tests the view itself with canScrollDown before looking at
        // children.
        if (canScrollDown(view) && view.getVisibility() == View.VISIBLE) {
            return false;//如果view有滚动条可以滚动,就不能再穿透到下层可以滚动的view上
        }
        // Views that ViewUtil.isScrollableView accepts are treated as leaves and not descended
        // into.
        if ((view instanceof ViewGroup) && location != null && !ViewUtil.isScrollableView(view)) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            PointF tempLocation = new PointF();
            // Children are tried first to last, so among overlapping siblings the one lowest in
            // drawing order wins.
            for (int i = 0; i < count; i++) {//寻找触点落入的view(根据循环获取)
                View child = viewGroup.getChildAt(i);
                if (isPointInView(viewGroup, child, location.x, location.y, tempLocation)) {
                    if ("fixed".equals(child.getTag())) {//view标注过不可滚动,就不能再穿透到下层可以滚动的view上
                        return false;
                    }
                    location.offset(tempLocation.x, tempLocation.y);
                    boolean childVScroll = isScrollableAtDeep(child, location, onlyOne);//向下穿透
                    location.offset(-tempLocation.x, -tempLocation.y);
                    return childVScroll;
                }
            }
        }
        // When no child decides the result, onlyOne forces true; otherwise the answer is the
        // view's own ability to scroll up.
        return onlyOne || canScrollUp(view);
    }

    /**
     * 返回view是否可以向上滚动
     */
    public static boolean canScrollUp(@NonNull View view) {
        boolean result;
        // Mirror of canScrollDown: below API 14 an AbsListView can scroll up if its first visible
        // position is past 0 or its first child's top sits above the top padding. Other views need
        // scrollY > 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                final int childCount = absListView.getChildCount();
                result = childCount > 0
                        && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0).getTop() < view.getPaddingTop());
            } else {
                result = view.getScrollY() > 0;
            }
        } else {
            result = view.canScrollVertically(-1);
        }
        return result;
    }

    /**
     * 判断相对viewGroup,view的某个触点
     *
     * @param viewGroup 父容器
     * @param view      判断是否在父容器上
     * @param touchX    相对父容器点击的触点
     * @param childPt   返回相对view的点击位置
     */
    public static boolean isPointInView(@NonNull View viewGroup, @NonNull View view, float touchX,
                                        float touchY, PointF childPt) {
        // Views that are not VISIBLE never count as hit, so GONE and INVISIBLE children are
        // skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] point = {touchX, touchY};
        // Converts to the child's frame by adding the parent's scroll and subtracting the child's
        // left and top. The right and bottom edges are exclusive.
        point[0] += viewGroup.getScrollX() - view.getLeft();
        point[1] += viewGroup.getScrollY() - view.getTop();
        boolean includePoint = point[0] >= 0 && point[1] >= 0 && point[0] < view.getWidth() && point[1] < view
                .getHeight();
        if (includePoint && childPt != null) {
            // childPt receives only the shift (child point minus touch point). It is left
            // untouched on a miss or when null.
            childPt.set(point[0] - touchX, point[1] - touchY);
        }
        return includePoint;
    }

}
