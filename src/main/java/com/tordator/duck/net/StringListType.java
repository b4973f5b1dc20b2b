/*
 * Gson type token for a list of strings, used for the registration text lines.
 */
package com.tordator.duck.net;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListType extends TypeToken<List<String>> {
    
}
