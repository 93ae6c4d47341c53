/*
 * Explains the device permissions the app is about to request and asks the user to agree before
 * the request runs. The whole view is built in every constructor: the layout is inflated, set as
 * the window content, dimmed behind and sized to its content. Rows for storage, camera and
 * microphone are hidden when that permission is already held, so only missing permissions are
 * listed. Agreeing closes the dialog and then calls the registered listener; declining only closes
 * it.
 */
package com.tellalin.fan.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvaza.framelibrary.utils.permissions.Permissions;
import com.tellalin.fan.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private Context mContext;



    public PermissionDialog(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public PermissionDialog(Context context, int themeResId) {

        super(context, themeResId);
        mContext = context;
        initView(context);
    }

    protected PermissionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView(context);
    }

    /**
     * Runs from each constructor, so the permission rows reflect what is granted when the dialog
     * is created, not when it is shown.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_dialog_permission, null);
        TextView mTvNoAgree = view.findViewById(R.id.id_tv_no_agree);
        TextView mTvAgree = view.findViewById(R.id.id_tv_agree);

        mTvNoAgree.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);//填充此视图
        setCanceledOnTouchOutside(false);//外部能否触摸，true能，false不能
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assigning flags overwrites the window's existing flags with only FLAG_DIM_BEHIND;
        // dimAmount 0.4 darkens the screen behind to 40 percent on the 0 to 1 scale.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.4f;//遮罩透明
        dialogWindow.setAttributes(lp);
        dialogWindow.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        // The storage row is hidden only when Permissions.isHasPermission returns true for the
        // write and read pair together.
        if (Permissions.isHasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            findViewById(R.id.id_ll_storage).setVisibility(View.GONE);


        }
        if (Permissions.isHasPermission(context, Manifest.permission.CAMERA)) {
            findViewById(R.id.id_ll_camera).setVisibility(View.GONE);

        }
        if (Permissions.isHasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            findViewById(R.id.id_ll_record_audio).setVisibility(View.GONE);

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.id_tv_no_agree: {
                dismiss();
            }
            break;
            // The dialog is dismissed before the callback, so the listener can start the
            // permission request with the dialog already gone.
            case R.id.id_tv_agree: {

                dismiss();
                if (onPermissionClickListener != null) {
                    onPermissionClickListener.OnPermissionClickListener();
                }


            }
            break;

            default:
                break;

        }
    }


    /**
     * Returns this so construction, listener setup and show can be chained.
     */
    public PermissionDialog setOnPermissionClickListener(OnPermissionClickListener onPermissionClickListener) {
        this.onPermissionClickListener = onPermissionClickListener;
        return this;
    }

    private OnPermissionClickListener onPermissionClickListener;

    public interface OnPermissionClickListener {
        void OnPermissionClickListener();
    }


}
