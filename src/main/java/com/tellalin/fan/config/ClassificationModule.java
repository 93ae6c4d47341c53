/*
 * Defines shared code constants. String channelType ids cover modules and industry categories. Int
 * codes, grouped by business area, cover membership products, and small int sets cover usage,
 * certification, jump and approval states. Module ids are Strings, so they must be compared with
 * equals, not ==. Groups reuse the same numbers, such as 0 and -1, so a value only has meaning
 * together with the group it came from.
 */
package com.tellalin.fan.config;

/**
 * 模块分类、
 */
public class ClassificationModule {


    /**
     * 模块：动态中 channelType
     */
    public static final String MODULE_PRICE = "1";// 行情

    /**
     * Each module id is a distinct decimal digit string, compared as text, so "2" and "02" differ.
     */
    public static final String MODULE_SUPPLY = "2";// 资源

    public static final String MODULE_CARD = "3";// 名片

    public static final String MODULE_DEMADN = "4";// 需求

    public static final String MODULE_CIRCLE = "5";// 圈子

    /**
     * A separate id from MODULE_SUPPLY and MODULE_DEMADN, so code that handles both must check
     * this value as well.
     */
    public static final String MODULE_SUP_DEM = "6";// 资源和需求

    public static final String MODULE_INDEX = "7";// 首页

    public static final String MODULE_HELLO = "8";// 去打招呼

    /**
     * After "8" the ids continue at "13", so no module id from 9 to 12 is defined here.
     */
    public static final String MODULE_POWER = "13";// 电源

    /**
     * The INDUSTRY_ ids 14 to 17 are the same String channelType kind as the MODULE_ ids around
     * them, despite the different prefix.
     */
    public static final String INDUSTRY_DRAWING = "14";// 图纸

    public static final String INDUSTRY_PATENT = "15";// 专利

    public static final String INDUSTRY_SUMMARY = "16";// 解决方案

    public static final String INDUSTRY_BOOK = "17";// 图书

    /**
     * The MODULE_ prefix resumes at "18", right after the industry ids.
     */
    public static final String MODULE_MANUFACTOR = "18";// 数字工厂

    /**
     * Callers must use this mixed-case name exactly as written.
     */
    public static final String MODULE_video = "19";// 视频


    /**********************************+会员************************************/

    /*****图文会员******/
    /**
     * 名片：
     */
    public static final int BUSINESS_CARD_MEMBER = 321;

    /**
     * 名片：通知
     */
    public static final int BUSINESS_CARD_MEMBER_NOTICE = 312;


    /**
     * 名片：广告
     */
    public static final int BUSINESS_CARD_MEMBER_ADVERTISEMENT = 314;

    /**
     * 名片：单次购买
     */
    public static final int BUSINESS_CARD_MEMBER_SINGLE = 328;

    /**
     * 供：
     */
    public static final int SUPPLY_MEMBER = 211;


    /**
     * 供：通知
     */
    public static final int SUPPLY_MEMBER_NOTICE = 212;

    /**
     * 供：置顶
     */
    public static final int SUPPLY_MEMBER_ROOF = 217;

    /**
     * 供：一键加好友
     */
    public static final int SUPPLY_MEMBER_ADD = 216;

    /**
     * 供：广告
     */
    public static final int SUPPLY_MEMBER_ADVERTISEMENT = 214;

    /**
     * 供：单次购买
     */
    public static final int SUPPLY_MEMBER_SINGLE = 228;


    /*****需求会员******/

    /**
     * 需求
     */
    public static final int DEMAND_MEMBER = 411;

    /**
     * 需求：通知
     */
    public static final int DEMAND_MEMBER_NOTICE = 412;

    /**
     * 需求：置顶
     */
    public static final int DEMAND_MEMBER_ROOF = 417;

    /**
     * 需求：一建呼叫好友
     */
    public static final int DEMAND_MEMBER_ADD = 416;

    /**
     * 需求：广告
     */
    public static final int DEMAND_MEMBER_ADVERTISEMENT = 414;

    /**
     * 需求：单次购买
     */
    public static final int DEMAND_MEMBER_SINGLE = 428;


