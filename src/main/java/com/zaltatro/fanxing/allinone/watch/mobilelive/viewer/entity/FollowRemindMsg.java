package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 关注提醒消息
 */
public class FollowRemindMsg extends MobileSocketEntity {
	/**logo地址*/
	public String logo;
	/**是否已经关注*/
	public boolean isFollowed;
	/**用户财富等级*/
	public int richLevel;
	/**用户性别*/
	public int sex;
	/**用户昵称**/
	public String nickName;
	/**贵族等级**/
	public int vipLevel;
	
	/**
	 * vipLevel is not set here and stays 0 until assigned.
	 */
	public FollowRemindMsg(String logo, boolean isFollowed, int richLevel, int sex,String nickName){
		this.logo = logo;
		this.isFollowed = isFollowed;
		this.richLevel = richLevel;
		this.sex = sex;
		this.nickName = nickName;
	}
}
