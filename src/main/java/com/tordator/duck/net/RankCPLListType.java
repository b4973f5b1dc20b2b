/*
 * Gson type token for a list of RankCPLBean ranking entries.
 */
package com.tordator.duck.net;

import com.google.gson.reflect.TypeToken;
import com.tordator.duck.model.RankCPLBean;

import java.util.List;

class RankCPLListType extends TypeToken<List<RankCPLBean>> {
}
