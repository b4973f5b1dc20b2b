/*
 * The target size an image is decoded for.
 */
package com.yj.mcsdk.core.imageloader;

/**
 * Target an image is decoded for; a non-positive side means "use the image's own side".
 */
public interface Dimensions {
    int getWidth();

    int getHeight();
}
