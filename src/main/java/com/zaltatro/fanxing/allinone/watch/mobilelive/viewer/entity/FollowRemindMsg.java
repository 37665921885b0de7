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
	/**提醒关注的主播的用户 id**/
	public long userId;
	/**提醒关注的主播的酷狗 id**/
	public long kugouId;
	/**回关提醒里关注了用户的一方的昵称**/
	public String fromNickName;
	/**服务端给的按钮文字**/
	public String buttonText;
	/**服务端给的提醒文字**/
	public String conTent;
	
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

	/** A follow-back reminder of the star with these ids; the card is loaded into it later. */
	public FollowRemindMsg(long userId, long kugouId) {
		this.userId = userId;
		this.kugouId = kugouId;
	}

	/** The reminder as the host shows it after the popup closed. */
	public FollowRemindMsg(String logo, String nickName, int richLevel, int sex, String fromNickName,
			String buttonText, String conTent) {
		this.logo = logo;
		this.nickName = nickName;
		this.richLevel = richLevel;
		this.sex = sex;
		this.fromNickName = fromNickName;
		this.buttonText = buttonText;
		this.conTent = conTent;
	}
}
