package com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class TeamHasNewMsgEntity implements BaseEntity {
	public int hasNew;
	public boolean isHasNewMsg(){
		return hasNew == 1;
	}
}
