package com.zaltatro.fanxing.allinone.watch.category.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfo;

/**
 * 用户所在的派对房（房间号、是否正在派对中），列表实体里的 partyRoom 字段。与 UserInfo.PartyRoomInfo
 * 是同一份数据。
 */
public class PartyRoomStatus extends UserInfo.PartyRoomInfo implements BaseResponse {
}
