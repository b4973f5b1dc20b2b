/*
 * A bottom-anchored dialog that lets the user pick one of up to six exchange options and submit
 * it. show() fetches the options on the host executor through ExchangeDialogOpenTask, and its
 * main-thread follow-up fills the slots with bindItems. A confirm click checks the selection and
 * balance, then runs ExchangeRequestTask, whose result reaches the AdListener given at
 * construction. exchangeData and selectedView are shared across these steps, so bindItems and the
 * confirm check depend on fetchOptions having succeeded first.
 */
package com.tordator.duck.sslLottery;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.common.http.AdListener;
import com.ff.common.http.ApiResponse;
import com.ff.common.http.HttpClient;
import com.ff.common.http.HttpParamBean;
import com.ff.common.support.LoadingHelper;
import com.tordator.duck.R;

import java.util.HashMap;
import java.util.Map;

public class ExchangeDialog extends AlertDialog implements View.OnClickListener
{
	TextView balanceText2;

	View closeButton;
	TextView confirmButton;

	/**
	 * Set by fetchOptions on a worker thread when the request succeeds, and read on the main
	 * thread by bindItems and the confirm check.
	 */
	SslLotteryExchangeModelBean exchangeData;

	TextView amountText1;
	TextView amountText2;
	TextView amountText3;
	TextView amountText4;
	TextView amountText5;
	TextView amountText6;

	Context context;
	View contentView;

	TextView goldText1;
	TextView goldText2;
	TextView goldText3;
	TextView goldText4;
	TextView goldText5;
	TextView goldText6;

	View optionLayout1;
	View optionLayout2;
	View optionLayout3;
	View optionLayout4;
	View optionLayout5;
	View optionLayout6;
	/**
	 * Receives the exchange response JSON from ExchangeResultTask after a successful exchange.
	 */
	AdListener requester;
	/**
	 * The option layout last clicked, or null when nothing is selected; its tag holds the item
	 * bean set in bindItems.
	 */
	View selectedView;

