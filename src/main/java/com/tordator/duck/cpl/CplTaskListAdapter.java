/*
 * Feeds a ListView with CPL tasks mixed with category headers. Each row's view type comes from the
 * task itself and picks one of two layouts. getView inflates that layout only when no recycled row
 * is given; the holder binds its views and installs itself as tag and click listener, and bindTask
 * fills either the header text or the full task row. A header shows its top divider unless it is
 * the first row. Tapping a task row opens its details screen, passing a one-time guide flag read
 * from the row's tag.
 */
package com.tordator.duck.cpl;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;
import com.tordator.duck.activity.ScreenshotCPLTaskDetailsActivity;

import java.util.List;

public class CplTaskListAdapter extends BaseAdapter {
    List<CplTaskBean> tasks;

    /**
     * The list is kept by reference and a null list shows nothing; its items must be CplTaskBean
     * since getItem returns them as such.
     */
    public void setTasks(List list) {
        tasks = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    public CplTaskBean getItem(int position) {
        return tasks.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Two recycling pools: getItemViewType must stay within 0 and 1, which
     * CplTaskBean.getItemViewType keeps by returning only 1 or 0.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        CplTaskBean task = getItem(position);
        return task.getItemViewType();

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CplTaskBean taskBean = getItem(position);
        CplTaskListAdapter.ViewHolder holder;
        if (convertView == null) {
            // The list only hands back a convertView of the same view type, so the holder in its
            // tag always matches the layout chosen here.
            if (getItemViewType(position) != CplTaskBean.TYPE_CATEGORY) {
                convertView = View.inflate(parent.getContext(), R.layout.cpl_task_list_item_lay, null);
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.cpl_task_list_category_item_lay, null);
            }
            holder = new ViewHolder();
            holder.initView(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindTask(taskBean);

        // Set after binding on every call, since a recycled header may move from the top to a
        // later position; for example, a header at position 0 hides its divider and one at
        // position 5 shows it.
        if (taskBean.isCategoryType()) {
            if (position == 0)
                ((ViewHolder) convertView.getTag()).dividerTop.setVisibility(View.GONE);
            else
                ((ViewHolder) convertView.getTag()).dividerTop.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    public static class ViewHolder implements View.OnClickListener {
        CplTaskBean task;

        //TYPE_CATEGORY
        @Nullable
        TextView tv_category;
        @Nullable
        View dividerTop;
        //TYPE_TASK
        @Nullable
        TextView tv_name;
        @Nullable
        ImageView iv_icon;
        @Nullable
        TextView tv_state;
        @Nullable
        View symbol_high_back;
        @Nullable
        View symbol_easy;
        @Nullable
        View symbol_brand_new;
        @Nullable
        View layout_play_detail;
        @Nullable
        View layout_top_up_detail;
        @Nullable
        TextView tv_period;
        @Nullable
        TextView tv_remain_time;
        @Nullable
        TextView tv_received_reward;
        @Nullable
        TextView tv_play_reward;
        @Nullable
        TextView tv_play_title;

        @Nullable
        TextView tv_top_up_reward;
        @Nullable
        TextView tv_top_up_title;
        @Nullable
        TextView tv_feedback_state;

        @Nullable
        TextView symbol_level_limit;


        public void initView(View root) {
            ButterKnife.bind(this, root);
            root.setOnClickListener(this);
            root.setTag(this);
        }

        /**
         * Header rows also get this listener through initView, so they return here without opening
         * anything.
         */
        public void onClick(View view) {
            if (task.isCategoryType())
                return;

            Intent intent = new Intent(view.getContext(), ScreenshotCPLTaskDetailsActivity.class);
            intent.putExtra("id", task.task_id);

            try {
                // Unboxing fails when tag1 was never set, and the catch then sends no show_guide
                // extra; once read, the tag is set to false, so later taps on this row view pass
                // false.
                boolean showGuide = (boolean) view.getTag(R.id.tag1);
                view.setTag(R.id.tag1, false);

                intent.putExtra("show_guide", showGuide);
            } catch (Exception e) {
                //ignore
            }

            view.getContext().startActivity(intent);
        }

        public void bindTask(CplTaskBean task) {
            this.task = task;

            // A header holder has only tv_category bound, so only that field is touched for
            // category items.
            if (task.isCategoryType()) {

                tv_category.setText(task.category);
            } else {

                tv_name.setText(task.name);
                tv_period.setText(task.period);
                tv_remain_time.setText(task.remain_time);
                ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(task.app_logo), iv_icon, ImageLoader.PREVIEWPICSIZE, ImageLoader.PREVIEWPICSIZE,false);
                bindSymbols();

                if (task.havePlayTask()) {
                    layout_play_detail.setVisibility(View.VISIBLE);
                    tv_play_reward.setText(task.reward_play);
                    tv_play_title.setText(task.play_title);
                } else {
                    layout_play_detail.setVisibility(View.GONE);
                }
                if (task.haveTopUpTask()) {
                    layout_top_up_detail.setVisibility(View.VISIBLE);
                    tv_top_up_reward.setText(task.reward_top_up);
                    tv_top_up_title.setText(task.top_up_title);
                } else {
                    layout_top_up_detail.setVisibility(View.GONE);
                }
                if (task.levelLimit()) {
                    symbol_level_limit.setVisibility(View.VISIBLE);
                    symbol_level_limit.setText(task.levelLimit);
                } else {
                    symbol_level_limit.setVisibility(View.GONE);
                }
                // The received reward is cleared for tasks that are not going, so a recycled row
                // shows no stale amount.
                if (task.isGoingState()) {
                    tv_state.setVisibility(View.VISIBLE);
                    tv_received_reward.setText(task.reward_received);
                } else {
                    tv_state.setVisibility(View.GONE);
                    tv_received_reward.setText("");
                }


                // feedback_state 1 shows a gray label, 2 a yellow one, and any other value hides
                // the label.
                if (task.isPendingStateFeedback()) {
                    tv_feedback_state.setVisibility(View.VISIBLE);
                    tv_feedback_state.setText("未同步待回复");
                    tv_feedback_state.setBackgroundResource(R.drawable.public_label_gray_solid);
                } else if (task.isRepliedStateFeedback()) {
                    tv_feedback_state.setVisibility(View.VISIBLE);
                    tv_feedback_state.setText("未同步已回复");
                    tv_feedback_state.setBackgroundResource(R.drawable.public_label_yellow_solid);
                } else {
                    tv_feedback_state.setVisibility(View.GONE);
                }

            }

        }

        /**
         * Sets the three badges from the bound task; a going task hides the easy and high_back
         * badges whatever its flags, while brand_new shows in either state.
         */
        private void bindSymbols() {
            //新任务
            if (task.brand_new) {
                symbol_brand_new.setVisibility(View.VISIBLE);
            } else {
                symbol_brand_new.setVisibility(View.GONE);
            }
            if (task.isGoingState()) {
                symbol_high_back.setVisibility(View.GONE);
                symbol_easy.setVisibility(View.GONE);
            } else {
                //容易
                if (task.easy) {
                    symbol_easy.setVisibility(View.VISIBLE);
                } else {
                    symbol_easy.setVisibility(View.GONE);
                }


                if (task.high_back) {
                    symbol_high_back.setVisibility(View.VISIBLE);
                } else {
                    symbol_high_back.setVisibility(View.GONE);
                }
            }

        }
    }
}
