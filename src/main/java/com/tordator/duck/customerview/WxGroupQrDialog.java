/*
 * Shows a bottom-anchored dialog with a QR code image and a type caption, and collects a reason
 * when the user closes it from a second panel. The constructor inflates the layout, starts with
 * layout1 visible and layout2 gone, wires every button to onClick and starts loading the image.
 * onClick switches between the panels and keeps the two option views mutually exclusive. It
 * dismisses from layout2 only after an option has been chosen, and passes that option's code to
 * the listener. postWxGroupQr sends a type and a reason to the server through the host's executor.
 */
package com.tordator.duck.customerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff.common.ScreenMetrics;
import com.ff.common.ToastUtils;
import com.ff.common.host.HostHolder;
import com.ff.imgloader.ImageLoader;
import com.tordator.duck.R;

public class WxGroupQrDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Type codes compared with the constructor's type argument; TYPE_NONE and any other value
     * leave the caption as the layout defines it.
     */
    public static String TYPE_NONE="0";
    public static String TYPE_DAILY_SIGN="1";
    public static String TYPE_SLIDE="2";
    public static String TYPE_SLIDE_VIP="3";
    /**
     * Reason codes passed to the OnReasonSelectedListener.
     */
    public static String REASON_OPTION1="0";
    public static String REASON_OPTION2="1";
    View contentView,closeButton,layout1,layout2,option1View,option2View;
    TextView typeText;
    ImageView qrCodeView;
    View closeLayout1Button,closeLayout2Button1,closeLayout2Button2;
    OnReasonSelectedListener reasonListener;

    public WxGroupQrDialog(Context context, String qrCodeUrl, String type, OnReasonSelectedListener listener) {
        super(context);
        this.reasonListener=listener;
        contentView = View.inflate(context, R.layout.wx_group_qr_dialog, null);
        closeButton = contentView.findViewById(R.id.btn_close_dialog);
        closeLayout1Button=contentView.findViewById(R.id.btn_layout1_close);
        layout1=contentView.findViewById(R.id.layout1);
        layout2=contentView.findViewById(R.id.layout2);
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        typeText=(TextView) contentView.findViewById(R.id.tv_type);
        qrCodeView=(ImageView) contentView.findViewById(R.id.iv_qr_code);
        option1View=contentView.findViewById(R.id.view_option1);
        option2View=contentView.findViewById(R.id.view_option2);
        closeLayout2Button1=contentView.findViewById(R.id.btn_layout2_close1);
        closeLayout2Button2=contentView.findViewById(R.id.btn_layout2_close2);
        closeButton.setOnClickListener(this);
        closeLayout1Button.setOnClickListener(this);
        closeLayout2Button1.setOnClickListener(this);
        closeLayout2Button2.setOnClickListener(this);
        option1View.setOnClickListener(this);
        option2View.setOnClickListener(this);
        if(TYPE_DAILY_SIGN.equals(type)){
            typeText.setText("每日签到");
        }else if(TYPE_SLIDE.equals(type)){
            typeText.setText("滑板鸭");
        }else if(TYPE_SLIDE_VIP.equals(type)){
            typeText.setText("滑板鸭VIP会员");
        }
        // The URL goes through ImageLoader.getPrefixedUrl before it is loaded into qrCodeView.
        ImageLoader.getInstance().loadIcon(ImageLoader.getPrefixedUrl(qrCodeUrl),qrCodeView, ImageLoader.FULLWIDTH, ImageLoader.FULLWIDTH,false);
    }


    /**
     * Hands the request to the host's executor instead of running it on the caller.
     */
    public static void postWxGroupQr(String type, String reason){
        HostHolder.getHost().getExecutor().execute(new WxGroupQrRequest(type,reason));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The top close button dismisses without reporting a reason.
            case R.id.btn_close_dialog:
                dismiss();
                break;
            // Closing layout1 does not dismiss the dialog; it switches to layout2, where a reason
            // must be chosen.
            case R.id.btn_layout1_close:
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                break;
            // Returns to layout1 and keeps any option selection.
            case R.id.btn_layout2_close1:
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                break;
            case R.id.btn_layout2_close2:
                // With neither option selected, a toast asks for a reason and the dialog stays
                // open.
                if(!(option1View.isSelected()||option2View.isSelected())){
                    ToastUtils.showLong("请先选择原因");
                    return;
                }
                if(reasonListener!=null){
                    // option1 is checked first, but the option handlers keep only one view
                    // selected, so selecting option2 reports "1".
                    reasonListener.onReasonSelected(option1View.isSelected()?REASON_OPTION1:REASON_OPTION2);
                }
                dismiss();

                break;
            case R.id.view_option1:
                option1View.setSelected(true);
                option2View.setSelected(false);
                break;
            case R.id.view_option2:
                option1View.setSelected(false);
                option2View.setSelected(true);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // setContentView after show replaces the dialog's content with this layout, sized to the
        // screen's real width and wrapped in height.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(contentView, new ViewGroup.LayoutParams(ScreenMetrics.getInstance().getRealWidthPixels(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Receives REASON_OPTION1 or REASON_OPTION2.
     */
    public interface OnReasonSelectedListener{
        void onReasonSelected(String reason);
    }
}
