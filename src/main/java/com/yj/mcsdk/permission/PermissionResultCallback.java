/*
 * Receives every result of a request that was asked all at once, one entry per permission, in the
 * order the system reported them.
 */
package com.yj.mcsdk.permission;

import java.util.List;

public interface PermissionResultCallback {
  void onResults(List<PermissionResult> results);
}
