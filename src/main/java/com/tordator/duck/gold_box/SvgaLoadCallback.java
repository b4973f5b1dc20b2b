/*
 * Parse callback for an SVGA animation: a parsed entity is wrapped in an SVGADrawable and set on
 * the activity's svgaView, while a parse error does nothing and leaves the view unchanged.
 */
package com.tordator.duck.gold_box;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SvgaLoadCallback implements SVGAParser.ParseCompletion {

    final GoldBoxActivity activity;

    SvgaLoadCallback(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        activity.svgaView.setImageDrawable(drawable);
    }

    @Override
    public void onError() {

    }
}
