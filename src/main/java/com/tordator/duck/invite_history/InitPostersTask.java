/*
 * Posted to the UI thread after the posters load; it builds the pager and then clicks section 1 so
 * that the poster section is shown and selected.
 */
package com.tordator.duck.invite_history;

class InitPostersTask implements Runnable {
    final LoadPosterBitmapsTask loader;

    InitPostersTask(LoadPosterBitmapsTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {

        loader.activity.setupImages();//在获取到海报图片并抛回到Activity之后才设置
        loader.activity.sectionButton1.performClick();
    }
}
