/*
 * Decides after each single-permission answer whether to keep asking; returning false stops before
 * the remaining permissions.
 */
package com.yj.mcsdk.permission;

public interface PermissionInterceptor {
  boolean shouldContinue(PermissionResult permission);
}
