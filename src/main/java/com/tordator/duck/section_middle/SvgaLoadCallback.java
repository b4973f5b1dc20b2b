/*
 * Parse callback for an SVGA animation: on success it wraps the parsed video entity in an
 * SVGADrawable and sets it on the target image view.
 */
package com.tordator.duck.section_middle;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SvgaLoadCallback implements SVGAParser.ParseCompletion {
            final SectionMiddleActivity activity;
            final SVGAImageView imageView;

            SvgaLoadCallback(SectionMiddleActivity activity, SVGAImageView imageView) {
                this.activity = activity;
                this.imageView = imageView;
            }

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                // The drawable has to be built from the parsed entity before the image view can
                // render it.
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                imageView.setImageDrawable(drawable);
            }

            /**
             * A parse failure does nothing, so the image view keeps whatever it showed before.
             */
            @Override
            public void onError() {

            }
        }
