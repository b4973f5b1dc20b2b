/*
 * A frame layout that inflates a fixed set of ten ticket rows and fills them from a list of
 * SslLotteryTicketBean. Each of the three constructors runs initView, so the views are bound
 * whether the view is created from code or from XML. setData maps list index n to row n: it sets
 * that row's amount text and highlights the row background for a winning ticket.
 */
package com.tordator.duck.sslLottery;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordator.duck.R;

import java.util.List;

public class SslLotteryPoolNumbersView extends FrameLayout {

	/**
	 * Text views and row containers are paired by index, so ticketText3 and rowLayout3 show the
	 * entry at position 3.
	 */
	TextView ticketText0;
	TextView ticketText1;
	TextView ticketText2;
	TextView ticketText3;
	TextView ticketText4;
	TextView ticketText5;
	TextView ticketText6;
	TextView ticketText7;
	TextView ticketText8;
	TextView ticketText9;

	View rowLayout0;
	View rowLayout1;
	View rowLayout2;
	View rowLayout3;
	View rowLayout4;
	View rowLayout5;
	View rowLayout6;
	View rowLayout7;
	View rowLayout8;
	View rowLayout9;

	public SslLotteryPoolNumbersView(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public SslLotteryPoolNumbersView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public SslLotteryPoolNumbersView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Inflates into this view itself, so the ids found below belong to the inflated children.
	 */
	private void initView(Context context){
		inflate(context, R.layout.ssl_lottery_pool_numbers_view, this);

		rowLayout0 = findViewById(R.id.layout_0);
		rowLayout1 = findViewById(R.id.layout_1);
		rowLayout2 = findViewById(R.id.layout_2);
		rowLayout3 = findViewById(R.id.layout_3);
		rowLayout4 = findViewById(R.id.layout_4);
		rowLayout5 = findViewById(R.id.layout_5);
		rowLayout6 = findViewById(R.id.layout_6);
		rowLayout7 = findViewById(R.id.layout_7);
		rowLayout8 = findViewById(R.id.layout_8);
		rowLayout9 = findViewById(R.id.layout_9);

		ticketText0 = findViewById(R.id.tv_0);
		ticketText1 = findViewById(R.id.tv_1);
		ticketText2 = findViewById(R.id.tv_2);
		ticketText3 = findViewById(R.id.tv_3);
		ticketText4 = findViewById(R.id.tv_4);
		ticketText5 = findViewById(R.id.tv_5);
		ticketText6 = findViewById(R.id.tv_6);
		ticketText7 = findViewById(R.id.tv_7);
		ticketText8 = findViewById(R.id.tv_8);
		ticketText9 = findViewById(R.id.tv_9);
	}

	/**
	 * Only the first ten entries are read; entries beyond index 9 are ignored.
	 */
	public void setData(List<SslLotteryTicketBean> data){
		// Any exception stops the filling at that point and is caught silently. With a 6-entry
		// list, rows 0 to 5 are filled and rows 6 to 9 keep their earlier content. A null list
		// fills nothing.
		try {
			// A winning entry tints its row. A non-winning entry leaves the row background as it
			// was.
			if (data.get(0).win) {
				rowLayout0.setBackgroundColor(Color.parseColor("#FFF9EA"));
			}
			ticketText0.setText(data.get(0).ticketAmount);

			if (data.get(1).win) {
				rowLayout1.setBackgroundColor(Color.parseColor("#FFF9EA"));
			}
			ticketText1.setText(data.get(1).ticketAmount);

			if (data.get(2).win) {
				rowLayout2.setBackgroundColor(Color.parseColor("#FFF9EA"));
			}
			ticketText2.setText(data.get(2).ticketAmount);

			if (data.get(3).win) {
				rowLayout3.setBackgroundColor(Color.parseColor("#FFF9EA"));
			}
			ticketText3.setText(data.get(3).ticketAmount);

			if (data.get(4).win) {
				rowLayout4.setBackgroundColor(Color.parseColor("#FFF9EA"));
			}
			ticketText4.setText(data.get(4).ticketAmount);

			if (data.get(5).win) {
				rowLayout5.setBackgroundColor(Color.parseColor("#FFF9EA"));
			}
			ticketText5.setText(data.get(5).ticketAmount);

			if (data.get(6).win) {
				rowLayout6.setBackgroundColor(Color.parseColor("#FFF9EA"));
			}
			ticketText6.setText(data.get(6).ticketAmount);

			if (data.get(7).win) {
				rowLayout7.setBackgroundColor(Color.parseColor("#FFF9EA"));
			}
			ticketText7.setText(data.get(7).ticketAmount);

			if (data.get(8).win) {
				rowLayout8.setBackgroundColor(Color.parseColor("#FFF9EA"));
			}
			ticketText8.setText(data.get(8).ticketAmount);

			if (data.get(9).win) {
				rowLayout9.setBackgroundColor(Color.parseColor("#FFF9EA"));
			}
			ticketText9.setText(data.get(9).ticketAmount);
		}catch (Exception e){

		}

	}
}
