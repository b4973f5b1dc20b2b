/*
 * Parse callback for an SVGA animation. A parsed entity is wrapped in an SVGADrawable, set on
 * acquireTaskSvga and started; a parse error leaves the view unchanged.
 */
package com.tordator.duck.app_task;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SvgaParseCallback implements SVGAParser.ParseCompletion {
    final AppTasksActivity activity;

    SvgaParseCallback(AppTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable buttonDrawable = new SVGADrawable(videoItem);
        activity.acquireTaskSvga.setImageDrawable(buttonDrawable);
        activity.acquireTaskSvga.startAnimation();
    }

    @Override
    public void onError() {
    }
}
