package com.ff.common.support;

/** Name some app files use for CountDownListener. */
public interface CountdownCallback extends CountDownListener {
}
