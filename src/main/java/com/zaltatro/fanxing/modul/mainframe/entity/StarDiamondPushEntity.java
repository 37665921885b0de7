package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class StarDiamondPushEntity implements BaseResponse {

    /**
     * jumpType takes the values 0 to 6 defined by these constants.
     */
    public static final int JUMP_TYPE_OHTHER = 0; // 自定义
    public static final int JUMP_TYPE_INDEX = 1; // 跳转到主播个人主页
    public static final int JUMP_TYPE_BIRTHDAY = 2; // 生日专享福利
    public static final int JUMP_TYPE_EXPIRED = 3; // 跳转到内容库
    public static final int JUMP_TYPE_COUPON = 4; // 优惠劵
    public static final int JUMP_TYPE_UPLEVEL = 5; // 权益升级
    public static final int JUMP_TYPE_OPENLIVE = 6; // 开通年费会员

    /**
     * These two are not final, so they can be reassigned at runtime. They match the contentType
     * values 1 and 2.
     */
    public static int TYPE_BUBBLE = 1; // 气泡
    public static int TYPE_NOTIFICATION = 2; // 通知栏

    public String content = "";
    public String mobileUrl = "";
    public String buttonText = ""; // 文案
    public String title = "";
    public int contentType; //类型（ 1 气泡  2 通知栏）
    public int interval; // 触发间隔（s）
    public int displayTime; // 自动消失 单位 s
    public int jumpType; //0 未定义 1 主播首页 2 生日专享福利 3 跳转到内容库 4 优惠劵 5 跳转到权益升级 6 跳转的年费开通权益页面
    public int roomId;
    public String pcUrl;
}
