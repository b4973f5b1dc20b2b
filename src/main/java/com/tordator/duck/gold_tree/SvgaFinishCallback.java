package com.tordator.duck.gold_tree;

import com.ff.common.model.LevelInfoBean;
import com.opensource.svgaplayer.SVGACallback;

/**
 * When the SVGA animation finishes, opens the final reward dialog with the level name and info
 * captured at construction; pause, repeat and per-frame step events do nothing.
 */
class SvgaFinishCallback implements SVGACallback {

    final GoldTreeActivity activity;

    final String levelName;

    final LevelInfoBean levelInfo;

    SvgaFinishCallback(GoldTreeActivity activity, String levelName, LevelInfoBean levelInfo) {
        this.activity = activity;
        this.levelName = levelName;
        this.levelInfo = levelInfo;
    }

    @Override
    public void onFinished() {
        activity.showFinalRewardDialog(levelName, levelInfo);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }
}
