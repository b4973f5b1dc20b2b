package com.valnebex.lib;

/** The app's name for {@link AdCallback}; AdMobileManager.loadAd takes either. */
public interface AdResultListener extends AdCallback {
}
