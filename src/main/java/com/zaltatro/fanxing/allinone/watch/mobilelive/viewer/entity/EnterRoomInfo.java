/*
 * Data carried when entering a room: an int type plus one nested room record. The record's public
 * fields are read through getters, and censored alone also has a setter. getStarFxId returns the
 * fxId field.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class EnterRoomInfo implements BaseEntity {
    public int type;
    /**
     * Declared as a non-static inner class, so each instance needs an enclosing EnterRoomInfo to
     * be created and keeps a reference to it.
     */
    public class MobileLiveRoomInfo implements BaseEntity {
    	//事件对应的时间
        public long beginTime;
        public long fxId;
        public long kugouId;
        public int roomId;
        public int isHot;
        public String nickName;
        public String userLogo;
        public String title;
        public String imgPath;
        public String location;
        /** The area the room counts in on the hour rank. */
        public String areaName;
        public long roomPopularity;
        public int length;
        public int width;
        public int censored;

		public long getBeginTime() {
			return beginTime;
		}
		public long getKugouId() {
			return kugouId;
		}
		public long getStarFxId() {
			return fxId;
		}
		public int getRoomId() {
			return roomId;
		}
		public String getNickName() {
			return nickName;
		}
		public String getUserLogo() {
			return userLogo;
		}
		public String getTitle() {
			return title;
		}
		public String getLocation() {
			return location;
		}
		public long getRoomPopularity() {
			return roomPopularity;
		}
		public String getImgPath() {
			return imgPath;
		}
		public int getCensored() {
			return censored;
		}
		public void setCensored(int censored) {
			this.censored = censored;
		}
    }

    /**
     * Has no initializer, so getMobileLiveRoomInfo returns null until this is assigned.
     */
    public MobileLiveRoomInfo mobileLiveRoomInfo;

	public MobileLiveRoomInfo getMobileLiveRoomInfo() {
		return mobileLiveRoomInfo;
	}
}
