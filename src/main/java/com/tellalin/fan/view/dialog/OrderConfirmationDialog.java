/*
 * Inflates the order confirmation layout into a full-width dialog with no title and a transparent
 * window background. Both buttons share one click handler. The confirm button hands the dialog to
 * the registered listener; any other click dismisses. Outside taps do not close this dialog, so a
 * button or the back key must.
 */
package com.tellalin.fan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tellalin.fan.R;

/**
 * Tells the user a purchased order waits for confirmation. The confirm button goes to the
 * listener (which dismisses); the close button only dismisses.
 */
public class OrderConfirmationDialog extends Dialog implements View.OnClickListener {

    public OrderConfirmationDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_confirmation_dialog, null);
        view.findViewById(R.id.id_tv_order_confirmation_sure).setOnClickListener(this);
        view.findViewById(R.id.id_iv_order_confirmation_close).setOnClickListener(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);
        // False keeps the dialog open when the user taps beside it. The back key still cancels it,
        // because cancelable is left at its default.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // MATCH_PARENT width is applied through the window attributes.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_tv_order_confirmation_sure) {
            // With no listener, the confirm button leaves the dialog open.
            if (onSureButtonClickListener != null) {
                onSureButtonClickListener.OnSureButtonClickListener(this);
            }
        } else {
            dismiss();
        }
    }

    //确认按钮回调
    private OnSureButtonClickListener onSureButtonClickListener;

    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        this.onSureButtonClickListener = listener;
    }

    public interface OnSureButtonClickListener {
        void OnSureButtonClickListener(OrderConfirmationDialog dialog);
    }
}
