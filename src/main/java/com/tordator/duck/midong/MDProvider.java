/*
 * Exposes app files through content URIs, using FileProvider's behaviour unchanged.
 */
package com.tordator.duck.midong;

import android.support.v4.content.FileProvider;

public class MDProvider extends FileProvider {
}
