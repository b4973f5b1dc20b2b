package com.tordator.duck.net;

import com.google.gson.reflect.TypeToken;
import com.tordator.duck.model.RankBean;

/**
 * TypeToken subclass giving Gson the RankBean type for the user's own total rank.
 */
class TotalMineRankToken
    extends TypeToken<RankBean>
{

    TotalMineRankToken(RankRepository owner)
    {
        this.owner = owner;
    }

    final RankRepository owner;
}
