/*
 * Builds and shows a PurchaseMemberDialog on the held Activity when the server refuses access to a
 * piece of content, with one method per content type. Each method copies the response message into
 * the dialog and uses the response code to choose which optional buttons appear and what the cure
 * button says. It then attaches click listeners that dismiss the dialog and open a membership,
 * share, single-purchase or customer-service screen. Share paths write the item id and a module
 * number into static WXCallBack fields before launching ShareActivity. Each call creates a new
 * dialog, and nothing is kept between calls.
 */
package com.tellalin.fan.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvaza.framelibrary.utils.UiManager;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.businesscard.BusinessCardBean;
import com.tellalin.fan.entity.businesscard.CardDetailBean;
import com.tellalin.fan.entity.circle.CircleBean;
import com.tellalin.fan.entity.circle.CircleDetailsBean;
import com.tellalin.fan.entity.industry.book.BookBean;
import com.tellalin.fan.entity.industry.drawing.DrawingBean;
import com.tellalin.fan.entity.industry.patent.PatentBean;
import com.tellalin.fan.entity.industry.summary.SummaryBean;
import com.tellalin.fan.entity.supply.SupplyDemandDetailsBean;
import com.tellalin.fan.ui.activity.member.OpenMemberActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberCompanyActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberDemandActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberSingleActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberSupplyActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberSupplyDemandActivity;
import com.tellalin.fan.ui.activity.mine.CustomerServiceActivity;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.view.dialog.PurchaseMemberDialog;
import com.tellalin.fan.wxapi.WXCallBack;

public class SetViewPermissionDialogUtils {

    /**
     * Same Activity instance for the helper's lifetime; it is the dialog's context and the origin
     * of every screen the listeners launch.
     */
    Activity mActivity;

    public SetViewPermissionDialogUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 名片圈子--弹框
     */
    public void setCircleViewPermissionDialog(CircleBean circleBean, CircleDetailsBean circleDetailsBean) {
        // Neither argument is null-checked: circleDetailsBean is read right away for message and
        // code, and circleBean is read inside the center and cure listeners.
        PurchaseMemberDialog dialog = new PurchaseMemberDialog(mActivity);
        dialog.setCloseVisible(View.VISIBLE);//设置关闭按钮的显示和隐藏
        dialog.setContentTxt(circleDetailsBean.getMessage());//设置中间内容文字
        dialog.setYesTxt("在线购买");
        // The code string picks the layout. For "800" the center share button and the cure button
        // both show. For "801" the center button shows and the cure button is hidden, though its
        // text is still set. "802" shows only the cure button, and "700" hides both. Putting the
        // literal first keeps a null code from throwing and sends it to the else branch.
        if ("800".equals(circleDetailsBean.getCode())) {//已达单日限额
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        }  else if ("801".equals(circleDetailsBean.getCode())) {//已达单月限额
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.GONE);
            dialog.setCureTxt("联系客服");
        } else if ("802".equals(circleDetailsBean.getCode())) {//请购买会员单条
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        } else if ("700".equals(circleDetailsBean.getCode())) {//非本专家权限时（客服）
            dialog.setCenter(View.GONE);
            dialog.setCure(View.GONE);
            dialog.setCureTxt("联系客服");
        } else {
            dialog.setCure(View.GONE);
            dialog.setCureTxt("联系客服");
        }
        dialog.setOnCloseButtonClickListener(Dialog::dismiss);
        // The sure button goes to the general membership screen with moduleType "1" whatever the
        // code.
        dialog.setOnSureButtonClickListener(dialog12 -> {
            dialog12.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("moduleType", "1");
            UiManager.startActivity(mActivity, OpenMemberActivity.class, bundle);
        });
        // WXCallBack.detailsId and moduleType are static fields, so they are set before
        // ShareActivity starts; this intent carries no extras. "5" is the value this circle method
        // writes, while the card and supply-demand paths write "3" and "6".
        dialog.setOnCenterButtonClickListener(dialog1 -> {
            Intent intent = new Intent(mActivity, ShareActivity.class);
            WXCallBack.detailsId = circleBean.getId();
            WXCallBack.moduleType = "5";
            mActivity.startActivity(intent);
            dialog.dismiss();
        });
        dialog.setOnCureButtonClickListener(dialog13 -> {
            dialog13.dismiss();
            // The code is tested again when the button is tapped rather than captured from the
            // branch above. "800" and "802" open single purchase with memberTypeCode "328" and the
            // circle owner's user id as foreignId; any other code goes to customer service.
            if ("800".equals(circleDetailsBean.getCode()) || "802".equals(circleDetailsBean.getCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("memberTypeCode", "328");
                bundle.putString("foreignId", circleBean.getUserId());
                UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
            } else {
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
            }
        });
        dialog.show();
    }

