/*
 * Binds sign-in task rows in a recycler list laid out as three consecutive groups: tasks open
 * today, then tomorrow, then later. On each bind it reads the group sizes from TaskListDataManager
 * and uses them to put a section header on the first row of each non-empty group. It fills icon,
 * title and reward itself unless a delegate is set, then picks the click action by group. Today's
 * rows open the task detail through SignTaskClickListener, while tomorrow's and later rows are
 * greyed with an overlay view and only show a toast.
 */
package com.yj.mcsdk.module.sign;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.image.loader.ImageLoader2;
import com.yj.mcsdk.manager.ActivityTracker;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.cpa.list.TaskListDataManager;
import com.yj.mcsdk.recycler.IHolder;
import com.yj.mcsdk.recycler.RecyclerAdapter;
import com.yj.mcsdk.recycler.RecyclerItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignTaskAdapter implements RecyclerItem {
    /**
     * Source of the three group sizes; rows are mapped to groups from these counts alone, so the
     * order of the list's data has to match them.
     */
    private TaskListDataManager signState = new TaskListDataManager();
    private SignTaskDelegate delegate;

    public SignTaskAdapter() {
    }

    @Override
    public int getLayoutId(int position, Object data, List<RecyclerItem> items) {
        // The delegate chooses the layout only for SignTaskInfo data; any other data, or a null
        // delegate, gets the default sign task layout.
        if (delegate != null && data instanceof SignTaskInfo) {
            return delegate.getLayout(position, (SignTaskInfo) data);
        }
        return R.layout.mc_item_sign_task;
    }

    @Override
    public Object getData() {
        // The item reports itself as its own data.
        return this;
    }

    @Override
    public void bindView(RecyclerAdapter adapter, IHolder holder, Object data, int position, List<RecyclerItem> items) {
        if (data instanceof SignTaskInfo) {
            final SignTaskInfo info = (SignTaskInfo) data;
            // Group boundaries follow from the sizes: with today 2, tomorrow 3 and later 4, rows
            // 0-1 are today, 2-4 tomorrow and 5-8 later, so headers land on rows 0, 2 and 5.
            int todaySignSize = signState.getFirstSignGroupSize();
            int tomorrowSignSize = signState.getSecondSignGroupSize();
            int laterSignSize = signState.getThirdSignGroupSize();
            // The header is the item view's first child. It is hidden first because holders are
            // reused, and a header left visible from an earlier row would otherwise show on this
            // one.
            TextView textView = (TextView) ((ViewGroup) holder.getItemView()).getChildAt(0);
            textView.setVisibility(View.GONE);
            // The seven branches cover every mix of empty and non-empty groups except all three
            // empty. Each branch labels only the groups that have rows, so an empty group's start,
            // which equals the next group's start, gets no header of its own.
            if (todaySignSize != 0 && tomorrowSignSize != 0 && laterSignSize != 0) {
                if (position == 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("今日签到");
                }
                if (position == todaySignSize) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("明日签到");
                }
                if (position == todaySignSize + tomorrowSignSize) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("后日签到");
                }
            }

            if (todaySignSize != 0 && tomorrowSignSize != 0 && laterSignSize == 0) {
                if (position == 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("今日签到");
                }
                if (position == todaySignSize) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("明日签到");
                }
            }

            if (todaySignSize != 0 && tomorrowSignSize == 0 && laterSignSize != 0) {
                if (position == 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("今日签到");
                }
                if (position == todaySignSize + tomorrowSignSize) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("后日签到");
                }
            }

            // With no rows today, todaySignSize is 0, so row 0 carries the tomorrow header.
            if (todaySignSize == 0 && tomorrowSignSize != 0 && laterSignSize != 0) {
                if (position == todaySignSize) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("明日签到");
                }

                if (position == todaySignSize + tomorrowSignSize) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("后日签到");
                }
            }

            if (todaySignSize != 0 && tomorrowSignSize == 0 && laterSignSize == 0) {
                if (position == 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("今日签到");
                }
            }

            // Only later rows exist, so the later header goes on row 0.
            if (todaySignSize == 0 && tomorrowSignSize == 0 && laterSignSize != 0) {
                if (position == todaySignSize + tomorrowSignSize) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("后日签到");
                }

            }

            if (todaySignSize == 0 && tomorrowSignSize != 0 && laterSignSize == 0) {
                if (position == todaySignSize) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("明日签到");
                }
            }
            // A delegate replaces only the content binding; the header above and the group styling
            // and click handling below still apply.
            if (delegate != null) {
                delegate.bindData(position, info, holder);
            } else {
                ImageLoader2.getInstance().load(info.getTaskIcon(), (ImageView) holder.getView(R.id.iv_icon));
                String title = info.getTaskName();
                // Titles longer than five characters are cut to their first five plus three dots,
                // so a seven-character name shows five characters and "...".
                if (title != null && title.length() > 5) {
                    title = title.substring(0, 5) + "...";
                }
                ((TextView) holder.getView(R.id.tv_title)).setText(title);
                ((TextView) holder.getView(R.id.tv_price)).setTextColor(ThemeStyleManager.getInstance().getColor());
                try {
                    // The reward is the ShowReward key of the current sign-in config JSON. If that
                    // text does not parse or lacks the key, the exception is printed and the price
                    // text keeps whatever the reused holder last showed.
                    JSONObject jsonObject = new JSONObject(info.getCurrentSignInConfig());
                    String reward = jsonObject.getString("ShowReward");
                    ((TextView) holder.getView(R.id.tv_price)).setText("+" + reward);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Rows below todaySignSize belong to today: the overlay view is hidden and a click
            // opens the task detail.
            if (position < todaySignSize) {
                holder.getView(R.id.view).setVisibility(View.GONE);
                holder.getItemView().setOnClickListener(new SignTaskClickListener(this, info));
            } else {
                // Rows from tomorrow on show the overlay and replace the theme price colour with
                // the unselected colour, even when a delegate bound the row.
                holder.getView(R.id.view).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_price)).setTextColor(ContextCompat.getColor(ActivityTracker.getContext(), R.color.mine_task_unselected));
                if (position >= todaySignSize && position < todaySignSize + tomorrowSignSize) {
                    holder.getItemView().setOnClickListener(new SignTomorrowToastListener(this));
                }
                // With today 2 and tomorrow 3, rows 2-4 get the tomorrow toast and rows from 5 on
                // get the later toast.
                if (position >= todaySignSize + tomorrowSignSize) {
                    holder.getItemView().setOnClickListener(new SignLaterToastListener(this));
                }
            }
        }
    }

}
