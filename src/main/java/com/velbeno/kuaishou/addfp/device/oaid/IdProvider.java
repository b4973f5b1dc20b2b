/*
 * Common contract implemented by vendor-specific advertising id sources, which callers start,
 * query and release.
 */
package com.velbeno.kuaishou.addfp.device.oaid;

import oaid.sdk.core.api.id.callback.IdCallback;

public interface IdProvider {
  void init(IdCallback idCallback);

  boolean isSupported();

  String getOaid();

  boolean isTrackingLimited();

  void shutdown();
}