    /**
     * 名片中心--弹框
     */
    public void setBusinessCardViewPermissionDialog(BusinessCardBean bean, CardDetailBean cardDetailBean) {
        // Same button layout and cure routing as the circle dialog; only the sure and center
        // destinations differ.
        PurchaseMemberDialog dialog = new PurchaseMemberDialog(mActivity);
        dialog.setCloseVisible(View.VISIBLE);//设置关闭按钮的显示和隐藏
        dialog.setContentTxt(cardDetailBean.getMessage());//设置中间内容文字
        dialog.setYesTxt("在线购买");
        if ("800".equals(cardDetailBean.getCode())) {//已达单日限额
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        }  else if ("801".equals(cardDetailBean.getCode())) {//已达单月限额
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.GONE);
            dialog.setCureTxt("联系客服");
        } else if ("802".equals(cardDetailBean.getCode())) {//请购买会员单条
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        } else if ("700".equals(cardDetailBean.getCode())) {//非本专家权限时（客服）
            dialog.setCenter(View.GONE);
            dialog.setCure(View.GONE);
            dialog.setCureTxt("联系客服");
        } else {
            dialog.setCure(View.GONE);
            dialog.setCureTxt("联系客服");
        }
        dialog.setOnCloseButtonClickListener(Dialog::dismiss);
        // Opens the company membership screen with no bundle, unlike the circle dialog's
        // moduleType extra.
        dialog.setOnSureButtonClickListener(dialog12 -> {
            dialog12.dismiss();
            UiManager.startActivity(mActivity, OpenMemberCompanyActivity.class);
        });
        // Writes the card's id and moduleType "3" into the static WXCallBack fields before
        // launching ShareActivity.
        dialog.setOnCenterButtonClickListener(dialog1 -> {
            Intent intent = new Intent(mActivity, ShareActivity.class);
            WXCallBack.detailsId = bean.getId();
            WXCallBack.moduleType = "3";
            mActivity.startActivity(intent);
            dialog.dismiss();
        });
        dialog.setOnCureButtonClickListener(dialog13 -> {
            dialog13.dismiss();
            if ("800".equals(cardDetailBean.getCode()) || "802".equals(cardDetailBean.getCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("memberTypeCode", "328");
                bundle.putString("foreignId", bean.getUserId());
                UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
            } else {
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
            }
        });
        dialog.show();
    }

