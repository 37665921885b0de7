/*
 * Plain holder of one follow-back reminder. Its public fields have no initial values, so content
 * and buttonText stay null unless they are filled.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 主播关注了观众（回关提醒）：哪位主播（starKugouId）关注了哪位观众（kugouId），提醒的类型（1 为回关），
 * 以及服务端给的提醒文字和按钮文字。来自房间的 socket 消息 300603 或回关弹框接口。
 */
public class StarFollowUserEntity implements BaseResponse {
    public long starKugouId;
    public long kugouId;
    public int type;
    public String content;
    public String buttonText;
}
