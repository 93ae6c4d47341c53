/*
 * Keeps the app's backend request paths as string constants and turns a relative path into a full
 * request address. Callers pass one of the relative constants, each of which starts with a slash,
 * to getInterfaceUrl. That method reads the base address from a system property on each call and
 * falls back to BASE_URL_NEW. Apart from BASE_URL_NEW, only FILE_HANDLE holds a full address, and
 * it is used on its own without the base. Every field is a static final String and the class keeps
 * no other state, so all callers see the same values and no call has to come before another.
 */
package com.tellalin.fan.config;

import com.elvaza.framelibrary.utils.StringUtil;

/**
 * Every member is static, so an instance adds nothing; code reaches the paths and getInterfaceUrl
 * through the class name, and the implicit public constructor is the only constructor.
 */
public class InterfaceUrl {
    /**
     * Fallback base address, used by getInterfaceUrl only while the fan.baseUrl property is unset.
     * The property is looked up on every call rather than copied into a field. Setting or clearing
     * it at run time therefore changes the base of every later request address, while this
     * constant itself never changes.
     */
    public static final String BASE_URL_NEW = "https://backend.example/app_api/";
    /**
     * Builds a full request address by appending the given relative path to the base address
     * through StringUtil.appand: the system property "fan.baseUrl" where it is set (the backend
     * replacement on this machine), else BASE_URL_NEW. Pass only relative paths; FILE_HANDLE is
     * already a full address.
     */
    public static String getInterfaceUrl(String url) {
        // System.getProperty with a default returns BASE_URL_NEW whenever fan.baseUrl is absent,
        // so the first argument is never null here; url is handed on exactly as the caller gave
        // it. Worked case: with the property unset, getInterfaceUrl(CIRCLE_GET_LIST) passes
        // BASE_URL_NEW and "/circle/getList". With the property set to another base, only the
        // first argument changes and the path stays the same.
        return StringUtil.appand(System.getProperty("fan.baseUrl", BASE_URL_NEW), url);
    }

    /**
     * The relative paths from here down are meant for getInterfaceUrl. Each begins with a slash
     * and is built as a resource group followed by an action, as in /circle/comment/delete. The
     * lower-case tail of this constant's name is kept as it stands, and callers must use that
     * exact identifier.
     */
    public static final String CIRCLE_COMMENT_delete="/circle/comment/delete";//评论删除
    public static final String CIRCLE_GET_USER_INFO_BY_USER_ID="/circle/getUserInfoByUserId";//查询用户信息
    public static final String CIRCLE_COLLECT_MINE="/circle/collect/mine";//查询用户收藏的圈子
    public static final String CIRCLE_COLLECT_ADD="/circle/collect/add";//用户将圈子加入收藏
    public static final String CIRCLE_COLLECT_CANCEL="/circle/collect/cancel";//用户将圈子取消收藏
    public static final String CIRCLE_COMPLAIN_ADD="/circle/complain/add";//圈子添加投诉
    public static final String CIRCLE_DISABLE="/circle/disable";//停用
    public static final String CIRCLE_ENABLE="/circle/enable";//启用
    public static final String CIRCLE_REMOVE="/circle/remove";//删除
    public static final String CIRCLE_UPDATE="/circle/update";//圈子修改
    public static final String CIRCLE_GET_DETAIL="/circle/getDetail";//查询圈子信息
    public static final String CIRCLE_GET_LIST="/circle/getList";//查询圈子信息列表
    public static final String CIRCLE_CIRCLE_STATISTICS="/circle/circleStatistics";//圈子浏览量收藏量评论数量相关
    public static final String CIRCLE_ADD="/circle/add";//添加圈子
    public static final String CIRCLE_COMMENT_ADD="/circle/comment/add";//用户圈子添加评价
    public static final String CIRCLE_COMMENT_GET_LIST="/circle/comment/getList";//用户圈子评价列表

