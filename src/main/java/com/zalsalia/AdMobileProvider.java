/*
 * Subclass of FileProvider that overrides nothing and inherits all its behavior.
 */
package com.zalsalia;

import android.support.v4.content.FileProvider;

public class AdMobileProvider extends FileProvider {
}
