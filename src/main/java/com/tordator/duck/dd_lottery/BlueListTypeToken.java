/*
 * Gson type token that captures List<DdLotteryHistoryBean>, so the blue history list keeps its
 * element type when deserialized.
 */
package com.tordator.duck.dd_lottery;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BlueListTypeToken extends TypeToken<List<DdLotteryHistoryBean>> {
    final DdLotteryHistoryListLoader owner;

    BlueListTypeToken(DdLotteryHistoryListLoader l) {
        owner = l;
    }
}