    public static final String CONFIG_GET_NEW_VERSION="/config/getNewVersion";//检查版本
    /**
     * CONFIG_SYSTEM_GET_MEMBER_SHOW extends this path with one more segment. The two are separate
     * endpoints held in separate strings, so changing the shared /config/system/get prefix means
     * editing both constants.
     */
    public static final String CONFIG_SYSTEM_GET="/config/system/get";//获取公共信息
    public static final String CONFIG_SYSTEM_GET_MEMBER_SHOW="/config/system/get/memberShow";//获取会员展示信息
    //article
    public static final String ANN_GET_LIST="/ann/getList";//资讯公告列表
    public static final String NEWS_GET_LIST="/news/getList";//新闻公告列表
    public static final String NEWS_GET_DETAIL="/news/getDetail";//新闻公告详情
    /*会员*/
    public static final String MEMBER_APPLY= "/member/apply";//成为会员（进入购买流程）
    public static final String MEMBER_GET_ONE_PIECE_DETAIL="/member/getOnePieceDetail";//查找一条会员详情
    public static final String MEMBER_MODEL_GET_LIST="/member/model/getList";//获取会员套餐列表
    /**
     * Unlike its neighbours, this name has no MEMBER_ prefix, yet its value sits under
     * /member/model/getList. It is a deeper path of its own, not a parameter of
     * MEMBER_MODEL_GET_LIST, and the two are requested separately.
     */
    public static final String MODEL_GET_LIST_GET_SINGLE="/member/model/getList/getSingle";//查询单人会员套餐

    public static final String MEMBER_RENEW="/member/renew";//会员续费（进入购买流程）
    public static final String MEMBER_APPLY_MEMBER_FUSE="/member/applyMemberFuse";//成为拼团主（进入购买流程）
    public static final String MEMBER_RENEW_FUSE="/member/renewFuse";//成为拼团会员（进入购买流程）
    public static final String MEMBER_FUSE_MODEL_GET_LIST="/member/fuseModel/getList";//拼团价格
    /**
     * Both fuse paths live under /member/fuseModel: one for the list and one for a single detail.
     * They are kept apart from the plain /member/model paths above, so editing one family does not
     * touch the other.
     */
    public static final String MEMBER_MODEL_GET_FUSE_MODEL_DETAIL="/member/fuseModel/getFuseModelDetail";//拼团套餐详情

    /*支付*/
    public static final String PAY_WX_PREPAY="/pay/wx/prepay";//微信支付
    /**
     * The two prepay paths share the /pay/<provider>/prepay shape and differ only in the provider
     * segment. Adding another provider in the same style means adding one more constant here.
     */
    public static final String PAY_ZFB_PREPAY="/pay/zfb/prepay";//支付宝支付

    /* ad */
    public static final String AD_GET_RANDOM_AD="/ad/getRandomAd";//广告列表展示
    public static final String AD_ADD_CLICK_RECORD="/ad/addClickRecord";//广告点击记录
    public static final String AD_GET_LIST="/ad/getList";//广告列表

    /* 图纸 */
    public static final String DRAWING_ADD="/drawing/add";//添加图纸
    public static final String DRAWING_COLLECT_ADD="/drawing/collect/add";//收藏图纸
    public static final String DRAWING_COLLECT_CANCEL="/drawing/collect/cancel";//取消收藏图纸
    public static final String DRAWING_COLLECT_MINE="/drawing/collect/mine";//获取收藏图纸列表
    public static final String DRAWING_DISABLE="/drawing/disable";//图纸禁用
    public static final String DRAWING_ENABLE="/drawing/enable";//图纸启用
    public static final String DRAWING_GET_DETAIL="/drawing/getDetail";//获取图纸详情
    public static final String DRAWING_GET_LIST="/drawing/getList";//获取图纸列表
    public static final String DRAWING_GET_ORIGINAL_DRAWING="/drawing/getOriginalDrawing";//下载图纸
    public static final String DRAWING_GET_RECOMMEND_LIST="/drawing/getRecommendList";//图纸推荐
    public static final String DRAWING_REMOVE="/drawing/remove";//删除图纸
    public static final String DRAWING_UPDATE="/drawing/update";//更新图纸

