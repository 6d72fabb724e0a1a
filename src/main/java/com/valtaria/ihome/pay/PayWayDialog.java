/*
 * A bottom dialog for picking Alipay or WeChat Pay. onCreate inflates the layout, binds the three
 * text views through ButterKnife, stretches the window to full display width at the bottom and
 * wires the clicks. Choosing a method reports a way code to the ChooseWayListener and dismisses,
 * while the cancel view or a touch outside cancels the dialog, which fires any cancel listener the
 * owner set instead.
 */
package com.valtaria.ihome.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.owner.R;

public class PayWayDialog extends Dialog {

    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * May be null or replaced with setListener at any time; each click reads the current value.
     */
    private ChooseWayListener listener;

    public PayWayDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
    }

    public PayWayDialog(Context context, ChooseWayListener listener) {
        this(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_way);
        // Must follow setContentView, since binding looks the views up in the content just set.
        ButterKnife.bind(this);

        Window window = this.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        // The default display's width becomes the dialog width, e.g. 1080 pixels on a
        // 1080-pixel-wide screen.
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = dm.widthPixels;
        window.setAttributes(attributes);

        window.setWindowAnimations(R.style.Anim_BottomAppear);
        setCanceledOnTouchOutside(true);
        bindClickListeners();
    }

    private void bindClickListeners(){
        tvAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onChooseWay(1);
                }
                // dismiss, unlike cancel, does not fire an OnCancelListener, so a selection is
                // never reported as a cancellation.
                dismiss();
            }
        });

        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onChooseWay(2);
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel runs the owner's OnCancelListener and then dismisses.
                cancel();
            }
        });
    }

    public void setListener(ChooseWayListener listener) {
        this.listener = listener;
    }

    /**
     * way is 1 when the Alipay view is tapped and 2 for the WeChat view.
     */
    public interface ChooseWayListener {
        void onChooseWay(int way);
    }
}
