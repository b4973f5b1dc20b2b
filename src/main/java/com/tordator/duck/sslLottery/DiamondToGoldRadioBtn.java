/*
 * An option button built on RelativeLayout that inflates its own title and subtitle, shows one
 * DiamondToGoldQuantityBean, and on selection asks its activity to update the submit button.
 * setiView must be called before the button is selected while it holds a bean.
 */
package com.tordator.duck.sslLottery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordator.duck.R;
import com.ff.common.util.NumberFormatUtil;

public class DiamondToGoldRadioBtn extends RelativeLayout {

    TextView titleView;
    TextView subtitleView;
    DiamondToGoldQuantityBean bean;
    DiamondToGoldActivity activity;
    private DiamondToGoldPresenter presenter;

    public DiamondToGoldRadioBtn(Context context) {
        super(context);
        this.initView(context);
    }

    public DiamondToGoldRadioBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public DiamondToGoldRadioBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * attachToRoot true makes the inflated views children of this layout. Turning off clipChildren
     * lets those children draw outside its bounds.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_diamond_to_gold_layout_btn, this, true);
        this.titleView = (TextView)view.findViewById(R.id.tv_title);
        this.subtitleView = (TextView)view.findViewById(R.id.tv_subtitle);
        this.setClipChildren(false);
    }

    /**
     * For example, amountGold 500 and needDiamond 2000 give the title "500金币" and a subtitle of
     * "需", the formatted 2000, then "鲸钻".
     */
    public void bind(DiamondToGoldQuantityBean bean) {
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append(bean.amountGold);
        titleBuilder.append("金币");
        this.setTv_title(titleBuilder.toString());
        StringBuilder subtitleBuilder = new StringBuilder();
        subtitleBuilder.append("需");
        subtitleBuilder.append(NumberFormatUtil.format(bean.needDiamond));
        subtitleBuilder.append("鲸钻");
        this.subtitleView.setText(subtitleBuilder.toString());
    }

    public DiamondToGoldQuantityBean getBean() {
        return this.bean;
    }

    /**
     * The bean is also stored as the view tag, because the activity reads the amount from the
     * clicked view's tag.
     */
    public void setBean(DiamondToGoldQuantityBean bean) {
        this.bean = bean;
        this.setTag(bean);
        this.bind(bean);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.titleView.setEnabled(enabled);
    }

    public void setPresenter(DiamondToGoldPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only selecting, not deselecting, triggers the submit update, and a button with no bean skips
     * it.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (this.getBean() != null && selected) {
            this.activity.updateSubmitState(this.bean);
        }

    }

    public void setTv_title(String title) {
        this.titleView.setText(title);
    }

    public void setiView(DiamondToGoldActivity activity) {
        this.activity = activity;
    }
}
