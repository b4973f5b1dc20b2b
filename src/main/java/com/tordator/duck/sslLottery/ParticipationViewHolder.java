/*
 * Holds the views of one participant row and fills them from a participant bean. numberView and
 * ticketIdView share one slot: bind shows exactly one of them and hides the other with GONE.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;

public class ParticipationViewHolder extends RecyclerView.ViewHolder {
    ImageView avatar;
    TextView nameView;
    TextView timeView;
    TextView numberView;
    TextView ticketIdView;

    public ParticipationViewHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.iv_avatar);
        nameView = itemView.findViewById(R.id.tv_name);
        timeView = itemView.findViewById(R.id.tv_time);
        numberView = itemView.findViewById(R.id.tv_number);
        ticketIdView = itemView.findViewById(R.id.tv_ticket_id);
    }

    public void bind(SslLotteryParticipationUserBean bean, boolean showNumber) {
        // The avatar URL goes through the shared image loader instead of being set on the
        // ImageView directly.
        ImageLoader.getInstance().loadIcon(bean.avatar, avatar);
        nameView.setText(bean.name);
        timeView.setText(bean.time);
        // Both visibilities are set on every bind because RecyclerView reuses holders; a row
        // recycled from the other mode would otherwise keep the wrong view showing.
        if (!showNumber) {
            numberView.setVisibility(View.GONE);
            ticketIdView.setVisibility(View.VISIBLE);
            ticketIdView.setText(bean.ticket_id);
        } else {
            numberView.setVisibility(View.VISIBLE);
            ticketIdView.setVisibility(View.GONE);
            numberView.setText(bean.number);
        }
    }
}
