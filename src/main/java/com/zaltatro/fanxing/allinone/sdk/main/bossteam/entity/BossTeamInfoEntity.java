/*
 * Data holder for a team's status, the user's role, and group and red-packet flags, with two
 * helpers that turn raw codes into booleans.
 */
package com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class BossTeamInfoEntity implements BaseResponse {

	public int status;//状态 1－进行中，2－永久关闭，3－申请解散，5-全团禁言
	public int role;// 权限 1-团长，2-副团长，3－疯狂星团员，4－铁杆粉，5－一般成员
	public String name = "";//疯狂星团名称
	public long groupId;//群组ID
	public int groupStatus;//0 为正常状态(默认) 1电话确认未通过,3申请人放弃待审核(自动解散)
	/**
	 * Private, so it is read only through adminRedPacketSwitch, which treats 1 as on and any other
	 * value as off.
	 */
	private int groupRedPacketStatus;      //0---->未开启新红包功能  1---->开启新红包功能
	public int totalCount;//总人数

	public BossTeamInfoEntity() {
	}

	/**
	 * True only for status 2 with groupStatus 3; for example, status 2 with groupStatus 1 gives
	 * false.
	 */
	public boolean isAutoDisMiss(){
		return status==2 && groupStatus==3;
	}

	public boolean adminRedPacketSwitch(){
		return groupRedPacketStatus == 1;
	}
}
