package com.ff.common.support;

/** The app's main name for a CountDownCallback. */
public interface CountDownListener extends CountDownCallback {
}
