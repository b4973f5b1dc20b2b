/*
 * Binds sign-in task rows for a list ordered as today's tasks, then tomorrow's, then later ones,
 * taking the group counts from TaskListManager on every bind. bindView hides or shows a section
 * header in the row's first child, binds icon, title and reward unless a delegate does it, and
 * styles the row by group. Today's rows launch the detail through SignTaskAltClickListener; other
 * rows are greyed and answer clicks with SignTaskAltTomorrowToastListener or
 * SignTaskAltLaterToastListener.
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
import com.yj.mcsdk.module.asoandcpa.TaskListManager;
import com.yj.mcsdk.recycler.IHolder;
import com.yj.mcsdk.recycler.RecyclerAdapter;
import com.yj.mcsdk.recycler.RecyclerItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignTaskAltAdapter implements RecyclerItem {
    /**
     * Supplies the per-group counts; position alone decides a row's group, so the data order must
     * follow these counts.
     */
    private TaskListManager signState = new TaskListManager();
    private SignTaskDelegate delegate;

    public SignTaskAltAdapter() {
    }

    @Override
    public int getLayoutId(int position, Object data, List<RecyclerItem> items) {
        // Only SignTaskInfo data reaches the delegate's layout choice; everything else uses the
        // default sign task layout.
        if (delegate != null && data instanceof SignTaskInfo) {
            return delegate.getLayout(position, (SignTaskInfo) data);
        }
        return R.layout.mc_item_sign_task;
    }

    @Override
    public Object getData() {
        // The item stands as its own data.
        return this;
    }

    @Override
    public void bindView(RecyclerAdapter adapter, IHolder holder, Object data, int position, List<RecyclerItem> items) {
        if (data instanceof SignTaskInfo) {
            final SignTaskInfo info = (SignTaskInfo) data;
            // Example: counts 1, 2 and 3 give today row 0, tomorrow rows 1-2 and later rows 3-5,
            // with headers on rows 0, 1 and 3.
            int todaySignSize = signState.getFirstSignCount();
            int tomorrowSignSize = signState.getSecondSignCount();
            int laterSignSize = signState.getThirdSignCount();
            // The header is reset to hidden before the checks below, since a recycled holder could
            // still show a header from its previous row.
            TextView textView = (TextView) ((ViewGroup) holder.getItemView()).getChildAt(0);
            textView.setVisibility(View.GONE);
            // Each branch handles one mix of empty and non-empty counts, and together they cover
            // every mix except all zero. Only groups with rows get a header, so two groups never
            // label the same row.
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

            // No rows today makes todaySignSize 0, so the tomorrow header sits on row 0.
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

            // Only later rows exist, so their header is on row 0.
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
            // The delegate replaces only the content binding; the header, overlay, colour and
            // click logic still run for every row.
            if (delegate != null) {
                delegate.bindData(position, info, holder);
            } else {
                ImageLoader2.getInstance().load(info.getTaskIcon(), (ImageView) holder.getView(R.id.iv_icon));
                String title = info.getTaskName();
                // A title over five characters keeps its first five and gains "...": an
                // eight-character name shows five characters followed by the dots.
                if (title != null && title.length() > 5) {
                    title = title.substring(0, 5) + "...";
                }
                ((TextView) holder.getView(R.id.tv_title)).setText(title);
                ((TextView) holder.getView(R.id.tv_price)).setTextColor(ThemeStyleManager.getInstance().getColor());
                try {
                    // The price shows "+" and the ShowReward value from the current config JSON.
                    // On a JSONException it is printed and the price text is left as the recycled
                    // holder had it.
                    JSONObject jsonObject = new JSONObject(info.getCurrentSignInConfig());
                    String reward = jsonObject.getString("ShowReward");
                    ((TextView) holder.getView(R.id.tv_price)).setText("+" + reward);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Rows before todaySignSize are today's: no overlay, and a click opens the detail
            // screen.
            if (position < todaySignSize) {
                holder.getView(R.id.view).setVisibility(View.GONE);
                holder.getItemView().setOnClickListener(new SignTaskAltClickListener(this, info));
            } else {
                // Non-today rows show the overlay and switch the price to the unselected colour,
                // overriding the theme colour set above.
                holder.getView(R.id.view).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tv_price)).setTextColor(ContextCompat.getColor(ActivityTracker.getContext(), R.color.mine_task_unselected));
                if (position >= todaySignSize && position < todaySignSize + tomorrowSignSize) {
                    holder.getItemView().setOnClickListener(new SignTaskAltTomorrowToastListener(this));
                }
                // Counts 1 and 2 send rows 1-2 to the tomorrow toast and rows 3 onward to the
                // later toast.
                if (position >= todaySignSize + tomorrowSignSize) {
                    holder.getItemView().setOnClickListener(new SignTaskAltLaterToastListener(this));
                }
            }
        }
    }

}
