package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 用户在派对房里的操作权限。
 */
public class RoleRightEntity implements BaseResponse {
}
