/*
 * Socket message wrapping one Content record of a song reward event, and both are Parcelable so
 * they can travel in a Parcel. The outer object writes and reads only its content, as a nested
 * parcelable. Content writes its ten fields in a fixed order that its Parcel constructor reads
 * back. getUserNickName falls back to nickName when userNickName is empty.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class FxSongSquareMsg extends MobileSocketEntity implements Parcelable {
	public Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only content goes into the parcel, so no other state of this object survives the round
		// trip. A null content is written as null and read back as null.
		dest.writeParcelable(this.content, flags);
	}

	public FxSongSquareMsg() {
	}

	protected FxSongSquareMsg(Parcel in) {
		// Content's class loader lets the Parcel find Content.CREATOR when it rebuilds the nested
		// object.
		this.content = in.readParcelable(Content.class.getClassLoader());
	}

	/**
	 * The platform rebuilds the message from a Parcel through this creator, which calls the
	 * protected constructor.
	 */
	public static final Parcelable.Creator<FxSongSquareMsg> CREATOR = new Parcelable.Creator<FxSongSquareMsg>() {
		@Override
		public FxSongSquareMsg createFromParcel(Parcel source) {
			return new FxSongSquareMsg(source);
		}

		@Override
		public FxSongSquareMsg[] newArray(int size) {
			return new FxSongSquareMsg[size];
		}
	};

	public static class Content implements Parcelable,BaseEntity {
		/**
		 * Values meant for msgType; nothing in this class compares against them.
		 */
		public static final int TYPE_CREATED = 0;
		public static final int TYPE_CHANGED = 1;
		public static final int TYPE_HUNTED = 2;
		private int rewardId;
		private int result;
		/**
		 * The string fields start as "", so the getters return empty text instead of null unless a
		 * setter or the parcel stores null.
		 */
		private String userNickName = "";
		private String nickName = "";
		private String songName = "";
		private String singerName = "";
		private int gotRewardAmount;
		private long userKugouId;
		private int msgType;
		private String starNickName = "";

		public String getStarNickName() {
			return starNickName;
		}

		public void setStarNickName(String starNickName) {
			this.starNickName = starNickName;
		}

		public int getMsgType() {
			return msgType;
		}

		public void setMsgType(int msgType) {
			this.msgType = msgType;
		}

		public int getRewardId() {
			return rewardId;
		}

		public void setRewardId(int rewardId) {
			this.rewardId = rewardId;
		}

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}

		public String getUserNickName() {
			// TextUtils.isEmpty treats null and "" alike. userNickName "" with nickName "abc"
			// returns "abc"; if both are empty, nickName is returned as it is.
			return TextUtils.isEmpty(userNickName) ? nickName : userNickName;
		}

		public void setUserNickName(String userNickName) {
			this.userNickName = userNickName;
		}

		public String getSongName() {
			return songName;
		}

		public void setSongName(String songName) {
			this.songName = songName;
		}

		public String getSingerName() {
			return singerName;
		}

		public void setSingerName(String singerName) {
			this.singerName = singerName;
		}

		public int getGotRewardAmount() {
			return gotRewardAmount;
		}

		public void setGotRewardAmount(int gotRewardAmount) {
			this.gotRewardAmount = gotRewardAmount;
		}

		public long getUserKugouId() {
			return userKugouId;
		}

		public void setUserKugouId(long userKugouId) {
			this.userKugouId = userKugouId;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order must match the read order in Content(Parcel) field for field;
			// changing one side alone shifts every later value.
			dest.writeInt(this.rewardId);
			dest.writeInt(this.result);
			dest.writeString(this.userNickName);
			dest.writeString(this.nickName);
			dest.writeString(this.songName);
			dest.writeString(this.singerName);
			dest.writeInt(this.gotRewardAmount);
			dest.writeLong(this.userKugouId);
			dest.writeInt(this.msgType);
			dest.writeString(this.starNickName);
		}

		/**
		 * Reads in the order writeToParcel writes: rewardId and result, then four strings, an int,
		 * a long, an int and a string.
		 */
		protected Content(Parcel in) {
			this.rewardId = in.readInt();
			this.result = in.readInt();
			this.userNickName = in.readString();
			this.nickName = in.readString();
			this.songName = in.readString();
			this.singerName = in.readString();
			this.gotRewardAmount = in.readInt();
			this.userKugouId = in.readLong();
			this.msgType = in.readInt();
			this.starNickName = in.readString();
		}

		/**
		 * Parcelable requires this creator, and Android uses it to rebuild Content objects and
		 * their arrays.
		 */
		public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
			@Override
			public Content createFromParcel(Parcel source) {
				return new Content(source);
			}

			@Override
			public Content[] newArray(int size) {
				return new Content[size];
			}
		};
	}
}
