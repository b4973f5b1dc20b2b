/*
 * Output stream that discards every byte written to it.
 */
package com.yj.mcsdk.image.cache.disk.impl.lru;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {
    @Override
    public void write(int b) {
    }
}
