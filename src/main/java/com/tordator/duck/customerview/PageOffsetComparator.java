/*
 * Orders pager items by ascending offset, using the difference of the two offsets as the
 * comparison result.
 */
package com.tordator.duck.customerview;

import java.util.Comparator;

final class PageOffsetComparator implements Comparator<VerticalViewPager.PageItem> {

    @Override
    public int compare(VerticalViewPager.PageItem lhs, VerticalViewPager.PageItem rhs) {
        return lhs.offset - rhs.offset;
    }
}
