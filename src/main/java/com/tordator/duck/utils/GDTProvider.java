/*
 * Adds nothing to FileProvider, so it behaves exactly as the library class under its own name.
 */
package com.tordator.duck.utils;

import android.support.v4.content.FileProvider;

public class GDTProvider extends FileProvider {

}
