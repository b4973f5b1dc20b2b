/*
 * One ticket row inside a purchase view: it shows a ticket number and an editable amount that the
 * quick-set, plus and minus buttons change. Every amount change goes through setAmount, which
 * writes the text and then notifies the owning purchase view. getResult packs the row's number and
 * parsed amount into a new ticket bean.
 */
package com.tordator.duck.sslLottery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordator.duck.R;

public class AmountInputView extends FrameLayout implements View.OnClickListener {
    TextView numberView;
    EditText amountEdit;
    SslLotteryPurchaseView purchaseView;
    public AmountInputView(@NonNull Context context, SslLotteryPurchaseView purchaseView) {
        super(context);
        this.purchaseView = purchaseView;
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the row layout into this FrameLayout, so the findViewById calls below search
        // only this row.
        View.inflate(context, R.layout.ssl_lottery_purchase_item_view, this);

        View minusButton = findViewById(R.id.btn0_minus);
        View increaseButton = findViewById(R.id.btn0_increase);
        amountEdit = findViewById(R.id.tv0);
        numberView = findViewById(R.id.tv_number);


        View fastButton1 = findViewById(R.id.btn0_fast1);
        View fastButton5 = findViewById(R.id.btn0_fast5);
        View fastButton10 = findViewById(R.id.btn0_fast10);

        fastButton1.setOnClickListener(this);
        fastButton5.setOnClickListener(this);
        fastButton10.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
    }

    /**
     * Empty text, non-numeric text or a value beyond int range is swallowed and returns 0 instead
     * of throwing.
     */
    public int getAmount() {
        int amount = 0;
        try {
            amount = Integer.parseInt(amountEdit.getText().toString());
        } catch (Exception e) {

        }
        return amount;
    }

    public SslLotteryTicketBean getResult() {
        SslLotteryTicketBean tmp = new SslLotteryTicketBean();
        tmp.ticketNumber = numberView.getText().toString();
        // Stores the parsed value, so text such as "abc" becomes "0".
        tmp.ticketAmount = getAmount() + "";

        return tmp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn0_fast1:
                setAmount("1");
                break;
            case R.id.btn0_fast5:
                setAmount("5");
                break;
            case R.id.btn0_fast10:
                setAmount("10");
                break;
            case R.id.btn0_increase:
                int amount = getAmount();
                setAmount((++amount) + "");
                break;
            case R.id.btn0_minus:
                amount = getAmount();

                // Minus stops at 0 and skips the notify when the amount is already 0; for example,
                // 1 becomes 0, and further clicks do nothing.
                if (amount > 0) {
                    amount = amount - 1;

                    setAmount(amount + "");
                }
                break;
            default:
                break;
        }
    }

    public void setAmount(String amount) {
        amountEdit.setText(amount);
        purchaseView.notifyChange();
    }

    public void setNumber(String number) {
        numberView.setText(number);
    }

    /**
     * Same step as the plus button, for callers outside this row.
     */
    public void increaseAmount() {
        int amount = getAmount();
        setAmount((++amount) + "");
    }
}
