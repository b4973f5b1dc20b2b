/*
 * The support-fragment version of FrameworkPermissionRequest, with the same two modes. With an
 * interceptor, permissions are asked one by one and the interceptor decides after each answer
 * whether to go on. With a result callback, they are all asked in one prompt and reported as a
 * list. Setting the first non-null listener enqueues the request, SupportPermissionFragment calls
 * requestNext at the head, and answers return through onPermissionsResult. This version calls
 * requestPermissions without checking the API level.
 */
package com.yj.mcsdk.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SupportPermissionRequest implements PermissionRequest {

  private final int requestCode;

  private final SupportPermissionFragment fragment;
  private final String[] permissions;

  /**
   * Set by requestNext and cleared by onPermissionsResult, so the fragment does not start a prompt
   * that is already running.
   */
  private boolean requesting;

  /**
   * Position of the next permission to ask in interceptor mode; it resets to 0 when the request
   * stops early.
   */
  private int index;

  private PermissionInterceptor interceptor;
  private PermissionResultCallback resultCallback;

  SupportPermissionRequest(int requestCode, SupportPermissionFragment fragment, String... pers) {
    requesting = false;
    index = 0;
    this.requestCode = requestCode;
    this.fragment = fragment;
    permissions = pers;
  }

  boolean isRequesting() {
    return requesting;
  }

  void requestNext() {
    requesting = true;
    // An empty request leaves the queue at once, and no listener is called.
    if (permissions.length == 0) {
      fragment.dequeue();
      return;
    }

    if (interceptor != null) {

      // Every permission has been asked, so the request finishes.
      if (index >= permissions.length) {
        fragment.dequeue();
        return;
      }

      // The post-increment leaves index one past the permission being asked, which matches the
      // index - 1 reported with its result.
      int i = index++;
      // An already granted permission skips the prompt and is reported at once to the interceptor.
      if (fragment.isGranted(permissions[i])) {
        onPermissionsResult(new String[] {permissions[i]}, new int[]{PackageManager.PERMISSION_GRANTED});
        return;
      }

      fragment.requestPermissions(new String[]{permissions[i]}, requestCode);
      return;

    }

    if (resultCallback != null) {
      // One prompt covers every permission, and its answer arrives through the fragment's
      // onRequestPermissionsResult.
      fragment.requestPermissions(permissions, requestCode);
    }
  }

  @Override
  public void setInterceptor(PermissionInterceptor interceptor) {
    // The modes are exclusive: an interceptor is ignored once a result callback is set.
    if (resultCallback != null) return;
    this.interceptor = interceptor;
    if (this.interceptor == null) return;
    fragment.enqueue(this);
  }

  @Override
  public void setResultCallback(PermissionResultCallback resultCallback) {
    if (interceptor != null) return;
    this.resultCallback = resultCallback;
    if (this.resultCallback == null) return;
    fragment.enqueue(this);
  }

  void onPermissionsResult(@NonNull String permissions[], @NonNull int[] grantResults) {
    this.requesting = false;
    if (interceptor != null) {
      if (permissions.length > 0 && grantResults.length > 0) {
        String per = permissions[0];
        // Example: for permissions A, B and C, index is 2 after B's answer, so the result reports
        // index 1 of total 3.
        PermissionResult permResult = new PermissionResult(per, this.index - 1, this.permissions.length,
          grantResults[0] == PackageManager.PERMISSION_GRANTED,
          PermissionRequester.canRequest(fragment.getActivity(), per));
        boolean cont = interceptor.shouldContinue(permResult);
        if (cont) {
          // Continuing asks for the next permission right away, or dequeues if none are left.
          requestNext();
        } else {
          this.index = 0;
          fragment.dequeue();
        }
      } else {
        // Empty arrays end the request the same way a stop does: index resets and the queue moves
        // on.
        this.index = 0;
        fragment.dequeue();
      }
      return;
    }

    // Results are delivered only when the names and codes pair up, and each entry's index is its
    // position in those arrays.
    if (resultCallback != null && permissions.length == grantResults.length) {
      List<PermissionResult> list = new ArrayList<>();
      for (int i = 0; i < permissions.length; i++) {
        list.add(new PermissionResult(permissions[i], i, this.permissions.length,
          grantResults[i] == PackageManager.PERMISSION_GRANTED,
          PermissionRequester.canRequest(fragment.getActivity(), permissions[i]))
        );
      }
      resultCallback.onResults(list);
      fragment.dequeue();
    }
  }

}
