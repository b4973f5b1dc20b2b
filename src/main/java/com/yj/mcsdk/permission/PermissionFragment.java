/*
 * A headless framework fragment that hosts permission requests for a plain Activity. createRequest
 * numbers each request and stores it under its code. enqueue and dequeue keep a FIFO of requests
 * that run one at a time. onRequestPermissionsResult sends the system's answer back to the request
 * with the matching code. Requests queued before attachment wait until onAttach sets attached and
 * dispatches them, and retaining the instance keeps the map and queue across configuration
 * changes.
 */
package com.yj.mcsdk.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

final public class PermissionFragment extends Fragment {

  /**
   * Gives each request a code, starting at 1 for the first createRequest. The code is how
   * onRequestPermissionsResult finds the request that asked.
   */
  private AtomicInteger requestCodes;
  private ArrayMap<Integer, FrameworkPermissionRequest> requests;
  private ConcurrentLinkedQueue<FrameworkPermissionRequest> pendingRequests;

  /**
   * False until onAttach. While it is false, dispatchNext does nothing, so no prompt starts
   * without a host activity.
   */
  private boolean attached;

  public PermissionFragment() {
    requestCodes = new AtomicInteger();
    requests = new ArrayMap<>();
    pendingRequests = new ConcurrentLinkedQueue<>();
    attached = false;
  }

  /**
   * Synchronized so that the check of isRequesting and the requestNext call that sets it happen
   * together when enqueue and dequeue race.
   */
  private synchronized void dispatchNext() {
    if (!attached) return;

    if (pendingRequests.isEmpty()) return;

    FrameworkPermissionRequest request = pendingRequests.peek();
    while (request == null && !pendingRequests.isEmpty()) {
      pendingRequests.poll();
      request = pendingRequests.peek();
    }

    if (request == null) return;
    // A request that is already prompting stays at the head until its result calls dequeue.
    if (request.isRequesting()) return;

    request.requestNext();
  }

  FrameworkPermissionRequest createRequest(String... perms) {
    int code = requestCodes.incrementAndGet();
    FrameworkPermissionRequest request = new FrameworkPermissionRequest(code, this, perms);
    // The request is kept here so a later system result can be matched back to it by code.
    requests.put(code, request);
    return request;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    attached = true;
    dispatchNext();
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Below M the framework calls only this overload.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      attached = true;
      dispatchNext();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the fragment keeps pending requests and their codes alive across activity
    // recreation.
    setRetainInstance(true);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    FrameworkPermissionRequest request = requests.get(requestCode);
    // Codes that were not created here are ignored.
    if (request == null) return;
    request.onPermissionsResult(permissions, grantResults);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  void enqueue(FrameworkPermissionRequest request) {
    pendingRequests.offer(request);
    dispatchNext();
  }

  void dequeue() {
    // Removes the head, which is the request that just finished, and then starts the next one.
    pendingRequests.poll();
    dispatchNext();
  }

  boolean isGranted(String per) {
    Activity activity = getActivity();
    if (activity == null) {
      throw new IllegalStateException("This fragment must be attached to an activity.");
    }

    // Below M, every permission counts as granted.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
      || activity.checkSelfPermission(per) == PackageManager.PERMISSION_GRANTED;

  }

}
