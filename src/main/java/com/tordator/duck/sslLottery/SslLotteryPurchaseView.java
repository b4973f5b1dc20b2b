/*
 * A vertical layout where the user spreads bet amounts over the digits 0 to 9. Each digit is an
 * AmountInputView created in init and added to container in order. The view sums their amounts,
 * serialises the non-zero ones to JSON and reports totals through OnChangeListener. Six preset
 * buttons select a group of digits and fill each one with the unit picked on the four amount
 * buttons. Tapping an amount button clicks the current preset again, so the group is refilled with
 * the new unit.
 */
package com.tordator.duck.sslLottery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.tordator.duck.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SslLotteryPurchaseView extends LinearLayout implements View.OnClickListener{
  /**
   * In this file notifyChange is called only from resetAmounts, so a preset click reports a total
   * of 0 before the group's new amounts are set.
   */
  public interface OnChangeListener{
    void onAmountChanged(int amount);
  }
  private OnChangeListener onChangeListener;
  ViewGroup container;
  /**
   * digitN is labelled "N" at the end of init. getAmount, toString and pickRandomNumbers all walk
   * the digits in this 0 to 9 order.
   */
  AmountInputView digit0, digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9;
  /**
   * Preset group buttons. A click on any of them clears all six first, so at most one is selected
   * afterwards.
   */
  View smallButton, bigButton, oddButton, evenButton, sideButton, middleButton;
  /**
   * The unit placed on each digit of a preset group. amount1Button starts selected, so the unit is
   * "1" until another amount button is tapped.
   */
  View amount1Button, amount2Button, amount5Button, amount10Button;

  public SslLotteryPurchaseView(@NonNull Context context) {
    super(context);
    init(context);
  }

  public SslLotteryPurchaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SslLotteryPurchaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * All three constructors call this, so every instance gets the inflated layout, the listeners
   * and the ten digits however it is created. It has to run after the super constructor because
   * inflate attaches the children to this view.
   */
  private void init(Context context){
    this.setOrientation(VERTICAL);
    inflate(context, R.layout.ssllottery_purchase_view, this);
    smallButton = findViewById(R.id.btn_small);
    bigButton = findViewById(R.id.btn_big);
    oddButton = findViewById(R.id.btn_odd);
    evenButton = findViewById(R.id.btn_even);
    sideButton = findViewById(R.id.btn_side);
    middleButton = findViewById(R.id.btn_middle);
    amount1Button = findViewById(R.id.btn_amount1);
    // No preset group starts selected. getSelectedConvenienceTypeView still falls back to
    // smallButton.
    amount1Button.setSelected(true);
    amount2Button = findViewById(R.id.btn_amount2);
    amount5Button = findViewById(R.id.btn_amount5);
    amount10Button = findViewById(R.id.btn_amount10);

    smallButton.setOnClickListener(this);
    bigButton.setOnClickListener(this);
    oddButton.setOnClickListener(this);
    evenButton.setOnClickListener(this);
    sideButton.setOnClickListener(this);
    middleButton.setOnClickListener(this);
    amount1Button.setOnClickListener(this);
    amount2Button.setOnClickListener(this);
    amount5Button.setOnClickListener(this);
    amount10Button.setOnClickListener(this);

    container = (ViewGroup) findViewById(R.id.container);
    // Each digit view receives this purchase view, so it can refer back to it.
    digit0 = new AmountInputView(context, this);
    digit1 = new AmountInputView(context, this);
    digit2 = new AmountInputView(context, this);
    digit3 = new AmountInputView(context, this);
    digit4 = new AmountInputView(context, this);
    digit5 = new AmountInputView(context, this);
    digit6 = new AmountInputView(context, this);
    digit7 = new AmountInputView(context, this);
    digit8 = new AmountInputView(context, this);
    digit9 = new AmountInputView(context, this);
    // Adding order sets the on-screen order inside container: digit0 first and digit9 last.
    container.addView(digit0);
    container.addView(digit1);
    container.addView(digit2);
    container.addView(digit3);
    container.addView(digit4);
    container.addView(digit5);
    container.addView(digit6);
    container.addView(digit7);
    container.addView(digit8);
    container.addView(digit9);
    digit0.setNumber("0");
    digit1.setNumber("1");
    digit2.setNumber("2");
    digit3.setNumber("3");
    digit4.setNumber("4");
    digit5.setNumber("5");
    digit6.setNumber("6");
    digit7.setNumber("7");
    digit8.setNumber("8");
    digit9.setNumber("9");
  }


  /**
   * Clears only the preset highlight. Digit selection and amounts are left unchanged.
   */
  public void clearBetTypeSelection(){
    smallButton.setSelected(false);
    bigButton.setSelected(false);
    oddButton.setSelected(false);
    evenButton.setSelected(false);
    sideButton.setSelected(false);
    middleButton.setSelected(false);
  }
  /**
   * Removes only the highlight from the digits; their amounts stay until resetAmounts.
   */
  public void clearNumberSelection(){
    digit0.setSelected(false);
    digit1.setSelected(false);
    digit2.setSelected(false);
    digit3.setSelected(false);
    digit4.setSelected(false);
    digit5.setSelected(false);
    digit6.setSelected(false);
    digit7.setSelected(false);
    digit8.setSelected(false);
    digit9.setSelected(false);
  }
  /**
   * Does nothing when no listener is set; otherwise it passes the current sum from getAmount.
   */
  public void notifyChange(){
    if(onChangeListener != null){
      onChangeListener.onAmountChanged(getAmount());
    }
  }
  /**
   * Zeroes all ten amounts, then notifies once, so the listener sees 0.
   */
  public void resetAmounts(){
    digit0.setAmount("0");
    digit1.setAmount("0");
    digit2.setAmount("0");
    digit3.setAmount("0");
    digit4.setAmount("0");
    digit5.setAmount("0");
    digit6.setAmount("0");
    digit7.setAmount("0");
    digit8.setAmount("0");
    digit9.setAmount("0");
    notifyChange();
  }

  /**
   * Adds the ten digit amounts. For example, if each digit reports what setAmount gave it, then
   * "odd" with unit 5 fills digits 1, 3, 5, 7 and 9 and gives 25.
   */
  public int getAmount(){
    return digit0.getAmount()
        + digit1.getAmount()
        + digit2.getAmount()
        + digit3.getAmount()
        + digit4.getAmount()
        + digit5.getAmount()
        + digit6.getAmount()
        + digit7.getAmount()
        + digit8.getAmount()
        + digit9.getAmount()
        ;
  }

  /**
   * Checks 2, 5 and 10 in that order and otherwise returns "1". It also returns "1" when
   * clearAmountSelection has left no amount button selected.
   */
  public String getConvenienceAmount(){
    if(amount2Button.isSelected()){
      return "2";
    }
    if(amount5Button.isSelected()){
      return "5";
    }
    if(amount10Button.isSelected()){
      return "10";
    }
    return "1";
  }
  /**
   * Returns the first selected preset in the order big, odd, even, side, middle, and smallButton
   * otherwise. If an amount button is tapped before any preset, the small group is applied.
   */
  public View getSelectedConvenienceTypeView(){
    if(bigButton.isSelected()){
      return bigButton;
    }
    if(oddButton.isSelected()){
      return oddButton;
    }
    if(evenButton.isSelected()){
      return evenButton;
    }
    if(sideButton.isSelected()){
      return sideButton;
    }
    if(middleButton.isSelected()){
      return middleButton;
    }
    // 默认返回“小”按钮
    return smallButton;
  }

  @Override
  public void onClick(View v) {
    // Each preset case runs the same steps: clear the preset highlight, mark this preset, clear
    // the digit highlight, zero all amounts, then select and fill the group's digits with the
    // current unit. Zeroing first stops digits outside the group from keeping amounts from an
    // earlier preset. The groups are small 0 to 4, big 5 to 9, odd, even, side 0, 1, 2, 7, 8, 9
    // (six digits) and middle 3 to 6 (four digits). For example, side with unit 10 gives 60.
    switch (v.getId()){
      case R.id.btn_small:
        clearBetTypeSelection();
        smallButton.setSelected(true);
        clearNumberSelection();
        resetAmounts();
        digit0.setSelected(true);
        digit1.setSelected(true);
        digit2.setSelected(true);
        digit3.setSelected(true);
        digit4.setSelected(true);
        digit0.setAmount(getConvenienceAmount());
        digit1.setAmount(getConvenienceAmount());
        digit2.setAmount(getConvenienceAmount());
        digit3.setAmount(getConvenienceAmount());
        digit4.setAmount(getConvenienceAmount());
        break;
      case R.id.btn_big:
        clearBetTypeSelection();
        bigButton.setSelected(true);
        clearNumberSelection();
        resetAmounts();
        digit5.setSelected(true);
        digit6.setSelected(true);
        digit7.setSelected(true);
        digit8.setSelected(true);
        digit9.setSelected(true);
        digit9.setAmount(getConvenienceAmount());
        digit8.setAmount(getConvenienceAmount());
        digit7.setAmount(getConvenienceAmount());
        digit6.setAmount(getConvenienceAmount());
        digit5.setAmount(getConvenienceAmount());
        break;
      case R.id.btn_odd:
        clearBetTypeSelection();
        oddButton.setSelected(true);
        clearNumberSelection();
        resetAmounts();
        digit1.setSelected(true);
        digit3.setSelected(true);
        digit5.setSelected(true);
        digit7.setSelected(true);
        digit9.setSelected(true);
        digit1.setAmount(getConvenienceAmount());
        digit3.setAmount(getConvenienceAmount());
        digit5.setAmount(getConvenienceAmount());
        digit7.setAmount(getConvenienceAmount());
        digit9.setAmount(getConvenienceAmount());
        break;
      case R.id.btn_even:
        clearBetTypeSelection();
        evenButton.setSelected(true);
        clearNumberSelection();
        resetAmounts();
        digit0.setSelected(true);
        digit2.setSelected(true);
        digit4.setSelected(true);
        digit6.setSelected(true);
        digit8.setSelected(true);
        digit0.setAmount(getConvenienceAmount());
        digit2.setAmount(getConvenienceAmount());
        digit4.setAmount(getConvenienceAmount());
        digit6.setAmount(getConvenienceAmount());
        digit8.setAmount(getConvenienceAmount());
        break;
      case R.id.btn_side:
        clearBetTypeSelection();
        sideButton.setSelected(true);
        clearNumberSelection();
        resetAmounts();
        digit0.setSelected(true);
        digit1.setSelected(true);
        digit2.setSelected(true);
        digit7.setSelected(true);
        digit8.setSelected(true);
        digit9.setSelected(true);
        digit0.setAmount(getConvenienceAmount());
        digit1.setAmount(getConvenienceAmount());
        digit2.setAmount(getConvenienceAmount());
        digit7.setAmount(getConvenienceAmount());
        digit8.setAmount(getConvenienceAmount());
        digit9.setAmount(getConvenienceAmount());
        break;
      case R.id.btn_middle:
        clearBetTypeSelection();
        middleButton.setSelected(true);
        clearNumberSelection();
        resetAmounts();
        digit3.setSelected(true);
        digit4.setSelected(true);
        digit5.setSelected(true);
        digit6.setSelected(true);
        digit3.setAmount(getConvenienceAmount());
        digit4.setAmount(getConvenienceAmount());
        digit5.setAmount(getConvenienceAmount());
        digit6.setAmount(getConvenienceAmount());
        break;
      // Each amount case switches the unit and then calls performClick on the current preset view.
      // That runs onClick again and rebuilds the group with the new unit, which replaces any
      // amounts the user changed on single digits.
      case R.id.btn_amount1:
        clearAmountSelection();
        amount1Button.setSelected(true);
        getSelectedConvenienceTypeView().performClick();
        break;
      case R.id.btn_amount2:
        clearAmountSelection();
        amount2Button.setSelected(true);
        getSelectedConvenienceTypeView().performClick();
        break;
      case R.id.btn_amount5:
        clearAmountSelection();
        amount5Button.setSelected(true);
        getSelectedConvenienceTypeView().performClick();
        break;
      case R.id.btn_amount10:
        clearAmountSelection();
        amount10Button.setSelected(true);
        getSelectedConvenienceTypeView().performClick();
        break;
    }
  }

  public void clearAmountSelection(){
    amount1Button.setSelected(false);
    amount2Button.setSelected(false);
    amount5Button.setSelected(false);
    amount10Button.setSelected(false);
  }

  /**
   * Keeps only one listener; a new call replaces the old one, and null stops notifications.
   */
  public void setOnChangeListener(OnChangeListener l){
    onChangeListener = l;
  }

  /**
   * 把用户选择的号码和数量转换成服务器能识别的json串
   */
  @Override
  public String toString() {
    // Only digits with an amount above zero go in, in order 0 to 9, so an all-zero view serialises
    // to "[]". The JSON keys are the SslLotteryTicketBean field names, because Gson maps fields by
    // name.
    List<SslLotteryTicketBean> list = new ArrayList<>();
    if (digit0.getAmount() > 0) {
      list.add(digit0.getResult());
    }
    if (digit1.getAmount() > 0) {
      list.add(digit1.getResult());
    }
    if (digit2.getAmount() > 0) {
      list.add(digit2.getResult());
    }
    if (digit3.getAmount() > 0) {
      list.add(digit3.getResult());
    }
    if (digit4.getAmount() > 0) {
      list.add(digit4.getResult());
    }
    if (digit5.getAmount() > 0) {
      list.add(digit5.getResult());
    }
    if (digit6.getAmount() > 0) {
      list.add(digit6.getResult());
    }
    if (digit7.getAmount() > 0) {
      list.add(digit7.getResult());
    }
    if (digit8.getAmount() > 0) {
      list.add(digit8.getResult());
    }
    if (digit9.getAmount() > 0) {
      list.add(digit9.getResult());
    }
    return new Gson().toJson(list);
  }

  /**
   * 随机选择号码，每次给一个随机号码增加数量
   * @param periodAmount 随机选择的次数
   */
  public void pickRandomNumbers(int periodAmount){
    // Makes periodAmount independent draws from 0 to 9, and every draw matches one case. Zero or a
    // negative count adds nothing. Existing amounts are kept, and this method does not call
    // notifyChange, so the listener is not told about the new total.
    for(int i = 0; i < periodAmount; i++){
      switch (new Random().nextInt(10)){
        case 0:
          digit0.increaseAmount();
          break;
        case 1:
          digit1.increaseAmount();
          break;
        case 2:
          digit2.increaseAmount();
          break;
        case 3:
          digit3.increaseAmount();
          break;
        case 4:
          digit4.increaseAmount();
          break;
        case 5:
          digit5.increaseAmount();
          break;
        case 6:
          digit6.increaseAmount();
          break;
        case 7:
          digit7.increaseAmount();
          break;
        case 8:
          digit8.increaseAmount();
          break;
        case 9:
          digit9.increaseAmount();
          break;
      }
    }
  }
}
