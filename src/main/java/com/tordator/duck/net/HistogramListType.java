/*
 * Gson type token for a list of HistogramItem, used by the invite graph.
 */
package com.tordator.duck.net;

import com.google.gson.reflect.TypeToken;
import com.tordator.duck.model.HistogramItem;

import java.util.List;

class HistogramListType extends TypeToken<List<HistogramItem>> {
}