    /*****圈子******/

    /**
     * 圈子：
     */
    public static final int CIRCLE_MEMBER = 511;

    /**
     * 圈子：通知
     */
    public static final int CIRCLE_MEMBER_NOTICE = 512;

    /**
     * 圈子：置顶
     */
    public static final int CIRCLE_MEMBER_ROOF = 517;

    /**
     * 圈子：一键呼叫好友
     */
    public static final int CIRCLE_MEMBER_ADD = 516;

    /**
     * 圈子：广告
     */
    public static final int CIRCLE_MEMBER_ADVERTISEMENT = 514;


    /*****提供******/

    /**
     * 提供
     */
    public static final int OFFER_MEMBER = 111;

    /**
     * 提供：通知
     */
    public static final int OFFER_MEMBER_NOTICE = 112;

    /**
     * 提供：加号
     */
    public static final int OFFER_MEMBER_ADD = 116;

    /**
     * 提供：广告
     */
    public static final int OFFER_MEMBER_ADVERTISEMENT = 114;

    /**
     * 提供：单次购买
     */
    public static final int OFFER_MEMBER_SINGLE = 128;


    /**
     * 供需
     */
    public static final int SUPPLY_DEMAND_MEMBER = 611;

    /**
     * 供需：通知
     */
    public static final int SUPPLY_DEMAND_MEMBER_NOTICE = 612;

    /**
     * 供需：置顶
     */
    public static final int SUPPLY_DEMAND_MEMBER_ROOF = 617;

    /**
     * 供需：加号
     */
    public static final int SUPPLY_DEMAND_MEMBER_ADD = 616;

    /**
     * 供需：广告
     */
    public static final int SUPPLY_DEMAND_MEMBER_ADVERTISEMENT = 614;


    /**********************************+行业应用中会员************************************/

    /*****图纸******/

    /**
     * 单次购买
     */
    public static final int DRAWING_SINGLE_PURCHASE_MEMBER = 1428;


    /*****专利******/

    /**
     * 单次购买
     */
    public static final int PATENT_SINGLE_PURCHASE_MEMBER = 1528;


    /*****解决方案******/

    /**
     * 单次购买
     */
    public static final int SUMMARY_SINGLE_PURCHASE_MEMBER = 1628;

    /*****图书******/

    /**
     * 单次购买
     */
    public static final int BOOK_SINGLE_PURCHASE_MEMBER = 1728;


    /**
     * 使用状态
     */
    public static final int not_used = 0;//未使用
    /**
     * Usage states run 0 to 2, and not_used is 0, so an int field left at its Java default reads
     * as not used.
     */
    public static final int used = 1;// 已使用
    public static final int expired = 2;//过期


    /**
     * 认证状态
     */
    public static final int authentication_Submit = 1;// 认证提交
    /**
     * Certification states have no 0: 1 is submitted, 2 is passed and -1 is refused, so 0 matches
     * none of them.
     */
    public static final int authentication_adopt = 2;// 认证通过
    public static final int authentication_refuse = -1;// 拒绝


    /**
     * 跳转类型
     */
    public static final int NO = 0;// 无
    /**
     * Jump types are listed out of numeric order, with TURN_2_CARD as 2 and CALL as 1, so match on
     * the value, not on position.
     */
    public static final int TURN_2_CARD = 2;// 转到名片
    public static final int CALL = 1;// 拨打电话
    public static final int OUT_LINK = 3;// 外部链接
    /**
     * Together the jump types cover 0 through 4 with no gap.
     */
    public static final int BUSINESS_DETAILS = 4;// 详情


    /**
     * 批准状态(是否允许投入使用)
     */
    public static final int NOT_APPROVED = 32;//未批准
    /**
     * APPROVED is 0, so an int field at its default reads as approved, while NOT_APPROVED is 32.
     */
    public static final int APPROVED = 0;// 认证通过
    /**
     * REJECT holds the same -1 as authentication_refuse, so compare against the constant of the
     * group the field belongs to.
     */
    public static final int REJECT = -1;// 拒绝

}
