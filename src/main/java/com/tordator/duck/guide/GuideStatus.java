/*
 * Empty marker type implemented by guide-progress stores such as PrefGuideStatus.
 */
package com.tordator.duck.guide;

public interface GuideStatus {
}
