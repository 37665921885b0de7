/*
 * Title notice socket message whose Content holds the enter text, a gift image and a text color,
 * plus marker constants for that text.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class LiveTitleNoticeMsg extends MobileSocketEntity {

	/**
	 * ICOM_TAG, IMG_TAG and TEXTCOLOR_TAG are plain text. GIT_TAG and TEXTCOLOR_SPLIT_TAG escape
	 * their brackets so that regex methods such as String.split match them literally, because bare
	 * brackets would form a character class.
	 */
	public static final String ICOM_TAG = "[icon]";
	public static final String IMG_TAG = "[Img]";
	public static final String GIT_TAG = "\\[giftImg\\]";
	public static final String TEXTCOLOR_TAG = "[textColor]";
	public static final String TEXTCOLOR_SPLIT_TAG = "\\[textColor\\]";

	/**
	 * Has no default, so getContent returns null until setContent is called.
	 */
	private Content content;

	public Content getContent() {
		return this.content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public static class Content implements BaseEntity {

		private String enterMsg;
		private String giftImg;
		private String textColor;

		public Content() {

		}

		public Content(String enterMsg, String giftImg, String textColor) {
			this.enterMsg = enterMsg;
			this.giftImg = giftImg;
			this.textColor = textColor;
		}

		public String getEnterMsg() {
			return this.enterMsg;
		}

		public void setEnterMsg(String enterMsg) {
			this.enterMsg = enterMsg;
		}

		public String getGiftImg() {
			return this.giftImg;
		}

		public void setGiftImg(String imgUrl) {
			this.giftImg = imgUrl;
		}

		public String getTextColor() {
			return this.textColor;
		}

		public void setTextColor(String textColor) {
			this.textColor = textColor;
		}
	}
}
