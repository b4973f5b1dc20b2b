/*
 * A RelativeLayout that inflates a title, subtitle and corner badge and acts as one selectable
 * withdrawal amount. setBean stores the bean, sets it as the view tag and fills the views.
 * setiView and setPresenter must be called before setSelected(true) on a view that has a bean,
 * because selection reads both to decide which bottom state the activity shows.
 */
package com.tordator.duck.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff.common.CommonUtil;
import com.ff.common.model.UserInfo;
import com.tordator.duck.R;
import com.tordator.duck.activity.TransferOutToWXActivity;
import com.tordator.duck.model.HomeEntryBean;
import com.tordator.duck.model.TransferOutQuantityBean;
import com.tordator.duck.model.WithdrawQuest;
import com.tordator.duck.mvp_presenter.TransferOutPresenter;

public class TransferOutRadioBtn extends RelativeLayout {
    TransferOutQuantityBean bean;
    TransferOutToWXActivity activity;
    TextView titleView;
    TextView subtitleView;

    View cornerView;

    private TransferOutPresenter presenter;

    public TransferOutRadioBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_transfer_out_to_wx_layout_btn, this, true);
        titleView = view.findViewById(R.id.tv_title);
        cornerView = view.findViewById(R.id.iv_corner);
        subtitleView = view.findViewById(R.id.tv_subtitle);
        // Turning off child clipping lets the corner badge draw outside this layout's bounds.
        setClipChildren(false);
    }

    public TransferOutRadioBtn(Context context) {
        super(context);
        initViews(context);
    }

    public TransferOutRadioBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void bindBean(TransferOutQuantityBean quantityBean) {
        setTv_title(quantityBean.amount_show);
        subtitleView.setText(quantityBean.amount_sub_show);
        // Tags 0, 1 and 2 each pick a badge image; any other tag leaves the corner background as
        // it was.
        switch (quantityBean.tag) {
            case 0:
                cornerView.setBackgroundResource(R.mipmap.exchange_tips_gift100);
                break;
            case 1:
                cornerView.setBackgroundResource(R.mipmap.exchange_tips_gift10);
                break;
            case 2:
                cornerView.setBackgroundResource(R.mipmap.exchange_tips_gift03);
                break;
        }
    }

    public TransferOutQuantityBean getBean() {
        return bean;
    }

    public void setBean(TransferOutQuantityBean bean) {
        this.bean = bean;
        // Tagging the view with its bean lets code that only holds the view reach the bean through
        // getTag().
        setTag(bean);
        bindBean(bean);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the title mirrors the enabled state; the subtitle and the badge keep theirs.
        titleView.setEnabled(enabled);
    }

    public void setPresenter(TransferOutPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Deselecting, or selecting without a bean, only updates the view state.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (getBean() != null) {
            if (selected) {
                // The bottom layout and the remaining-count text are updated before any branch,
                // including the early return for entryBean.
                activity.showBottomLayout();
                activity.remainTimeText.setText("今日剩余" + bean.withdrawTimeToday + "次提现机会");
                // overFlow is true when the user's balance from UserInfo is below the bean amount,
                // for example a balance of 0.5 against an amount of 1.
                boolean overFlow = UserInfo.getUserInfo().getBalanceF() < bean.amount;
                HomeEntryBean entryBean = bean.entryBean;
                // An entry bean takes priority over every other check: it is launched and no
                // bottom state is chosen.
                if (entryBean != null) {
                    entryBean.launch(getContext());
                    return;
                }
                // A short balance wins over a used-up daily quota, so a 0.5 balance against amount
                // 1 shows the go-home state even when withdrawTimeToday is 0.
                if (overFlow) {
                    activity.showGoHomeState();
                } else if (bean.withdrawTimeToday == 0) {
                    activity.showNoQuotaToday(bean);
                } else {
                    // Among the remaining cases the order is: a pending quest, then an ID card
                    // requirement, then a server unavailable message, and only then the submit
                    // state.
                    WithdrawQuest withdrawQuest = bean.withdrawQuest;
                    if (withdrawQuest != null) {
                        activity.showQuest(withdrawQuest);
                    } else if (bean.needIDCard()) {
                        activity.showIdCardState(bean.idCard);
                    } else if (!CommonUtil.isEmpty(presenter.model.modelBean.unavailable)) {
                        activity.showServerUnavailable(presenter.model.modelBean.unavailable);
                    } else {
                        activity.showSubmitState();
                    }
                }
            }
        }
    }

    public void setTv_title(String text) {
        this.titleView.setText(text);
    }

    public void setiView(TransferOutToWXActivity activity) {
        this.activity = activity;
    }
}
