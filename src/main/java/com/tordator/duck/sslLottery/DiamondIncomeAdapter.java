/*
 * Lists income detail entries from the activity's items list and adds one trailing row of view
 * type 1, inflated from the 30-day hint layout. Item rows bind their entry and the trailing row
 * binds nothing.
 */
package com.tordator.duck.sslLottery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordator.duck.R;
import com.tordator.duck.gold_box.GoldBoxIncomeDetailModelBean;

class DiamondIncomeAdapter extends RecyclerView.Adapter<DiamondIncomeDetailActivity.DiamondIncomeItemHolder>
{
	final DiamondIncomeDetailActivity activity;

	DiamondIncomeAdapter(DiamondIncomeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBindViewHolder(DiamondIncomeDetailActivity.DiamondIncomeItemHolder holder, int pos)
	{
		// Type 1 is the hint row at index items.size(), which has no item to bind.
		if (getItemViewType(pos) != 1)
		{
			GoldBoxIncomeDetailModelBean.IncomeDetailItem item = activity.items.get(pos);
			holder.bind(item);
		}
	}

	// One extra row after the items holds the 30-day hint.
	@Override
	public int getItemCount()
	{
		// A null or empty list gives zero rows, so the hint row never appears on its own.
		return activity.items == null || activity.items.isEmpty() ? 0 : activity.items.size() + 1;
	}

	@Override
	public int getItemViewType(int pos)
	{
		// With 3 items, positions 0 to 2 are type 0 and position 3 is the hint row.
		return pos == activity.items.size() ? 1 : 0;
	}

	@Override
	public DiamondIncomeDetailActivity.DiamondIncomeItemHolder onCreateViewHolder(ViewGroup parent, int type)
	{
		View tipContent;
		if (type == 1)
		{
			// Inflating against the parent with attachToRoot false lets the hint row take layout
			// params from the RecyclerView.
			tipContent = LayoutInflater.from(parent.getContext()).inflate(R.layout.hint_30days, parent, false);
		}
		else
		{
			tipContent = View.inflate(activity, R.layout.income_detail_item, null);
		}

		return activity.new DiamondIncomeItemHolder(tipContent, type);
	}
}