    /* 行业资料 */
    public final static String INDUSTRY_BOOK_ADD="/industryBook/add";//添加行业资料
    /**
     * From here on, several groups declare their constants as public final static instead of
     * public static final. Modifier order has no effect in Java, so both styles produce identical
     * compile-time constants.
     */
    public final static String INDUSTRY_BOOK_COLLECT_ADD="/industryBook/collect/add";//收藏行业资料
    public final static String INDUSTRY_BOOK_COLLECT_CANCEL="/industryBook/collect/cancel";//取消收藏行业资料
    public final static String INDUSTRY_BOOK_COLLECT_MINE="/industryBook/collect/mine";//我收藏的行业资料
    public final static String INDUSTRY_BOOK_DISABLE="/industryBook/disable";//行业资料禁用
    public final static String INDUSTRY_BOOK_ENABLE="/industryBook/enable";//行业资料启用
    public final static String INDUSTRY_BOOK_GET_INDUSTRY_BOOKS_DETAIL="/industryBook/getIndustryBooksDetail";//查询行业资料详情
    public final static String INDUSTRY_BOOK_GET_INDUSTRY_BOOKS_LIST="/industryBook/getIndustryBooksList";//查询行业资料列表
    public final static String INDUSTRY_BOOK_GET_RECOMMEND_LIST="/industryBook/getRecommendList";//查询行业资料推荐列表
    public final static String INDUSTRY_BOOK_GET_SOURCE_FILE="/industryBook/getSourceFile";//下载行业资料原文件
    public final static String INDUSTRY_BOOK_REMOVE="/industryBook/remove";//删除行业资料
    public final static String INDUSTRY_BOOK_UPDATE="/industryBook/update";//修改行业资料




    /* 制造商 */
    public static final String CARD_GET_AD_DETAIL="/card/getAdDetail";//名片展示广告
    public static final String CARD_GET_DETAIL="/card/getDetail";//制造商详情
    public static final String CARD_GET_FABRICANT_DETAIL="/card/getFabricantDetail";//新版制造商详情
    public static final String CARD_GET_LIST="/card/getList";//制造商列表
    public static final String CARD_GET_RECOMMEND_ALL_LIST="/card/getRecommendAllList";//名片推荐列表
    public static final String CARD_GET_RECOMMEND_LIST="/card/getRecommendList";//制造商推荐列表
    public static final String CARD_GET_TOP_MANUFACTOR="/card/getTopManufactor";// 获取重点制造商

    /* 用户类型 */
    public static final String USER_USER_TYPE_GET_LIST="/user/userType/getList";//用户类型

    /* 用户 */
    public static final String USER_RESET_PASSWORD="/user/resetPassword";//用户忘记密码
    public static final String USER_SMS_GET_VERIFY="/user/sms/getVerify";//发送注册验证码
    public static final String USER_USER_USER_REMOVE="/user/userRemove";//移除用户
    public static final String USER_USER_JG_PUSH_STATUS="/user/jgPushStatus";//极光推送状态
    public static final String USER_USER_UPDATE="/user/userInfo/update";//个人信息修改
    public static final String USER_USER_INFO_GET="/user/userInfo/get";//获取个人信息
    public static final String USER_POWERFUL_ENTERPRISE_APPLY="/user/powerfulEnterpriseApply";//申请成为强会会员
    /**
     * This is a separate path from USER_POWERFUL_ENTERPRISE_APPLY and differs only by the 2 in its
     * last segment. Nothing in this class picks between the two, so each caller must name the one
     * it needs.
     */
    public static final String USER_POWERFUL_ENTERPRISE_2_APPLY="/user/powerfulEnterprise2Apply";//2申请成为强会会员
    public static final String USER_CARD_APPLY="/user/cardApply";//申请名片
    public static final String USER_CHANGE_PASSWORD="/user/changePassword";//修改密码
    public static final String USER_REG="/user/reg";//注册
    public static final String USER_PERSONALIZED_RECOMMENDATION_STATUS="/user/personalizedRecommendationStatus";//个性化推荐状态切换

    /* token */
    public static final String OAUTH_TOKEN="/oauth/token";//获取令牌

    /* 系统消息数据 */
    public final static String SYSTEM_MESSAGE_RECEIVE_MESSAGES_STATUS="/systemMessage/receiveMessagesStatus";//查询用户能否收到消息推送
    public final static String SYSTEM_MESSAGE_GET_MESSAGE_LIST="/systemMessage/getMessageList";//查询系统消息列表
    public final static String SYSTEM_MESSAGE_GET_USER_READ_STATUS="/systemMessage/getUserReadStatus";//已读某条消息

