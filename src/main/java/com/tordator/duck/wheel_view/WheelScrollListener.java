/*
 * Relays WheelScroller events to its WheelView. It applies each scroll step and keeps
 * scrollingOffset within one view height of zero. The isScrollingPerformed flag pairs the started
 * and finished notifications, and the offset is reset to zero when scrolling ends.
 */
package com.tordator.duck.wheel_view;

class WheelScrollListener implements WheelScroller.ScrollingListener
{
    final WheelView wheelView;

    WheelScrollListener(WheelView wheelview){
        wheelView = wheelview;
    }

    @Override
    public void onWheelScroll(int i)
    {
        wheelView.doScroll(i);
        // The parameter is reused to hold the height. With a height of 200, an offset of 250 is
        // cut to 200 and -230 to -200, and the scroller stops in both cases.
        i = wheelView.getHeight();
        // keep the offset within one wheel height
        if(wheelView.scrollingOffset > i)
        {
            wheelView.scrollingOffset = i;
            wheelView.scroller.stopScrolling();
        } else
        {
            int j = -i;
            if(wheelView.scrollingOffset < j)
            {
                wheelView.scrollingOffset = j;
                wheelView.scroller.stopScrolling();
            }
        }
    }

    @Override
    public void onScrollStarted()
    {
        wheelView.isScrollingPerformed = true;
        wheelView.notifyScrollingStarted();
    }

    @Override
    public void onFinished()
    {
        if(wheelView.isScrollingPerformed)
        {
            wheelView.notifyScrollingFinished();
            wheelView.isScrollingPerformed = false;
        }
        wheelView.scrollingOffset = 0;
        wheelView.invalidate();
    }

    @Override
    public void settle()
    {
        // An offset of -1, 0 or 1 requests no further scroll.
        if(Math.abs(wheelView.scrollingOffset) > 1)
            wheelView.scroller.scroll(wheelView.scrollingOffset, 0);
    }
}
