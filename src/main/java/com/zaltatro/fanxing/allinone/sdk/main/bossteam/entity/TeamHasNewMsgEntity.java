/*
 * Wraps a hasNew code. isHasNewMsg reports new messages only for 1 and none for any other value.
 */
package com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class TeamHasNewMsgEntity implements BaseResponse {
	public int hasNew;
	public boolean isHasNewMsg(){
		return hasNew == 1;
	}
}
