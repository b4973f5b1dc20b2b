// Stand-in for SVGAPlayer (JitPack only, not served on Maven Central): parse reads the asset on a worker thread and answers on the main thread with the entity, or onError when it cannot be read.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void parse(final String assetName, final ParseCompletion callback) {
        WORKER.execute(() -> {
            try (InputStream in = context.getAssets().open(assetName)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                final SVGAVideoEntity entity = new SVGAVideoEntity(assetName, out.toByteArray());
                MAIN.post(() -> callback.onComplete(entity));
            } catch (Exception e) {
                MAIN.post(callback::onError);
            }
        });
    }
}
