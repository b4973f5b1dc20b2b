/*
 * An immutable pair of width and height with no checks; zero or negative values are stored as
 * given.
 */
package com.yj.mcsdk.core.imageloader;

/**
 * Width and height of an image or of a decoding target, in pixels.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // For example, 640 by 480 gives "640x480".
        return width + "x" + height;
    }
}
