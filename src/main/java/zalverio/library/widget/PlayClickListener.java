/*
 * Play-button listener that starts or resumes playback through tryAutoPlay, the same path the
 * delayed auto-play task uses.
 */
package zalverio.library.widget;

import zalverio.library.listener.SingleClickListener;

import android.view.View;

class PlayClickListener extends SingleClickListener {
    final VideoPlayerView owner;

    PlayClickListener(VideoPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleClick(View view) {
        owner.tryAutoPlay();
    }
}