    /* 行业洞察 */
    public final static String INDUSTRY_INFORMATION_ADD_PATENT="/industryInformation/addPatent";//新增专利
    public final static String INDUSTRY_INFORMATION_COLLECT_ADD="/industryInformation/collect/add";// 用户行业洞察收藏
    public final static String INDUSTRY_INFORMATION_COLLECT_CANCEL="/industryInformation/collect/cancel";//取消用户行业洞察收藏
    public final static String INDUSTRY_INFORMATION_COLLECT_MINE="/industryInformation/collect/mine";//查询用户收藏行业洞察
    public final static String INDUSTRY_INFORMATION_DISABLE="/industryInformation/disable";//行业洞察停用
    public final static String INDUSTRY_INFORMATION_ENABLE="/industryInformation/enable";//行业洞察启用
    public final static String INDUSTRY_INFORMATION_GET_INDUSTRY_PATENT_LIST="/industryInformation/getIndustryPatentList";//查询行业专利列表
    public final static String INDUSTRY_INFORMATION_GET_PATENT_DETAIL="/industryInformation/getPatentDetail";//查询维护的单条专利表
    public final static String INDUSTRY_INFORMATION_GET_SOURCE_FILE="/industryInformation/getSourceFile";//下载行业专利原文件
    public final static String INDUSTRY_INFORMATION_REMOVE="/industryInformation/remove";//删除行业专利
    public final static String INDUSTRY_INFORMATION_UPDATE_PATENT="/industryInformation/updatePatent";//修改维护的行业专利

    /*行业概览 报告*/
    public final static String INDUSTRY_OVERVIEW_ADD="/IndustryOverview/add";//添加
    /**
     * The /IndustryOverview paths start with a capital letter, unlike every other group. Nothing
     * in this class changes case, so keep the exact spelling when editing or copying these values.
     */
    public final static String INDUSTRY_OVERVIEW_COLLECT_ADD="/IndustryOverview/collect/add";//收藏
    public final static String INDUSTRY_OVERVIEW_COLLECT_CANCEL="/IndustryOverview/collect/cancel";//取消收藏
    public final static String INDUSTRY_OVERVIEW_COLLECT_MINE="/IndustryOverview/collect/mine";//我的收藏列表
    public final static String INDUSTRY_OVERVIEW_DISABLE="/IndustryOverview/disable";//报告管理停用
    public final static String INDUSTRY_OVERVIEW_ENABLE="/IndustryOverview/enable";//报告管理启用
    public final static String INDUSTRY_OVERVIEW_GET_INDUSTRY_OVERVIEW_DETAIL="/IndustryOverview/getIndustryOverviewDetail";//查询报告管理详情
    public final static String INDUSTRY_OVERVIEW_GET_INDUSTRY_OVERVIEW_LIST="/IndustryOverview/getIndustryOverviewList";//查询报告管理列表
    public final static String INDUSTRY_OVERVIEW_GET_RECOMMEND_LIST="/IndustryOverview/getRecommendList";//查询报告管理推荐列表
    public final static String INDUSTRY_OVERVIEW_GET_SOURCE_FILE="/IndustryOverview/getSourceFile";//下载行业概览原文件
    public final static String INDUSTRY_OVERVIEW_REMOVE="/IndustryOverview/remove";//删除
    public final static String INDUSTRY_OVERVIEW_UPDATE="/IndustryOverview/update";//修改


