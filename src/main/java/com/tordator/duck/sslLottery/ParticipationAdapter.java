/*
 * RecyclerView adapter for a participant list. Each row shows avatar, name and time, plus either
 * the chosen number or the ticket id; showNumber decides which one for the whole list.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

import java.util.List;

public class ParticipationAdapter extends RecyclerView.Adapter<ParticipationViewHolder> {

    boolean showNumber;

    public ParticipationAdapter(boolean showNumber) {
        this.showNumber = showNumber;
    }

    @Override
    public void onBindViewHolder(ParticipationViewHolder holder, int position) {
        holder.bind(items.get(position), showNumber);
    }

    /**
     * Replaced as a whole by setData; null counts as an empty list.
     */
    List<SslLotteryParticipationUserBean> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setData(List<SslLotteryParticipationUserBean> items) {
        this.items = items;
        // Triggers a full rebind, because the whole list is swapped rather than edited.
        notifyDataSetChanged();
    }

    @Override
    public ParticipationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params but not attached, as RecyclerView expects.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ssllottery_participation_rv_item, viewGroup, false);
        return new ParticipationViewHolder(view);
    }
}
