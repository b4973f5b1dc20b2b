/*
 * String keys for BaseActivity callbacks. Each value equals its constant's name, and registering
 * again under the same key replaces the earlier callback.
 */
package com.yj.mcsdk.constants;

/**
 * Keys under which callbacks register for a BaseActivity's results.
 */
public class PlacementKeys {
    public static final String SCREENSHOT_RESULT = "SCREENSHOT_RESULT";
    public static final String FLOATING_WINDOW = "FLOATING_WINDOW";
}
