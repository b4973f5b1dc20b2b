/*
 * An ImageView that can also loop a GIF from res/raw. Once setMovieResource has decoded a Movie,
 * onMeasure uses the GIF's size and onDraw draws the frame for the elapsed time, scaled to fit and
 * centred. It then asks for the next frame while visible. Without a movie it behaves as a plain
 * ImageView.
 */
package com.ff.common.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that can also play a GIF from res/raw (setMovieResource), looping, scaled to fit. */
public class GifView extends ImageView {
    /**
     * Null until setMovieResource; while null, measuring and drawing fall back to ImageView.
     */
    Movie movie;
    /**
     * Uptime of the first frame drawn; 0 means timing restarts at the next draw.
     */
    long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int rawId) {
        // Movie draws on a software canvas, so the view is moved to a software layer before
        // decoding.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        movie = Movie.decodeStream(getResources().openRawResource(rawId));
        // Resets the clock so that a newly set GIF starts from its first frame.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize fits the GIF's own size to the parent's constraints, e.g. a 200 px GIF in an
        // at-most-150 spec measures 150.
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) movieStart = now;
        // A GIF that reports no duration is timed as 1000 ms, so the modulo never divides by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // Loops by taking elapsed time modulo duration: 2500 ms into a 1000 ms GIF shows time 500.
        movie.setTime((int) ((now - movieStart) % duration));
        // Fit scale: a 300x300 view and a 150x100 GIF give min(2, 3) = 2, so it is drawn 300x200
        // with a 50 px offset at the top.
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Redraws every frame only while visible; a hidden view stops looping until it is
        // invalidated again.
        if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
