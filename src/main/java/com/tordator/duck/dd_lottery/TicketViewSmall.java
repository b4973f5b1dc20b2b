/*
 * Smaller variant of TicketView with the same logic over the small ticket layout: one character of
 * a six-character ticket per TextView.
 */
package com.tordator.duck.dd_lottery;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.tordator.duck.R;

public class TicketViewSmall extends RelativeLayout {
    TextView digit1;
    TextView digit2;
    TextView digit3;
    TextView digit4;
    TextView digit5;
    TextView digit6;

    public TicketViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    public TicketViewSmall(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
    }

    /**
     * Both constructors route through here, so the six digit fields are bound whichever
     * constructor is used.
     */
    private void bindViews(Context context) {
        View.inflate(context, R.layout.ddlottery_ticket_view_small, this);
        digit1 = (TextView) findViewById(R.id.tv1);
        digit2 = (TextView) findViewById(R.id.tv2);
        digit3 = (TextView) findViewById(R.id.tv3);
        digit4 = (TextView) findViewById(R.id.tv4);
        digit5 = (TextView) findViewById(R.id.tv5);
        digit6 = (TextView) findViewById(R.id.tv6);
    }

    public void setData(String ticket) {
        // Input that is empty or not exactly six characters returns early and keeps the old
        // digits; "1234567" is ignored.
        if (CommonUtil.isEmpty(ticket) || ticket.length() != 6) {
            return;
        }

        // For "908172", 9 goes to the first field and 2 to the sixth; the "" prefix makes a String
        // of each char.
        digit1.setText("" + ticket.charAt(0));
        digit2.setText("" + ticket.charAt(1));
        digit3.setText("" + ticket.charAt(2));
        digit4.setText("" + ticket.charAt(3));
        digit5.setText("" + ticket.charAt(4));
        digit6.setText("" + ticket.charAt(5));
    }
}
