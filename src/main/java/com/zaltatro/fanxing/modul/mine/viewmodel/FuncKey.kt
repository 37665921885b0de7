/*
 * Enumerates function entries, each paired with a fixed string in key; the constants carry no
 * other state or behaviour.
 */
package com.zaltatro.fanxing.modul.mine.viewmodel

/**
 * Every key starts with fx_user_profile_v2_, and only the first eight add shortcut_ after it. The
 * strings do not follow the constant names; OPINION_FEEDBACK, for example, maps to
 * fx_user_profile_v2_feedback. So valueOf cannot turn a key string into a constant; compare
 * against key across values() instead.
 */
enum class FuncKey(val key: String) {
    // 最近浏览
    RECENTLY_READ("fx_user_profile_v2_shortcut_recently_read"),
    // 勋章
    MEDAL("fx_user_profile_v2_shortcut_medal"),
    // 充值
    RECHARGE("fx_user_profile_v2_shortcut_recharge"),
    // 收益
    PROFIT("fx_user_profile_v2_shortcut_profit"),
    // 任务中心
    TASK_LIST("fx_user_profile_v2_shortcut_task_list"),
    // 消息
    MESSAGE("fx_user_profile_v2_shortcut_message"),
    // 钻石俱乐部
    DIAMOND_CLUB("fx_user_profile_v2_shortcut_diamond_club"),
    // 主播中心
    ANCHOR_CENTER("fx_user_profile_v2_shortcut_anchor_center"),
    // 我的直播
    MINE_LIVE("fx_user_profile_v2_mine_live"),
    // 社群系统
    BOSS_GROUP("fx_user_profile_v2_boss_group"),
    // 我的优惠券
    MY_COUPON("fx_user_profile_v2_my_coupon"),
    // 我的门票
    MY_TICKET("fx_user_profile_v2_my_ticket"),
    // 游戏账号绑定
    GAME_ACCOUNT_BIND("fx_user_profile_v2_game_account_bind"),
    // 商城
    MALL("fx_user_profile_v2_mall"),
    // 我的装扮
    MY_DECORATION("fx_user_profile_v2_my_decoration"),
    // 超市
    KUGOU_STORE("fx_user_profile_v2_kugou_store"),
    // 青少年模式
    TEENAGER_MODE("fx_user_profile_v2_teenager_mode"),
    // 设置
    SETTING("fx_user_profile_v2_setting"),
    // 隐私中心
    PRIVACY_CENTER("fx_user_profile_v2_privacy_center"),
    // 派对房
    PARTY_ROOM("fx_user_profile_v2_party_room"),
    //办公空间
    OFFICE_SPACE("fx_user_profile_v2_office_space"),
    // 意见反馈
    OPINION_FEEDBACK("fx_user_profile_v2_feedback"),
    // 违规举报管理
    EXTERNAL_REPORT_MANAGEMENT_KEY("fx_user_profile_v2_external_report_management_key"),
    // 数字藏品
    DIGITAL_COLLECTION("fx_user_profile_v2_digital_collection"),
    // 空间
    SPACE("fx_user_profile_v2_space");
}
