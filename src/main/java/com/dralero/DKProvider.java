/*
 * Subclasses the support-library FileProvider unchanged, so it has its own class name.
 */
package com.dralero;

import android.support.v4.content.FileProvider;

public class DKProvider extends FileProvider {

}