    /**
     * 供需大厅详情--查看联系方式--弹框
     */
    public void setSupplyDemandDetailsContactInformation(SupplyDemandDetailsBean.DataBean bean,
                                                         BaseBean baseBean) {
        // Code and message come from baseBean, while ids, supply type and share fields come from
        // bean.
        PurchaseMemberDialog dialog = new PurchaseMemberDialog(mActivity);
        dialog.setCloseVisible(View.VISIBLE);//设置关闭按钮的显示和隐藏
        dialog.setContentTxt(baseBean.getMessage());//设置中间内容文字
        dialog.setYesTxt("在线购买");
        if ("800".equals(baseBean.getCode())) {//已达单日限额
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        }  else if ("801".equals(baseBean.getCode())) {//已达单月限额
            dialog.setCenterTxt("分享查看");
            dialog.setCenter(View.VISIBLE);
            dialog.setCure(View.GONE);
            dialog.setCureTxt("联系客服");
        } else if ("802".equals(baseBean.getCode())) {//请购买会员单条
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        } else if ("700".equals(baseBean.getCode())) {//非本专家权限时（客服）
            dialog.setCenter(View.GONE);
            dialog.setCure(View.GONE);
            dialog.setCureTxt("联系客服");
        } else {
            dialog.setCure(View.GONE);
            dialog.setCureTxt("联系客服");
        }
        dialog.setOnCloseButtonClickListener(Dialog::dismiss);
        // Order matters: a "true" flag from JGApplication wins over supplyType, and that branch
        // does not pass the prepared moduleType bundle. Otherwise supplyType "2" opens the supply
        // membership screen, and any other value, null included, opens the demand one.
        dialog.setOnSureButtonClickListener(dialog12 -> {
            dialog12.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("moduleType", "1");
            String supplyType = bean.getSupplyType();
            if ("true".equals(JGApplication.getMemberSupplyDemand())) {//供需管理员才能开通供需会员
                UiManager.startActivity(mActivity, OpenMemberSupplyDemandActivity.class);
            } else if ("2".equals(supplyType)) {
                UiManager.startActivity(mActivity, OpenMemberSupplyActivity.class, bundle);
            } else {
                UiManager.startActivity(mActivity, OpenMemberDemandActivity.class, bundle);
            }
        });
        // Unlike the other share paths, this one sends the share text, URL, title and shareType in
        // the bundle as well as setting WXCallBack to the item id and moduleType "6". The title
        // gets one prefix when supplyType is "2" and the other prefix for every other value.
        dialog.setOnCenterButtonClickListener(dialog1 -> {
            dialog1.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("shareDesc", bean.getShareContent());
            bundle.putString("shareUrl", bean.getShareUrl());
            if ("2".equals(bean.getSupplyType())) {
                bundle.putString("shareTitle", "【供应】" + bean.getShareTitle());
            } else {
                bundle.putString("shareTitle", "【采购】" + bean.getShareTitle());
            }
            bundle.putString("shareType", "1");
            WXCallBack.detailsId = bean.getId();
            WXCallBack.moduleType = "6";
            UiManager.startActivity(mActivity, ShareActivity.class, bundle);
        });
        dialog.setOnCureButtonClickListener(dialog13 -> {
            dialog13.dismiss();
            // Same routing as the other dialogs: single purchase with memberTypeCode "328" for
            // "800" or "802", customer service otherwise.
            if ("800".equals(baseBean.getCode()) || "802".equals(baseBean.getCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("memberTypeCode", "328");
                bundle.putString("foreignId", bean.getUserId());
                UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
            } else {
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
            }

        });
        dialog.show();
    }

    /**
     * 专家资料--查看专家提供或组建团队简介--弹框
     */
    public void setSummaryDetailsViewPermissionDialog(SummaryBean bean, BaseBean basebean) {
        // This method and the next three share one shape. The sure button dials customer service
        // through CallPhoneUtils, only code "700" reveals the cure button, and no center listener
        // is attached. They differ only in the memberTypeCode sent on single purchase.
        PurchaseMemberDialog dialog = new PurchaseMemberDialog(mActivity);
        dialog.setCloseVisible(View.VISIBLE);//设置关闭按钮的显示和隐藏
        dialog.setContentTxt(basebean.getMessage());//设置中间内容文字
        dialog.setYesTxt("联系客服");
        // For codes other than "700" the center and cure buttons keep the dialog's default
        // visibility, yet the cure listener below is still attached.
        if ("700".equals(basebean.getCode())) {//非本专家权限时（客服、单条购买会员）
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        }
        dialog.setOnCloseButtonClickListener(Dialog::dismiss);
        dialog.setOnSureButtonClickListener(dialog12 -> {
            dialog12.dismiss();
            CallPhoneUtils.DIALPhoneCustomerService(mActivity);//联系客服
        });
        dialog.setOnCureButtonClickListener(dialog13 -> {
            dialog13.dismiss();
            Bundle bundle = new Bundle();
            // This summary dialog sends "1628", with the summary owner's user id as foreignId.
            bundle.putString("memberTypeCode", "1628");
            bundle.putString("foreignId", bean.getUserId());
            UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
        });
        dialog.show();
    }

    /**
     * 上传专利--查看专利详情--弹框
     */
    public void setPatentDetailsViewPermissionDialog(PatentBean bean, BaseBean basebean) {
        // Same flow as the summary dialog, for a patent.
        PurchaseMemberDialog dialog = new PurchaseMemberDialog(mActivity);
        dialog.setCloseVisible(View.VISIBLE);//设置关闭按钮的显示和隐藏
        dialog.setContentTxt(basebean.getMessage());//设置中间内容文字
        dialog.setYesTxt("联系客服");
        if ("700".equals(basebean.getCode())) {//非本专家权限时（客服、单条购买会员）
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        }
        dialog.setOnCloseButtonClickListener(Dialog::dismiss);
        dialog.setOnSureButtonClickListener(dialog12 -> {
            dialog12.dismiss();
            CallPhoneUtils.DIALPhoneCustomerService(mActivity);//联系客服
        });
        dialog.setOnCureButtonClickListener(dialog13 -> {
            dialog13.dismiss();
            Bundle bundle = new Bundle();
            // Patent dialogs send memberTypeCode "1528".
            bundle.putString("memberTypeCode", "1528");
            bundle.putString("foreignId", bean.getUserId());
            UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
        });
        dialog.show();
    }

    /**
     * 上传专著--查看专著详情--弹框
     */
    public void setBookDetailsViewPermissionDialog(BookBean bean, BaseBean basebean) {
        // Same flow as the summary dialog, for a book.
        PurchaseMemberDialog dialog = new PurchaseMemberDialog(mActivity);
        dialog.setCloseVisible(View.VISIBLE);//设置关闭按钮的显示和隐藏
        dialog.setContentTxt(basebean.getMessage());//设置中间内容文字
        dialog.setYesTxt("联系客服");
        if ("700".equals(basebean.getCode())) {//非本专家权限时（客服、单条购买会员）
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        }
        dialog.setOnCloseButtonClickListener(Dialog::dismiss);
        dialog.setOnSureButtonClickListener(dialog12 -> {
            dialog12.dismiss();
            CallPhoneUtils.DIALPhoneCustomerService(mActivity);//联系客服
        });
        dialog.setOnCureButtonClickListener(dialog13 -> {
            dialog13.dismiss();
            Bundle bundle = new Bundle();
            // Book dialogs send memberTypeCode "1728".
            bundle.putString("memberTypeCode", "1728");
            bundle.putString("foreignId", bean.getUserId());
            UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
        });
        dialog.show();
    }

    /**
     * 上传图纸--查看图纸详情--弹框
     */
    public void setDrawingDetailsViewPermissionDialog(DrawingBean bean, BaseBean basebean) {
        // Same flow as the summary dialog, for a drawing.
        PurchaseMemberDialog dialog = new PurchaseMemberDialog(mActivity);
        dialog.setCloseVisible(View.VISIBLE);//设置关闭按钮的显示和隐藏
        dialog.setContentTxt(basebean.getMessage());//设置中间内容文字
        dialog.setYesTxt("联系客服");
        if ("700".equals(basebean.getCode())) {//非本专家权限时（客服、单条购买会员）
            dialog.setCenter(View.GONE);
            dialog.setCure(View.VISIBLE);
            dialog.setCureTxt("单条购买");
        }
        dialog.setOnCloseButtonClickListener(Dialog::dismiss);
        dialog.setOnSureButtonClickListener(dialog12 -> {
            dialog12.dismiss();
            CallPhoneUtils.DIALPhoneCustomerService(mActivity);//联系客服
        });
        dialog.setOnCureButtonClickListener(dialog13 -> {
            dialog13.dismiss();
            Bundle bundle = new Bundle();
            // Drawing dialogs send memberTypeCode "1428".
            bundle.putString("memberTypeCode", "1428");
            bundle.putString("foreignId", bean.getUserId());
            UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
        });
        dialog.show();
    }
}
