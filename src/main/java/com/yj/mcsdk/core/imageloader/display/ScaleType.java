/*
 * Chooses between fitting the whole image inside the target and cropping it to fill the target.
 */
package com.yj.mcsdk.core.imageloader.display;

/**
 * How an image is fitted into its target: wholly inside it, or cropped to fill it.
 */
public enum ScaleType {
    FIT_INSIDE, CROP
}
