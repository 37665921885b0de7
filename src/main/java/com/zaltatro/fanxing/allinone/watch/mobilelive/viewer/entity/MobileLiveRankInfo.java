/*
 * One entry in a live ranking list: user and anchor profile data, rank, popularity or song-request
 * amount, and room state. Most fields have only getters. Status, stream type, live mode and PK
 * state also have setters. isAllowFullScreen combines stream type and live mode to decide whether
 * full screen is offered.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MobileLiveRankInfo implements BaseEntity{
	private String userLogo;// 用户头像

	private String nickName;// 用户的昵称

	private int starLevel;// 用户等级

	private int richesLevel;// 用户富豪等级

	private int isVip;// 是否是VIP用户

	/**
	 * Only filled for the current session's popularity ranking; otherwise it stays 0.
	 */
	private long pop;// 人气值 是当前场次的人气排行时返回

	/**
	 * Only filled for the song-request ranking; otherwise it stays 0.
	 */
	private long songGold;// 点歌金额，是点歌排行时会返回

	private int roomId;//直播间Id

	private long userId;//用户Id

	private long cost;// 余额
	private int rank;// 排行

	private String richesIcon;// 财富图片url

	private String starIcon;// 星级图片url

	private int verified;// 是否官方V认证：1是，0否
	
	private String verifyReason;// 认证文字

	private long kugouId;//账号id

	/**
	 * Starts offline (0). STATUS_PC_ONLINE (1) and STATUS_MOBILE_ONLINE (2) tell the two online
	 * cases apart.
	 */
	private int status = STATUS_OFFLINE; //状态

	/**
	 * Defaults to super definition, so a new object counts as full-screen capable until
	 * setStreamType changes this.
	 */
	private int streamType = STREAMTYPE_SUPER_DEFINITION;//清晰度:0-普清 1-高清 2-超清

	/**
	 * Defaults to single screen, the other half of the full-screen condition.
	 */
	private int liveMode = LIVEMODE_SINGLE_SCREEN;//直播模式:0-单屏 1-左右 2-小大

	/**
	 * 0 for normal mode, 1 while the anchor is in a PK.
	 */
	private int isPk;//表示该直播间的主播是否处于PK状态，0正常模式，1是处于PK状态。

	public static final int STATUS_OFFLINE = 0;
	public static final int STATUS_PC_ONLINE = 1;
	public static final int STATUS_MOBILE_ONLINE = 2;

	public static final int STREAMTYPE_ORDINARY_DEFINITION = 0;//普清
	public static final int STREAMTYPE_HIGH_DEFINITION = 1;//高清
	public static final int STREAMTYPE_SUPER_DEFINITION = 2;//超清

	public static final int LIVEMODE_SINGLE_SCREEN = 0;//单屏
	public static final int LIVEMODE_LEFTRIGHT_SCREEN = 1;//左右
	public static final int LIVEMODE_BIGSMALL_SCREEN = 2;//大小屏

	public int getIsPk() {
		return isPk;
	}

	public void setIsPk(int isPk) {
		this.isPk = isPk;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public String getNickName() {
		return nickName;
	}
	
	public int getStarLevel() {
		return starLevel;
	}

	public int getRichesLevel() {
		return richesLevel;
	}

	public int getIsVip() {
		return isVip;
	}

	public long getPop() {
		return pop;
	}

	public long getSongGold() {
		return songGold;
	}

	public int getRoomId() {
		return roomId;
	}

	public long getUserId() {
		return userId;
	}

	public String getVerifyReason() {
		return verifyReason;
	}

	public long getCost() {
		return cost;
	}

	public int getRank() {
		return rank;
	}

	public String getRichesIcon() {
		return richesIcon;
	}

	public String getStarIcon() {
		return starIcon;
	}

	public int getVerified() {
		return verified;
	}

	public long getKugouId() {
		return kugouId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStreamType() {
		return streamType;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public int getLiveMode() {
		return liveMode;
	}

	public void setLiveMode(int liveMode) {
		this.liveMode = liveMode;
	}

	/**
	 * True only when both values match. For example, streamType 2 with liveMode 0 gives true;
	 * streamType 1 with liveMode 0, or streamType 2 with liveMode 1, gives false.
	 */
	public boolean isAllowFullScreen() {
		//开启全屏的条件：超清 并且 为单屏模式
		return streamType == STREAMTYPE_SUPER_DEFINITION && liveMode == LIVEMODE_SINGLE_SCREEN;
	}

}
