/*
 * A form row that takes a phone number, an ID card number or free text, and reports what was typed
 * through static fields that every instance shares. The constructor clears all six statics, so
 * each new row resets the shared state. setInputMode picks the title and subscribes a binder to a
 * submit event. When that event arrives, the binder adds a text watcher that writes a state code
 * and the accepted value back into the statics.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.content.Context;
import android.text.InputType;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.sdk.R;
import com.yj.mcsdk.util.EventBus;

public class CpaInputItemView extends LinearLayout {

    private EditText inputEdit;
    private TextView titleText;
    private View lineTop, lineBottom;
    private Context context;
    /**
     * For phone and ID card, the watchers set these codes: 0 while an edit is under way, 1 when
     * the field is empty, 2 when the text fails the regex, 3 when it matches.
     */
    public static int phoneState = 0, idCardState = 0, otherState = 0;
    public static String phoneNumber = "", idCardNumber = "", otherText = "";
    /**
     * Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then eight more. PhoneTextWatcher
     * reads this field through its binder's owner.
     */
    String phoneRegex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
    /**
     * Two accepted forms. The 18-character form is six digits starting 1-9, a year starting 18, 19
     * or 20, month, day, three digits, then a digit or X/x. The 15-character all-digit form uses a
     * two-digit year.
     */
    String idCardRegex = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|" +
            "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";

    public CpaInputItemView(Context context) {
        super(context);
        // Creating a row wipes any value that an earlier row had already validated.
        phoneState = 0;
        idCardState = 0;
        otherState = 0;
        phoneNumber = "";
        idCardNumber = "";
        otherText = "";
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mc_cpa_indentity_item_step, this);
        inputEdit = (EditText) findViewById(R.id.et_step);
        titleText = (TextView) findViewById(R.id.tv_step_describe);
        lineTop = findViewById(R.id.line_top);
        lineBottom = findViewById(R.id.line_bottom);
    }


    private void bindOtherInput(EditText input) {

        EventBus.getInstance().subscribe("CPA_SUBMIT_OTHER", String.class, new OtherInputBinder(this, input)).attach(this);
    }

    private void bindIdCardInput(EditText input) {

        EventBus.getInstance().subscribe("CPA_SUBMIT_IDENTITIES", String.class, new IdCardInputBinder(this, input)).attach(this);
    }

    public String getText() {
        return inputEdit.getText().toString();
    }

    public void setHint(String keyword) {


        SpannableString ss = new SpannableString(keyword);

        inputEdit.setHint(ss);
    }


    public void setLineBottomVisibility(int visibility) {
        lineBottom.setVisibility(visibility);
    }

    public void setLineTopVisibility(int visibility) {
        lineTop.setVisibility(visibility);
    }


    /**
     * Mode 1 also switches to a phone keyboard; modes 2 and 3 keep the layout's input type. Only
     * mode 3 uses the title argument. Any other mode sets no title and no subscription.
     */
    public void setInputMode(int inputMode, String title) {
        if (inputMode == 1) {   // 手机号
            this.titleText.setText("手机号");
            inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            bindPhoneInput(inputEdit);
        } else if (inputMode == 2) {    // 身份证号
            this.titleText.setText("身份证号");
            bindIdCardInput(inputEdit);
        } else if (inputMode == 3) {    // 其他
            this.titleText.setText(title);
            bindOtherInput(inputEdit);
        }
    }

    private void bindPhoneInput(EditText input) {

        EventBus.getInstance().subscribe("CPA_SUBMIT_PhONE", String.class, new PhoneInputBinder(this, input)).attach(this);

    }
}
