/*
 * Builds a general message dialog with a text field, confirm, cancel and middle buttons, a close
 * icon and an underlined customer-service link. The view is inflated and the window configured in
 * the constructor, so every setter below can be used straight after construction. None of the
 * buttons dismiss the dialog themselves: each click hands the dialog to its own listener, which
 * decides whether to read the field or dismiss. The customer-service link is the one action
 * handled inside the dialog, by placing a call through CallPhoneUtils.
 */
package com.tellalin.fan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.utlis.CallPhoneUtils;

public class PurchaseMemberDialog extends Dialog implements View.OnClickListener   {
    EditText mContentEt;
    TextView mSure;
    TextView mCure;
    TextView mCenter;
    ImageView mClose;
    TextView mTvCustomerService;
    View view;
    Context mContext;

    public PurchaseMemberDialog(Context context) {
        super(context);
        mContext=context;
        initView(context);
    }

    /**
     * Each button's clicks go to this dialog's onClick, which dispatches on view id.
     */
    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.layout_dialog_purchase_member, null);
        mContentEt =  view.findViewById(R.id.id_tv_dialog_content);
        mTvCustomerService = (TextView) view.findViewById(R.id.id_tv_customer_service);
        mSure =  view.findViewById(R.id.id_tv_dialog_sure);
        mCenter =  view.findViewById(R.id.id_tv_dialog_center);
        mCure =  view.findViewById(R.id.id_tv_dialog_cancel);
        mClose = view.findViewById(R.id.id_iv_generality_close);
        mSure.setOnClickListener(this);
        mCure.setOnClickListener(this);
        mCenter.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mTvCustomerService.setOnClickListener(this);
        // Underlines the link text by setting the paint's flags to UNDERLINE_TEXT_FLAG.
        mTvCustomerService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);//填充此视图
        setCanceledOnTouchOutside(true);//外部能否触摸，true能，false不能
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        android.view.Window dialogWindow = getWindow();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Overwrites the window flags with only FLAG_DIM_BEHIND; 0.4 darkens what is behind to 40
        // percent.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.4f;//遮罩透明
        dialogWindow.setAttributes(lp);
        //dialog的大小设置
        dialogWindow.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    }
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE; setCenter and
     * setCloseVisible work the same way.
     */
    public void setCure(int visible)
    {
        mCure.setVisibility(visible);
    }
    public void setCenter(int visible)
    {
        mCenter.setVisibility(visible);

    }
    public void setContentGravity(int gravity)
    {
        mContentEt.setGravity(gravity);

    }
    public void setCenterTxt(String txt)
    {
        mCenter.setText(txt);

    }
    public void setContentEnable(boolean enable)
    {
        mContentEt.setEnabled(enable);
    }

    public void setContentHint(String hint)
    {
        mContentEt.setHint(hint);
    }
    /**
     * Trimmed, so an entry of "  12 " comes back as "12".
     */
    public String getContentTxt()
    {
        return mContentEt.getText().toString().trim();
    }
    /**
     * Also makes the field visible and puts the cursor after the last character, for example at
     * index 5 for a five-character text.
     */
    public void setContentTxt(String txt)
    {
        mContentEt.setVisibility(View.VISIBLE);
        mContentEt.setText(txt);
        mContentEt.setSelection(txt.length());
    }
    public void setCloseVisible(int visible){
        mClose.setVisibility(visible);
    }
    public void setContentInputType(int type)
    {
        mContentEt.setInputType(type);
    }
    public void setCureTxt(String txt)
    {
        mCure.setText(txt);
    }
    public void setYesTxt(String txt)
    {
        mSure.setText(txt);
    }


    /**
     * Dispatches by view id; a button whose listener is not set does nothing, and the dialog stays
     * open until a listener dismisses it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_tv_dialog_sure) {
            if (OnSureButtonClickListener != null) {
                OnSureButtonClickListener.OnSureButtonClickListener(this);
            }
        } else if (id == R.id.id_tv_dialog_cancel) {
            if (OnCureButtonClickListener != null) {
                OnCureButtonClickListener.OnCureButtonClickListener(this);
            }
        } else if (id == R.id.id_tv_dialog_center) {
            if (OnCenterButtonClickListener != null) {
                OnCenterButtonClickListener.OnCenterButtonClickListener(this);
            }
        } else if (id == R.id.id_iv_generality_close) {
            if (OnCloseButtonClickListener != null) {
                OnCloseButtonClickListener.OnCloseButtonClickListener(this);
            }
        }else if(id == R.id.id_tv_customer_service){
            // Needs no listener and leaves the dialog open.
            CallPhoneUtils.DIALPhoneCustomerService(mContext);
        }
    }

    //确认按钮回调
    PurchaseMemberDialog.OnSureButtonClickListener OnSureButtonClickListener;
    /**
     * One optional listener per button, each set through its setter below.
     */
    PurchaseMemberDialog.OnCureButtonClickListener OnCureButtonClickListener;
    PurchaseMemberDialog.OnCenterButtonClickListener OnCenterButtonClickListener;
    PurchaseMemberDialog.OnCloseButtonClickListener OnCloseButtonClickListener;

    public void setOnSureButtonClickListener(PurchaseMemberDialog.OnSureButtonClickListener onMyItemClickListener) {
        this.OnSureButtonClickListener = onMyItemClickListener;

    }

    public void setOnCureButtonClickListener(PurchaseMemberDialog.OnCureButtonClickListener onMyItemClickListener) {
        this.OnCureButtonClickListener = onMyItemClickListener;

    }

    public void setOnCenterButtonClickListener(PurchaseMemberDialog.OnCenterButtonClickListener onMyItemClickListener) {
        this.OnCenterButtonClickListener = onMyItemClickListener;

    }

    public void setOnCloseButtonClickListener(PurchaseMemberDialog.OnCloseButtonClickListener onMyItemClickListener) {
        this.OnCloseButtonClickListener = onMyItemClickListener;

    }

    /**
     * Each callback gets the dialog itself so the handler can read the field with getContentTxt or
     * dismiss it.
     */
    public interface OnSureButtonClickListener {
        void OnSureButtonClickListener(PurchaseMemberDialog dictionaryget);
    }

    public interface OnCureButtonClickListener {
        void OnCureButtonClickListener(PurchaseMemberDialog dictionaryget);
    }

    public interface OnCenterButtonClickListener {
        void OnCenterButtonClickListener(PurchaseMemberDialog dictionaryget);
    }

    public interface OnCloseButtonClickListener {
        void OnCloseButtonClickListener(PurchaseMemberDialog dictionaryget);
    }


}
