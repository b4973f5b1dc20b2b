/*
 * Eases animation progress with a viscous-fluid curve: an exponential start for the first eighth
 * of the input, then an exponential approach to the end, scaled so that input 1 yields 1.
 */
package com.yj.mcsdk.smartrefresh.util;

import android.view.animation.Interpolator;

public class ViscousFluidInterpolator implements Interpolator {
    /**
     * Controls the viscous fluid effect (how much of it).
     */
    private static final float VISCOUS_FLUID_SCALE = 8.0f;

    private static final float VISCOUS_FLUID_NORMALIZE;
    private static final float VISCOUS_FLUID_OFFSET;

    static {
        // viscousFluid can run here because VISCOUS_FLUID_SCALE is a compile-time constant.
        // NORMALIZE must be set before OFFSET, which uses it.
        VISCOUS_FLUID_NORMALIZE = 1.0f / viscousFluid(1.0f);
        // account for very small floating-point error
        VISCOUS_FLUID_OFFSET = 1.0f - VISCOUS_FLUID_NORMALIZE * viscousFluid(1.0f);
    }
    private static float viscousFluid(float x)
    {
        x *= VISCOUS_FLUID_SCALE;
        if (x < 1.0f) {
            x -= (1.0f - (float)Math.exp(-x));
        } else {
            float start = 0.36787944117f;   // 1/e == exp(-1)
            x = 1.0f - (float)Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        return x;
    }
    @Override
    public float getInterpolation(float input) {
        final float interpolated = VISCOUS_FLUID_NORMALIZE * viscousFluid(input);
        // Input 0 gives 0 and skips the offset, so the curve starts exactly at 0, while input 1
        // lands at 1.
        if (interpolated > 0) {
            return interpolated + VISCOUS_FLUID_OFFSET;
        }
        return interpolated;
    }
}
