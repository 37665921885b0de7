/*
 * Broadcast of a lucky-draw win, with the user id, nickname, rich level and the coin prize in
 * content.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MobileHappyLuckMsg extends MobileSocketEntity {
	
	public Content content;
	
	public static class Content implements BaseEntity{
		public String userid;//用户id
		public String nickname;//用户昵称
		public int coin;//抽中奖品是红豆
		public int richlevel;//用户等级
	}
	
}
