/*
 * Holds the four views of one winner row, looked up once at construction, and fills them from a
 * SslLotteryWinnerBean on each bind.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;

public class WinnerViewHolder extends RecyclerView.ViewHolder {

    ImageView avatar;

    TextView nameText;

    TextView rewardText;

    TextView amountText;

    public WinnerViewHolder(View itemView) {
        super(itemView);
        // The lookups happen once here, so bind does no view searches when rows are recycled.
        avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        rewardText = (TextView) itemView.findViewById(R.id.tv_reward);
        amountText = (TextView) itemView.findViewById(R.id.tv_amount);
    }

    public void bind(SslLotteryWinnerBean data) {
        // The avatar goes through ImageLoader's loadIcon, while the three text fields take the
        // bean's values directly.
        ImageLoader.getInstance().loadIcon(data.avatar, avatar);
        nameText.setText(data.name);
        rewardText.setText(data.reward);
        amountText.setText(data.amount);
    }
}
