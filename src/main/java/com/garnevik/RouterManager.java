/*
 * Holds route path strings for the app's screens, all built on the "/view" prefix. Each is a
 * static final String formed from constants, so it is a compile-time constant and can appear in
 * annotation values and switch labels. The paths are grouped by segment: "/view/mine/..." for
 * account and activity screens, and "/view/group/..." for category and scene screens.
 */
package com.garnevik;

/**
 *集中管理路由
 */

public final class RouterManager {
    /**
     * 路由地址的顶层路径
     **/
    public static final String ROUTER_PATH_HOST = "/view";
    /**
     * h5跳转
     */
    public static final String PATH_H5_common = ROUTER_PATH_HOST + "/H5CommonActivity";
    /**
     * Resolves to "/view/PrivateInformationActivity"; the other H5 entries in this group follow
     * the same prefix-plus-name pattern.
     */
    public static final String PATH_H5_private = ROUTER_PATH_HOST + "/PrivateInformationActivity";
    public static final String PATH_H5_REDBOOK = ROUTER_PATH_HOST + "/RedBookActivity";
    public static final String PATH_H5_ai = ROUTER_PATH_HOST + "/AiActivity";
    public static final String PATH_H5_AI_Agreementit = ROUTER_PATH_HOST + "/AiAgreementiActivity";//ai协议
    public static final String PATH_H5_vip = ROUTER_PATH_HOST + "/VipInformationActivity";
    /*
     *活动
     */
    public static final String PATH_ACTIVITY_ACTIVITY = ROUTER_PATH_HOST + "/mine/ActivityActivity";//活动
    /**
     * Sits next to PATH_ACTIVITY_ACTIVITY under "/view/mine", so both activity screens can be
     * registered side by side.
     */
    public static final String PATH_ACTIVITY_ACTIVITY_NEW = ROUTER_PATH_HOST + "/mine/ActivityNewActivity";//新活动

    /**
     * 主页面
     */
    public static final String PATH_MAIN = ROUTER_PATH_HOST + "/MainActivity";
    public static final String PATH_LOGIN = ROUTER_PATH_HOST + "/LoginActivity";
    /**
     * Unlike most entries here, the home, group and mine paths name a section rather than an
     * Activity class, for example "/view/home".
     */
    public static final String PATH_MAIN_HOME = ROUTER_PATH_HOST + "/home";
    public static final String PATH_MAIN_GROUP = ROUTER_PATH_HOST + "/group";
    public static final String PATH_MINE_DEAL = ROUTER_PATH_HOST + "/mine/dealActivity";
    public static final String PATH_MINE_CHAT = ROUTER_PATH_HOST + "/mine/chatActivity";
    public static final String PATH_MINE_OSSET = ROUTER_PATH_HOST + "/mine/ossetActivity";
    public static final String PATH_MINE_MESSAGE = ROUTER_PATH_HOST + "/mine/MessageActivity";//消息页面
    public static final String PATH_PHOTO_BIG_PIC = ROUTER_PATH_HOST + "/PhotoBigPic";
    public static final String PATH_MAIN_MINE = ROUTER_PATH_HOST + "/mine";

    /**
     * 首页单个分类
     */
    public static final String PATH_CLASSIFY_INFO = ROUTER_PATH_HOST + "/group/ClassifyInfo";
    public static final String PATH_ALL_CLASSIFY_INFO = ROUTER_PATH_HOST + "/group/AllClassify";
    /**
     * 场景、场景推荐合集、招聘与邀请函合集
     */
    public static final String PATH_SCENES = ROUTER_PATH_HOST + "/group/Scenes";
    public static final String PATH_RECOMMEND_SCENCE = ROUTER_PATH_HOST + "/group/RecommendScence";
    public static final String PATH_RECRUITMENT = ROUTER_PATH_HOST + "/group/Recruitment";

    public static final String PATH_PREVIEW = ROUTER_PATH_HOST + "/group/Preview";
    public static final String PATH_CHOOSE_LIKE = ROUTER_PATH_HOST + "/group/ChooseLike";
    /**
     * The PATA_ prefix is used as is for these "/view/mine" routes, so callers must reference
     * these exact names.
     */
    public static final String PATA_NOTIFICATION_MANAGER = ROUTER_PATH_HOST + "/mine/NotificationManagerActivity";
    public static final String PATA_TICKET_LIST = ROUTER_PATH_HOST + "/mine/TicketListActivity";//拥有的优惠券
    public static final String PATA_GET_TICKET = ROUTER_PATH_HOST + "/mine/GetTicketActivity";//优惠券领取
    public static final String PATH_H5_EDIT_ACTIVITY = ROUTER_PATH_HOST + "/mine/H5EditActivity";
    /**
     * 账号注销
     */
    public static final String PATA_NOTIFICATION_LOGOUT = ROUTER_PATH_HOST + "/mine/LogOutActivity";
    /**
     * 被封设备
     */
    public static final String PATA_BAN = ROUTER_PATH_HOST + "/mine/BanActivity";
    /**
     * 调研
     */
    public static final String PATA_DIAOYAN = ROUTER_PATH_HOST + "/mine/DiaoYanDialogAcitiviy";
}
