/*
 * Shows a full-width coupon reward dialog whose text states the amount of the first coupon in the
 * list passed in. The constructor inflates the layout, wires the clicks, configures the window and
 * runs the text update once with an empty list. The confirm button forwards the dialog to its
 * listener without closing it, the customer-service link places a call, and any other wired view,
 * the close icon or its container, dismisses the dialog.
 */
package com.tellalin.fan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.entity.mine.CouponsBean;
import com.tellalin.fan.utlis.CallPhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiveCouponsDialog extends Dialog implements View.OnClickListener {

    TextView mIvDialogSure;
    ImageView mClose;
    TextView mTvCustomerService;
    List<CouponsBean> couponsBeanArrayList;
    TextView mTvPrice;
    View view;
    Context mContext;

    /**
     * The constructor has already created an empty list, so the coupons passed in are copied into
     * that separate list after clearing it, and the price text is then refreshed.
     */
    public void setCouponsBeanList(List<CouponsBean> couponsBeanList) {
        if (couponsBeanArrayList == null) {
            couponsBeanArrayList = couponsBeanList;
        } else {
            couponsBeanArrayList.clear();
            couponsBeanArrayList.addAll(couponsBeanList);
        }
        setReceiveCouponsRecyclerAdapter();

    }

    public ReceiveCouponsDialog(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.layout_receive_coupons_dialog, null);
        mIvDialogSure = (TextView) view.findViewById(R.id.id_iv_dialog_sure);
        mTvCustomerService = (TextView) view.findViewById(R.id.id_tv_customer_service);
        mClose = view.findViewById(R.id.id_iv_generality_close);
        mTvPrice = view.findViewById(R.id.id_tv_price);


        mTvCustomerService.setOnClickListener(this);
        mTvCustomerService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mIvDialogSure.setOnClickListener(this);
        mClose.setOnClickListener(this);
        // The container around the close icon also closes the dialog, which enlarges the tap area.
        view.findViewById(R.id.id_rl_generality_close).setOnClickListener(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);//填充此视图
        setCanceledOnTouchOutside(true);//外部能否触摸，true能，false不能
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        android.view.Window dialogWindow = getWindow();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width is set to fill the screen; the height keeps the window's default.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setReceiveCouponsRecyclerAdapter();

    }

    /**
     * Creates the list when absent so later calls never see null. Only the first coupon is shown:
     * if its amount is 20, the text is built with 20 between the two fixed parts; an empty list
     * leaves the layout's own text.
     */
    private void setReceiveCouponsRecyclerAdapter() {
        if (couponsBeanArrayList == null) {
            couponsBeanArrayList = new ArrayList<>();
        }

        if (couponsBeanArrayList.size() > 0) {
            mTvPrice.setText("恭喜你获得" + couponsBeanArrayList.get(0).getAmountOfMoney() + "元优惠券");
        }


    }

    public void setCloseVisible(int visible) {
        mClose.setVisibility(visible);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_iv_dialog_sure) {
            if (OnSureButtonClickListener != null) {
                OnSureButtonClickListener.OnSureButtonClickListener(this);
            }
        }else if(id == R.id.id_tv_customer_service){
            CallPhoneUtils.DIALPhoneCustomerService(mContext);
        } else {
            dismiss();
        }
    }

    //确认按钮回调
    ReceiveCouponsDialog.OnSureButtonClickListener OnSureButtonClickListener;

    public void setOnSureButtonClickListener(ReceiveCouponsDialog.OnSureButtonClickListener onMyItemClickListener) {
        this.OnSureButtonClickListener = onMyItemClickListener;

    }

    /**
     * Receives the dialog, so the handler chooses whether to dismiss it.
     */
    public interface OnSureButtonClickListener {
        void OnSureButtonClickListener(ReceiveCouponsDialog dictionaryget);
    }


}
