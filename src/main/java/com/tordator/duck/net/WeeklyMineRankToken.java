package com.tordator.duck.net;

import com.google.gson.reflect.TypeToken;
import com.tordator.duck.model.RankBean;

/**
 * TypeToken subclass giving Gson the RankBean type for the user's own weekly rank.
 */
class WeeklyMineRankToken
    extends TypeToken<RankBean>
{

    WeeklyMineRankToken(RankRepository owner)
    {
        this.owner = owner;
    }

    final RankRepository owner;
}
