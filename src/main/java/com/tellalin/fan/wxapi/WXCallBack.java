package com.tellalin.fan.wxapi;

/**
 * Static fields carry state between the screens that start a WeChat action and the callback
 * activities. Values persist until reassigned. Only memberIntroduce is reset, in
 * WXPayEntryActivity.onDestroy.
 */
public class WXCallBack {

    public static String moduleType = "";//0微信支付

    public static String foreignId = "";//外部链接值

    public static String detailsId = "";//微信模块id

    public static String outTradeNo = "";//微信支付订单id

    public static String mark = "";//判断微信本地支付还是名片支付 name:1微信支付 2:支付宝支付 3企业名片 4个人名片

    public static String memberName = "";//会员名称

    public static double memberPrice = 0;//会员价格

    public static String memberIntroduce = "";//会员介绍

    public static String priceClassID = "";

    public static String WXPriceClass = "";

    public static String shareType = "";//分享类型

    public static String shareTitle = "";//分享标题

    public static String shareDesc = "";//分享描述

    public static String shareUrl = "";//分享链接

    public static String shareTarget = "";//分享平台

}