	public ExchangeDialog(Context context, AdListener listener)
	{
		super(context);
		this.context = context;
		requester = listener;
		// The window gravity keeps the dialog at the bottom of the screen. The content view is
		// inflated here but attached only after the options load, in ExchangeDialogLoadTask.
		getWindow().setGravity(Gravity.BOTTOM);
		contentView = View.inflate(context, R.layout.ssllottery_dialog_exchange, null);
		confirmButton = contentView.findViewById(R.id.btn_confirm);
		closeButton = contentView.findViewById(R.id.btn_close);
		balanceText2 = contentView.findViewById(R.id.tv_balance);
		optionLayout1 = contentView.findViewById(R.id.layout_1);
		optionLayout2 = contentView.findViewById(R.id.layout_2);
		optionLayout3 = contentView.findViewById(R.id.layout_3);
		optionLayout4 = contentView.findViewById(R.id.layout_4);
		optionLayout5 = contentView.findViewById(R.id.layout_5);
		optionLayout6 = contentView.findViewById(R.id.layout_6);
		amountText1 = contentView.findViewById(R.id.tv_amount_diamond1);
		amountText2 = contentView.findViewById(R.id.tv_amount_diamond2);
		amountText3 = contentView.findViewById(R.id.tv_amount_diamond3);
		amountText4 = contentView.findViewById(R.id.tv_amount_diamond4);
		amountText5 = contentView.findViewById(R.id.tv_amount_diamond5);
		amountText6 = contentView.findViewById(R.id.tv_amount_diamond6);
		goldText1 = contentView.findViewById(R.id.tv_need_gold1);
		goldText2 = contentView.findViewById(R.id.tv_need_gold2);
		goldText3 = contentView.findViewById(R.id.tv_need_gold3);
		goldText4 = contentView.findViewById(R.id.tv_need_gold4);
		goldText5 = contentView.findViewById(R.id.tv_need_gold5);
		goldText6 = contentView.findViewById(R.id.tv_need_gold6);

		// All six options plus confirm and close share this one listener, so onClick dispatches on
		// view id.
		optionLayout1.setOnClickListener(this);
		optionLayout2.setOnClickListener(this);
		optionLayout3.setOnClickListener(this);
		optionLayout4.setOnClickListener(this);
		optionLayout5.setOnClickListener(this);
		optionLayout6.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	/**
	 * Deselects every option before a new pick so that at most one layout is marked selected.
	 */
	private void clearSelection()
	{
		optionLayout1.setSelected(false);
		optionLayout2.setSelected(false);
		optionLayout3.setSelected(false);
		optionLayout4.setSelected(false);
		optionLayout5.setSelected(false);
		optionLayout6.setSelected(false);
		selectedView = null;
	}

	public void bindItems()
	{

		// Reads exchangeData directly, so this must run only after fetchOptions has succeeded.
		balanceText2.setText("可兑金币：" + exchangeData.balanceGold);

		// Every slot starts invisible and is revealed one by one below, so slots past the list's
		// length stay hidden. INVISIBLE, not GONE, keeps their space in the layout.
		optionLayout1.setVisibility(View.INVISIBLE);
		optionLayout2.setVisibility(View.INVISIBLE);
		optionLayout3.setVisibility(View.INVISIBLE);
		optionLayout4.setVisibility(View.INVISIBLE);
		optionLayout5.setVisibility(View.INVISIBLE);
		optionLayout6.setVisibility(View.INVISIBLE);

		// Fills slots in order; a shorter list stops at the first missing item.
		try
		{
			// With a 4-item list, get(4) throws IndexOutOfBoundsException after slots 1 to 4 are
			// shown, and the catch ends the method. A null list throws at get(0) and leaves every
			// slot hidden.
			SslLotteryExchangeModelBean.SslLotteryExchangeItemBean item1 = exchangeData.list.get(0);
			optionLayout1.setVisibility(View.VISIBLE);
			// The tag carries the item bean to the confirm handler, which reads it back through
			// selectedView.
			optionLayout1.setTag(item1);
			amountText1.setText(item1.amountDiamond + "鲸钻");
			goldText1.setText("需" + item1.needGold + "金币");

			SslLotteryExchangeModelBean.SslLotteryExchangeItemBean item2 = exchangeData.list.get(1);
			optionLayout2.setVisibility(View.VISIBLE);
			optionLayout2.setTag(item2);
			amountText2.setText(item2.amountDiamond + "鲸钻");
			goldText2.setText("需" + item2.needGold + "金币");

			SslLotteryExchangeModelBean.SslLotteryExchangeItemBean item3 = exchangeData.list.get(2);
			optionLayout3.setVisibility(View.VISIBLE);
			optionLayout3.setTag(item3);
			amountText3.setText(item3.amountDiamond + "鲸钻");
			goldText3.setText("需" + item3.needGold + "金币");

			SslLotteryExchangeModelBean.SslLotteryExchangeItemBean item4 = exchangeData.list.get(3);
			optionLayout4.setVisibility(View.VISIBLE);
			optionLayout4.setTag(item4);
			amountText4.setText(item4.amountDiamond + "鲸钻");
			goldText4.setText("需" + item4.needGold + "金币");

			SslLotteryExchangeModelBean.SslLotteryExchangeItemBean item5 = exchangeData.list.get(4);
			optionLayout5.setVisibility(View.VISIBLE);
			optionLayout5.setTag(item5);
			amountText5.setText(item5.amountDiamond + "鲸钻");
			goldText5.setText("需" + item5.needGold + "金币");

			SslLotteryExchangeModelBean.SslLotteryExchangeItemBean item6 = exchangeData.list.get(5);
			optionLayout6.setVisibility(View.VISIBLE);
			optionLayout6.setTag(item6);
			amountText6.setText(item6.amountDiamond + "鲸钻");
			goldText6.setText("需" + item6.needGold + "金币");
		}
		catch (Exception e)
		{
			// Index and null errors are only logged, so a partial list still shows the slots it
			// filled.
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_close:
				dismiss();
				break;
			case R.id.btn_confirm:
				// Confirming with no pick shows a toast and leaves the dialog open.
				if (selectedView == null)
				{
					ToastUtils.showLong("请选择兑换鲸钻");
					return;
				}

				SslLotteryExchangeModelBean.SslLotteryExchangeItemBean itemBean  = (SslLotteryExchangeModelBean.SslLotteryExchangeItemBean) selectedView.getTag();
				// A pick costing more gold than balanceGold stops here with a toast. For example,
				// needGold 500 against a balance of 300 never reaches the server.
				if (itemBean.needGold>exchangeData.balanceGold)
				{
					ToastUtils.showLong("金币不足，请先去赚取金币");
					return;
				}
				// This loading indicator is dismissed by ExchangeResultTask when the request
				// finishes.
				LoadingHelper.show(context);
				HostHolder.getHost().getExecutor().execute(new ExchangeRequestTask(this, itemBean));
				break;
			case R.id.layout_1:
				// Each option case clears the others first, then marks its own layout and keeps it
				// for confirm.
				clearSelection();
				optionLayout1.setSelected(true);
				selectedView = optionLayout1;
				break;
			case R.id.layout_2:
				clearSelection();
				optionLayout2.setSelected(true);
				selectedView = optionLayout2;
				break;
			case R.id.layout_3:
				clearSelection();
				optionLayout3.setSelected(true);
				selectedView = optionLayout3;
				break;
			case R.id.layout_4:
				clearSelection();
				optionLayout4.setSelected(true);
				selectedView = optionLayout4;
				break;
			case R.id.layout_5:
				clearSelection();
				optionLayout5.setSelected(true);
				selectedView = optionLayout5;
				break;
			case R.id.layout_6:
				clearSelection();
				optionLayout6.setSelected(true);
				selectedView = optionLayout6;
				break;

		}
	}

	@Override
	public void show()
	{
		// The dialog shows first and the option request then runs on the executor.
		// ExchangeDialogLoadTask later dismisses the loading indicator and binds the items.
		super.show();

		LoadingHelper.show(context);

		HostHolder.getHost().getExecutor().execute(new ExchangeDialogOpenTask(this));
	}

	// Shows the dialog without fetching the options again.
	void showWithoutReload()
	{
		// Calls the base show directly. If the overridden show() were called from
		// ExchangeDialogLoadTask, it would start another fetch, whose follow-up would fetch again
		// without end.
		super.show();
	}

	public ApiResponse fetchOptions()
	{
		// Sends an empty HttpParamBean serialized under the param key. It runs on a worker thread
		// from ExchangeDialogOpenTask and replaces exchangeData only on success.
		Map<String, String> map = new HashMap<String, String>();
		HttpParamBean paramBean = new HttpParamBean();
		map.put("param", paramBean.toString());

		ApiResponse apiResponse = HttpClient.request("/api/guess/exchangeOption",  map,SslLotteryExchangeModelBean.class);
		if (apiResponse.isSuccess()){
			exchangeData= (SslLotteryExchangeModelBean) apiResponse.getResult();
		}
		return apiResponse;
	}

	public ApiResponse exchange(int diamond)
	{
		Map<String, String> map = new HashMap<String, String>();
		HttpParamBean paramBean = new HttpParamBean();
		// The chosen diamond amount goes in the param bean with type fixed to 1, serialized under
		// param. The response is returned unparsed for ExchangeResultTask to read.
		paramBean.put("amount", diamond);
		paramBean.put("type", "1");
		map.put("param", paramBean.toString());
		ApiResponse apiResponse = HttpClient.request("/api/guess/exchange",map, Object.class);

		return apiResponse;
	}
}
