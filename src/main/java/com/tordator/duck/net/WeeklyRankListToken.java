package com.tordator.duck.net;

import com.google.gson.reflect.TypeToken;
import com.tordator.duck.model.RankBean;

import java.util.ArrayList;

/**
 * Subclassing TypeToken keeps the full generic type ArrayList<RankBean> readable at runtime for
 * Gson.
 */
class WeeklyRankListToken
    extends TypeToken<ArrayList<RankBean>>
{

    WeeklyRankListToken(RankRepository owner)
    {
        this.owner = owner;
    }

    final RankRepository owner;
}