    /*供应*/
    public static final String SUPPLY_ADD="/supply/add";//供应添加
    public static final String SUPPLY_COLLECT_ADD="/supply/collect/add";//供应收藏
    public static final String SUPPLY_COLLECT_CANCEL="/supply/collect/cancel";//取消供应收藏
    public static final String SUPPLY_COLLECT_MINE="/supply/collect/mine";//我的供应收藏
    public static final String SUPPLY_COMPLAIN="/supply/complain/add";//提交投诉
    public static final String SUPPLY_DISABLE="/supply/disable";//供应停用
    public static final String SUPPLY_ENABLE="/supply/enable";//供应启用
    /**
     * Despite its name, this constant holds the /supply/getUserPhone path and does not delete
     * anything. The supply delete path is SUPPLY_REMOVE on the next line, so check the value
     * rather than the name before using either.
     */
    public static final String SUPPLY_REMOVE1="/supply/getUserPhone";//查询用户号码
    public static final String SUPPLY_REMOVE="/supply/remove";//供应删除
    public static final String SUPPLY_UPDATE="/supply/update";//供应修改
    public static final String SUPPLY_GET_DETAIL="/supply/getDetail";//查询详情
    public static final String SUPPLY_GET_LIST="/supply/getList";//查询供应列表
    public static final String SUPPLY_GET_UNIT="/supply/getUnit";//获取货币单位
    public static final String SUPPLY_GET_RECOMMEND_LIST="/supply/getRecommendList";//获取推荐商品的列表
    public static final String SUPPLY_GET_NEW_SUPPLY_LIST="/supply/getNewSupplyList";//获取最新商品的列表

    /*价格行情*/
    public static final String PRICE_ADD="/price/add";//行情添加
    public static final String PRICE_DISABLE="/price/disable";//行情停用
    public static final String PRICE_ENABLE="/price/enable";//行情启用
    public static final String PRICE_GET_DETAIL="/price/getDetail";//查询详情
    public static final String PRICE_GET_LIST="/price/getList";//查询行情列表
    public static final String PRICE_GET_NEW_PRICE_LIST="/price/getNewPriceList";//行情资讯
    public static final String PRICE_GET_RECOMMEND_LIST="/price/getRecommendList";//行情资讯推荐列表

    /*视频业务*/
    public final static String VIDEO_GET_RANDOM_VIDEO="/video/getRandomVideo";//获取随机一条视频信息
    public final static String VIDEO_GET_TOP_VIDEO="/video/getTopVideo";//获取置顶视频信息
    public final static String VIDEO_ADD="/video/add";//新增视频
    public final static String VIDEO_COLLECT_ADD="/video/collect/add";//收藏视频
    public final static String VIDEO_COLLECT_CANCEL="/video/collect/cancel";//取消收藏视频
    public final static String VIDEO_COLLECT_MINE="/video/collect/mine";//我收藏的视频
    public final static String VIDEO_GET_DETAILS="/video/getDetails";//获取视频单条详情
    public final static String VIDEO_GET_LIST="/video/getList";//获取视频列表
    public final static String VIDEO_REMOVE="/video/remove";//删除视频
    public final static String VIDEO_UPDATE="/video/update";//修改视频

    /*地址簿*/
    public static final String ADDRESS_BOOK_GET_LIST="/addressBook/getList";//查询用户地址簿
    public static final String ADDRESS_BOOK_ADD_ADDRESS_BOOKS="/addressBook/addAddressBooks";//添加地址簿下面个人信息

    /*分类表*/
    public static final String CATEGORY_GET_LIST="/category/getList";//查询分类列表
    /**
     * Four category paths are layered on one prefix: getList, getList/all, getList/root and
     * getList/root/all. Each is a distinct endpoint stored as its own full string, so a change to
     * the shared /category/getList prefix has to be repeated in all four.
     */
    public static final String CATEGORY_GET_LIST_ALL="/category/getList/all";//查询所有分类列表
    public static final String CATEGORY_GET_LIST_ROOT="/category/getList/root";//查询一级分类列表
    public static final String CATEGORY_GET_LIST_ROOT_ALL="/category/getList/root/all";//查询一级所有分类列表

    /*制造商推荐列表*/
    public static final String MANUFACTOR_GET_RECOMMEND_2_ALL_LIST="/manufactor/getRecommend2AllList";//查询制造商推荐列表

