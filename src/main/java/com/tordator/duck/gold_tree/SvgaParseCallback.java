package com.tordator.duck.gold_tree;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Once the SVGA data is parsed, wraps the video entity in a drawable, sets it on the activity's
 * final reward view and starts playback; a parse error leaves the view unchanged.
 */
class SvgaParseCallback implements SVGAParser.ParseCompletion {

    final GoldTreeActivity activity;

    SvgaParseCallback(GoldTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
        activity.finalRewardSvga.setImageDrawable(drawable);
        activity.finalRewardSvga.startAnimation();
    }

    @Override
    public void onError() {

    }


}
