/*
 * Gift naming socket message. content and its data start as new objects with empty strings, so
 * reading content.data.msgTemplate hits no null unless a field is replaced with null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class GiftNamingSocketMsg extends MobileSocketEntity {
	
	public GiftNamingSocketMsgContent content = new GiftNamingSocketMsgContent();

	public static class GiftNamingSocketMsgContent implements BaseEntity{
		public String actionid = "";
		public GiftNamingSocketData data = new GiftNamingSocketData();

		public static class GiftNamingSocketData implements BaseEntity{
			//消息格式
			public String msgTemplate = "";
			//图片地址
			public String img = "";
			public int giftId;
		}
	}
	
}
