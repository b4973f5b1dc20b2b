/*
 * Feeds the income detail activity's items list to a RecyclerView and adds one footer row, of view
 * type 1, after the last item. It reads the activity's items field directly, so the activity calls
 * notifyDataSetChanged through refreshList after replacing that field.
 */
package com.tordator.duck.daily_sign;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;

class ExperienceIncomeAdapter extends RecyclerView.Adapter<ExperienceIncomeDetailActivity.IncomeViewHolder> {
    final ExperienceIncomeDetailActivity activity;

    ExperienceIncomeAdapter(ExperienceIncomeDetailActivity activity) {
        this.activity = activity;
    }

    public void onBindViewHolder(@NonNull ExperienceIncomeDetailActivity.IncomeViewHolder viewHolder, int position) {
        // The footer has no item to bind; its position equals items.size(), one past the last
        // index.
        if (getItemViewType(position) != 1)
            viewHolder.bind(activity.items.get(position));
    }

    // one extra row at the end for the 30-day hint
    public int getItemCount() {
        // So 3 items give 4 rows, but 0 items give 0 rows, not a lone footer.
        if (activity.items == null || activity.items.isEmpty())
            return 0;
        else
            return activity.items.size() + 1;
    }

    public int getItemViewType(int position) {
        return position == activity.items.size() ? 1 : 0;
    }

    @NonNull
    public ExperienceIncomeDetailActivity.IncomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer is inflated against the parent without being attached, so its layout params
        // apply; item rows use View.inflate with a null root.
        if (viewType == 1)
            return activity.new IncomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hint_30days, parent, false), viewType);
        else
            return activity.new IncomeViewHolder(View.inflate(activity, R.layout.income_detail_item, null), viewType);
    }
}
