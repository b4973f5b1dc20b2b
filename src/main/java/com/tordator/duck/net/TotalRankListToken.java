package com.tordator.duck.net;

import com.google.gson.reflect.TypeToken;
import com.tordator.duck.model.RankBean;

import java.util.ArrayList;

/**
 * Subclassing TypeToken keeps the full generic type ArrayList<RankBean> readable at runtime for
 * Gson.
 */
class TotalRankListToken
    extends TypeToken<ArrayList<RankBean>>
{

    TotalRankListToken(RankRepository owner)
    {
        this.owner = owner;
    }

    final RankRepository owner;
}
