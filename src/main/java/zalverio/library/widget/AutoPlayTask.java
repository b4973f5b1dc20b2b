/*
 * Delayed runnable that asks VideoPlayerView to start or resume playback.
 */
package zalverio.library.widget;

class AutoPlayTask implements Runnable {
    final VideoPlayerView owner;

    AutoPlayTask(VideoPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tryAutoPlay();
    }
}
