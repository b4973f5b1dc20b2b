/*
 * Provides one shared holder, created eagerly when the class loads, from which callers create ad
 * loaders.
 */
package com.obvadex.b.start;

import com.obvadex.b.main.ObvaDexAdNative;

/** Process-wide access to the mediation SDK, shaped like ZKAdManagerHolder. */
public class ObvaDexAdManagerHolder {
    private static final ObvaDexAdManagerHolder INSTANCE = new ObvaDexAdManagerHolder();

    public static ObvaDexAdManagerHolder get() {
        return INSTANCE;
    }

    /**
     * Creates a new ObvaDexAdNative on each call. The holder keeps no loader of its own.
     */
    public ObvaDexAdNative createObvaDexAdNative() {
        return new ObvaDexAdNative();
    }
}