    /*单独上传照片*/
    public static final String SAVEPHOTO_URL="/uploadImage";// 单独上传照片
    /**
     * Callers use the DELECTHOTO_URL identifier as it stands. Like the upload paths around it, its
     * /deleteFile value has no resource group segment.
     */
    public static final String DELECTHOTO_URL="/deleteFile";// 删除文件
    /**
     * This holds the same /uploadImage path as SAVEPHOTO_URL, so uploads of one image and of
     * several images reach one endpoint. The two are still independent constants, and editing one
     * leaves the other unchanged.
     */
    public static final String SAVEPHOTOIMAGELIST_URL="/uploadImage";// 上传多个图片
    /**
     * File attachments use their own /uploadFile path, separate from /uploadImage. Like the other
     * relative paths, it goes through getInterfaceUrl; FILE_HANDLE below is the only file-related
     * value that is already a full address.
     */
    public static final String SAVE_FILE_URL="/uploadFile";// 上传文件附件

    //优惠卷
    public static final String COUPON_GET_AVAILABLE_COUPONS="/coupon/getAvailableCoupons";//可用优惠券列表
    public static final String COUPON_GET_SINGLE_MEMBER_AVAILABLE_COUPONS="/coupon/getSingleMemberAvailableCoupons";//单人会员优惠券列表
    /**
     * Although it is listed in the coupon group, this path lives under /mine rather than /coupon.
     * Moving or renaming the /coupon paths leaves it unaffected.
     */
    public static final String MINE_GET_MY_COUPON_LIST="/mine/getMyCouponList";//我的优惠券列表

    /*文件处理*/
    public final static String FILE_HANDLE="https://files.example/FileHandle";

    /*订单*/
    public static final String MINE_ORDER_CONFIRM="/mine/order/confirm";//订单确认
    public static final String MINE_GET_ORDER_DETAIL="/mine/getOrderDetail";//订单详情
    public static final String MINE_GET_IS_ORDER_NOT_VIEWED="/mine/getIsOrderNotViewed";//是否存在未查看过的订单

    public final static String MINE_SUGGEST="/mine/suggest";//意见反馈

    public final static String MINE_GET_COUPON_NOT_VIEWED_LIST="/mine/getCouponNotViewedList";//未查看过的优惠券列表

    /*拼团 订单*/
    public final static String MINE_GET_MEMBER_ORDER_LIST="/mine/getMemberOrderList";//会员购买订单列表
    public final static String MINE_GET_MEMBER_LIST="/mine/getMemberList";//已购买会员列表
    public final static String MINE_GET_MEMBER_FUSE_ORDER_LIST="/mine/getMemberFuseOrderList";//拼团会员购买订单列表
    public final static String MINE_GET_MEMBER_FUSE_LIST="/mine/getMemberFuseList";//已购买拼团会员列表
    public final static String MINE_GET_FUSE_ORDER_DETAIL="/mine/getFuseOrderDetail";//拼团会员订单详情
    /**
     * Fuse orders are confirmed through /mine/fuseOrder/confirm, and plain orders through
     * MINE_ORDER_CONFIRM's /mine/order/confirm. Likewise, MINE_GET_FUSE_ORDER_DETAIL and
     * MINE_GET_ORDER_DETAIL are separate, so each kind of order must use its own pair.
     */
    public final static String MINE_FUSE_ORDER_CONFIRM="/mine/fuseOrder/confirm";//拼团订单确认


    /*我的供应*/
    public static final String MINE_GET_SUPPLY_LIST="/mine/getSupplyList";//我的供应

    public static final String MINE_GET_CIRCLE_LIST="/mine/getCircleList";//我的圈子列表

    /*购买或收藏记录*/
    public static final String MINE_GET_MY_BUY_PATENT_LIST="/mine/getMyBuyPatentList";//我购买的专利
    public static final String MINE_GET_MY_BUY_INDUSTRY_OVERVIEW_LIST="/mine/getMyBuyIndustryOverviewList";//我购买的行业概览列表
    public static final String MINE_GET_VIDEO_LIST="/mine/getVideoList";//我的视频列表
    public static final String MINE_GET_MY_BUY_BOOKS_LIST="/mine/getMyBuyBooksList";//我购买的行业资料
    /**
     * This is the last constant in the class. All fields are compile-time String literals that do
     * not refer to each other, so declaration order does not matter and a new path can go into
     * whichever group fits.
     */
    public static final String MINE_GET_MY_BUY_DRAWING_LIST="/mine/getMyBuyDrawingList";//我购买的图纸列表

}
