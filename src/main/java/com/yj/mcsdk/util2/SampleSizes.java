/*
 * Computes how far to shrink an image: a target size, a float scale factor and an integer decode
 * sample size. The sample size is capped so the decoded size fits a texture limit that the static
 * initializer reads once and that adjustSampleSize and getMaxSampleSize share. resolveTargetSize
 * turns requested dimensions into the target size the compute methods take together with the image
 * size and scale type.
 */
package com.yj.mcsdk.util2;

import android.opengl.GLES10;

import com.yj.mcsdk.core.imageloader.display.ScaleType;
import com.yj.mcsdk.core.imageloader.Size;
import com.yj.mcsdk.core.imageloader.Dimensions;

/**
 * Provides logic resize bitmaps.
 *
 */
public final class SampleSizes {

    /**
     * Square limit, at least 2048 per side.
     */
    private static Size maxTextureSize;

    static {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        // Without a current GL context the query can leave 0, so 2048 acts as the floor.
        int max = Math.max(maxTextureSize[0], 2048);
        SampleSizes.maxTextureSize = new Size(max, max);
    }

    public static Size resolveTargetSize(Dimensions dimensions, Size imageSize) {
        int width = dimensions.getWidth();
        // Non-positive sides fall back to the image's own size: width 0 with an 800x600 image
        // gives width 800.
        if (width <= 0) width = imageSize.getWidth();
        int height = dimensions.getHeight();
        if (height <= 0) height = imageSize.getHeight();
        return new Size(width, height);
    }

    /**
     * Computes scale for incoming bitmap size according to a target size and scale type. Without stretch only a
     * smaller size gives a scale other than 1; with stretch any different size does.
     */
    public static float computeScaleFactor(Size imageSize, Size targetSize, ScaleType type, boolean stretch) {
        int imageSizeWidth = imageSize.getWidth();
        int imageSizeHeight = imageSize.getHeight();
        int targetSizeWidth = targetSize.getWidth();
        int targetSizeHeight = targetSize.getHeight();

        // Ratios above 1 mean the image is larger than the target on that side.
        float sampleWidth = (float) imageSizeWidth / targetSizeWidth;
        float sampleHeight = (float) imageSizeHeight / targetSizeHeight;


        // One side keeps the target and the other follows the image's aspect: for 1000x500 into
        // 200x200 with FIT_INSIDE the ratios are 5 and 2.5, so the height becomes 500/5 = 100 and
        // the target 200x100.
        if ((type == ScaleType.FIT_INSIDE && sampleWidth >= sampleHeight)
                || (type == ScaleType.CROP && sampleWidth < sampleHeight)) {
            targetSizeHeight = (int) (imageSizeHeight / sampleWidth);
        } else {
            targetSizeWidth = (int) (imageSizeWidth / sampleHeight);
        }
        // In that example, without stretch both 200 < 1000 and 100 < 500 hold, so the result is
        // 200/1000 = 0.2.
        if ((!stretch && targetSizeWidth < imageSizeWidth && targetSizeHeight < imageSizeHeight)
                || (stretch && targetSizeWidth != imageSizeWidth && targetSizeHeight != imageSizeHeight)) {
            return (float) targetSizeWidth / imageSizeWidth;
        }
        return 1;
    }

    /**
     * Computes sample size for incoming bitmap size according to a target size and scale type, as a power of 2 if
     * the flag is true. Restricts computed sample size according to max texture size supported by
     * hardware.
     */
    public static int computeSampleSize(Size imageSize, Size targetSize, ScaleType type, boolean powerOf2) {
        int sampleSize;

        int imageWidth = imageSize.getWidth();
        int imageHeight = imageSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        switch (type) {
            case FIT_INSIDE:
                if (powerOf2) {
                    // Doubles while either half side still exceeds the target: 4000x1000 into
                    // 500x500 has halves 2000 and 500, giving 1, 2, then 4, where 2000/4 = 500 is
                    // no longer above 500.
                    final int halfWidth = imageWidth / 2;
                    final int halfHeight = imageHeight / 2;
                    sampleSize = 1;
                    while ((halfWidth / sampleSize) > targetWidth || (halfHeight / sampleSize) > targetHeight) {
                        sampleSize *= 2;
                    }
                } else {
                    // Integer ratios: 4000x1000 into 500x500 gives max(8, 2) = 8.
                    sampleSize = Math.max(imageWidth / targetWidth, imageHeight / targetHeight);
                }
                break;
            case CROP:
                if (powerOf2) {
                    final int halfWidth = imageWidth / 2;
                    final int halfHeight = imageHeight / 2;
                    sampleSize = 1;
                    // Doubles only while both halves exceed the target, so 4000x1000 into 500x500
                    // stops at 1 because the half height 500 is not above 500.
                    while ((halfWidth / sampleSize) > targetWidth && (halfHeight / sampleSize) > targetHeight) {
                        sampleSize *= 2;
                    }
                } else {
                    // The same example gives min(8, 2) = 2.
                    sampleSize = Math.min(imageWidth / targetWidth, imageHeight / targetHeight);
                }
                break;
            default:
                // Any other scale type keeps full size, apart from the texture check below.
                sampleSize = 1;
                break;
        }
        // Integer division yields 0 when the image is smaller than the target, so it is raised to
        // 1.
        if (sampleSize < 1) {
            sampleSize = 1;
        }
        return adjustSampleSize(imageWidth, imageHeight, sampleSize, powerOf2);
    }

    private static int adjustSampleSize(int imageWidth, int imageHeight, int sampleSize, boolean powerOf2) {
        int maxTextureWidth = maxTextureSize.getWidth();
        int maxTextureHeight = maxTextureSize.getHeight();
        // Grows until both sides fit the texture limit: with a limit of 2048 and width 10000,
        // stepping by one ends at 5 (2000) and doubling ends at 8 (1250).
        while (imageWidth / sampleSize > maxTextureWidth || imageHeight / sampleSize > maxTextureHeight) {
            if (powerOf2) {
                sampleSize *= 2;
            } else {
                sampleSize += 1;
            }

        }
        return sampleSize;
    }

    /** Computes maximum sample size for maximum possible bitmap dimensions which are supported by current hardware */
    public static int getMaxSampleSize(Size imageSize) {
        int imageWidth = imageSize.getWidth();
        int imageHeight = imageSize.getHeight();
        int maxTextureWidth = maxTextureSize.getWidth();
        int maxTextureHeight = maxTextureSize.getHeight();
        // Ceiling ratios: a width of 10000 with a limit of 2048 gives 5.
        int widthRatio = (int) Math.ceil(imageWidth / (float) maxTextureWidth);
        int heightRatio = (int) Math.ceil(imageHeight / (float) maxTextureHeight);
        return Math.max(widthRatio, heightRatio);
    }
}
