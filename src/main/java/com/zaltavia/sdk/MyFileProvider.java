/*
 * Adds nothing to FileProvider; it only gives the library its own provider class.
 */
package com.zaltavia.sdk;

import android.support.v4.content.FileProvider;

import com.yj.mcsdk.annotation.Keep;

@Keep
public class MyFileProvider extends FileProvider {
}
