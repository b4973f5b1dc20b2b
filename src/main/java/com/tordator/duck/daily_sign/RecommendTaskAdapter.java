/*
 * Shows recommended tasks from a list of home entries, one row each with an icon, a title, reward
 * text and an action button whose background depends on the kind of task. Each holder listens for
 * clicks on its whole row and launches the entry it bound most recently, so a tap acts on the item
 * shown in that row at the time.
 */
package com.tordator.duck.daily_sign;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.model.HomeEntryBean;

import java.util.List;

public class RecommendTaskAdapter extends RecyclerView.Adapter<RecommendTaskAdapter.RecommendTaskViewHolder> {
    /**
     * Null until setData is called; getItemCount reports 0 until then.
     */
    List<HomeEntryBean> data;

    public static class RecommendTaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        HomeEntryBean entry;
        ImageView iconView;
        public TextView rewardText;
        TextView titleText;
        View actionButton;

        public RecommendTaskViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            rewardText = (TextView) itemView.findViewById(R.id.tv_reward);
            actionButton = itemView.findViewById(R.id.btn);
            // The holder is stored as the row's tag, so code that has only the view can still
            // reach it.
            itemView.setTag(this);
            itemView.setOnClickListener(this);
        }

        public void bind(HomeEntryBean item) {
            // Replaced on every bind, so a recycled row launches the item it now shows.
            entry = item;
            titleText.setText(item.title);
            rewardText.setText(item.subtitle);
            // The icon is requested at the preview size for both width and height, after the url
            // goes through ImageLoader's prefix helper.
            ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(item.appIcon),
                    iconView, ImageLoader.PREVIEWPICSIZE,
                    ImageLoader.PREVIEWPICSIZE, false);
            // Only these three task kinds set a background, checked in this order. Any other kind
            // keeps the background the view already has, which for a recycled row is the last one
            // set.
            if (item.isAnswerQuestionSpecifiedTask()) {
                actionButton.setBackgroundResource(R.mipmap.task_recommend_answer);
            } else if (item.isCplGameSpecifiedTask()) {
                actionButton.setBackgroundResource(R.mipmap.task_recommend_game);
            } else if (item.isScreenshotSpecifiedTask()) {
                actionButton.setBackgroundResource(R.mipmap.task_recommend_screen);
            }
        }

        /**
         * A tap anywhere on the row, not only on the button, launches the entry with the view's
         * context.
         */
        public void onClick(View view) {
            entry.launch(view.getContext());
        }

    }

    public void onBindViewHolder(@NonNull RecommendTaskViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Keeps the given list and rebinds every row.
     */
    public void setData(List value) {
        data = value;
        notifyDataSetChanged();
    }

    @NonNull
    public RecommendTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout params come from the
        // RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_cpl_task_item, parent, false);
        return new RecommendTaskViewHolder(itemView);
    }
}
