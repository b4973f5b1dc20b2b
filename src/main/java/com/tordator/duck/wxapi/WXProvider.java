/*
 * Empty FileProvider subclass that gives the app its own provider class for serving files by
 * content URI.
 */
package com.tordator.duck.wxapi;

import android.support.v4.content.FileProvider;

public class WXProvider extends FileProvider {
}
