/*
 * Holds one splash screen item: its target type, room and stream settings, image paths, display
 * window and click behaviour. It implements the ISplashImageEntity methods the splash screen calls
 * to get the image, id, clickability and show time. Those methods also report show, skip and click
 * events. The no-argument constructor measures the screen to choose between two image paths, and
 * the Parcelable methods carry most fields through a Parcel in one fixed order.
 */
package com.zaltatro.fanxing.splash.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppContextProvider;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.ConfigSwitch;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.core.common.app.AppContextHolder;
import com.zaltatro.fanxing.core.common.user.UserHelper;

/** 
 * 闪屏页返回的信息
 */
public class SplashImageEntity implements BaseEntity, ISplashImageEntity {
	/** 无跳转 */
	public static final int TYPE_NONE = 1;
	/** 直拍录屏 */
	public static final int TYPE_STAR_RECOMMEND = 2;
	/** H5页 */
	public static final int TYPE_ACT_EXPAND = 3;
	/** 演唱会直播间 */
	public static final int TYPE_KUGOULIVE_CONCERT = 4;
	/** 手游直播间类型 */
	public static final int TYPE_MOBILE_LIVE = 5;
	/** 聊天室直播间 */
	public static final int TYPE_KUGOULIVE_CHATROOM = 6;
	/** 新版演唱会直播间 */
	public static final int TYPE_KUGOULIVE_CONCERT_NEW = 7;
	/** 话题详情页 */
	public static final int TYPE_SHORTVIDEO_TOPIC = 9;
	/** 短视频首页推荐tab */
	public static final int TYPE_SHORTVIDEO_RECOMMEND = 10;
	/** 短视频播放页 */
	public static final int TYPE_SHORTVIDEO_PLAY = 11;
	/** 短视频跳转h5页 */
	public static final int TYPE_SHORTVIDEO_H5 = 12;
	/** 短视频跳转音乐合辑详情页*/
	public static final int TYPE_SHORTVIDEO_MUSIC_COLLECTION = 13;
	/** 官方直播间 */
	public static final int TYPE_OFFICIAL_CHANNEL = 14;


	/**
	 * Stream quality codes for streamType; the field defaults to STREAMTYPE_SUPER_DEFINITION (2).
	 */
	public static final int STREAMTYPE_ORDINARY_DEFINITION = 0;  //普清
	public static final int STREAMTYPE_HIGH_DEFINITION = 1;      //高清
	public static final int STREAMTYPE_SUPER_DEFINITION = 2;     //超清

	/**
	 * Layout codes for liveMode, which defaults to LIVEMODE_SINGLE_SCREEN (0).
	 */
	public static final int LIVEMODE_SINGLE_SCREEN = 0;          //单屏
	public static final int LIVEMODE_LEFTRIGHT_SCREEN = 1;       //左右屏
	public static final int LIVEMODE_BIGSMALL_SCREEN = 2;        //大小屏


	/**
	 * id: 闪屏id
	 * isUsed: 0 -- 未使用过 1 -- 使用过
	 * isInterviewRoom: 0 -- 普通房 1-- 路演房
	 * clickable: 0 -- 不可点击 1 -- 可点击
	 * roomId: 房间号
	 * streamType: 0: 普清;  1:高清; 2:超清
	 * liveMode: 0: 单屏; 1: 左右屏; 2: 大小屏
	 * activityUrl: h5页
	 * concertId: 演唱会Id
	 * kugouId: 用户Id
	 * imgPath: 图片地址
	 * title: 标题,
	 * type: 类型(0:LOGO; 1 -- 无跳转; 2 -- 直播间; 3 -- 活动页),
	 * startTime: 开始时间,
	 * endTime: 结束时间
	 * officialChoiceId : 官方精选直播间id
	 */

	private long id;
	/**
	 * Not in the field list above; set through the interface setter and carried in the parcel.
	 */
	private String localFilePath;
	private int isUsed;
	private int isInterviewRoom;
	private int clickable;
	private long roomId;
	/**
	 * This default of 2, together with liveMode's default of 0, makes isAllowFullScreen true until
	 * either value is changed.
	 */
	private int streamType = 2;
	private int liveMode = 0;
	private int isPk; //0(默认非pk),1(pk)
	private String activityUrl;
	private long concertId;
	private int concertType;
	private long kugouId;
	private String imgPath;
	private String imgPathIphonex;
	private String crossBandText  = "";
	private String title;
	private int type;
	private long startTime;
	private long endTime;
	private int officialChoiceId;
	private int floatSpace = 0;
	/**
	 * Set only by the no-argument constructor; true when the screen is taller than 16:9.
	 */
	private boolean mIsSpecialSrceen = false;
	/**
	 * Screen size read from DisplayUtils at construction and used only for the aspect check.
	 */
	private float mSrceenHeight;
	private float mSrceenWidth;

	public int getIsPk() {
		return isPk;
	}

	public void setIsPk(int isPk) {
		this.isPk = isPk;
	}

	@Override
	public String getCrossBandText() {
		return crossBandText;
	}

	public void setCrossBandText(String text) {
		crossBandText = text;
	}

	@Override
	public int getFloatSpace() {
		return floatSpace;
	}

	public void setFloatSpace(int space) {
		floatSpace = space;
	}

	public SplashImageEntity(){
		// Height divided by width must be strictly above 16/9. A 2340 by 1080 screen gives about
		// 2.17 and counts as special, while 1920 by 1080 is exactly 16:9 and does not.
		mSrceenHeight = DisplayUtils.getScreenHeight(AppContextProvider.getContext());
		mSrceenWidth  = DisplayUtils.getScreenWidth(AppContextProvider.getContext());
		mIsSpecialSrceen = (mSrceenHeight / mSrceenWidth) > (16f / 9f);
	}
	/**
	 * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
	 * every later value. concertType and isPk are not in the parcel and read back as 0.
	 */
	protected SplashImageEntity(Parcel in) {
		id = in.readLong();
		isUsed = in.readInt();
		isInterviewRoom = in.readInt();
		clickable = in.readInt();
		roomId = in.readLong();
		streamType = in.readInt();
		liveMode = in.readInt();
		activityUrl = in.readString();
		concertId = in.readLong();
		kugouId = in.readLong();
		imgPath = in.readString();
		imgPathIphonex = in.readString();
		title = in.readString();
		type = in.readInt();
		localFilePath = in.readString();
		startTime = in.readLong();
		endTime = in.readLong();
		officialChoiceId = in.readInt();
		crossBandText = in.readString();
		floatSpace = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeInt(isUsed);
		dest.writeInt(isInterviewRoom);
		dest.writeInt(clickable);
		dest.writeLong(roomId);
		dest.writeInt(streamType);
		dest.writeInt(liveMode);
		dest.writeString(activityUrl);
		dest.writeLong(concertId);
		dest.writeLong(kugouId);
		dest.writeString(imgPath);
		dest.writeString(imgPathIphonex);
		dest.writeString(title);
		dest.writeInt(type);
		dest.writeString(localFilePath);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeInt(officialChoiceId);
		dest.writeString(crossBandText);
		dest.writeInt(floatSpace);
	}

	public static final Parcelable.Creator<SplashImageEntity> CREATOR = new Parcelable.Creator<SplashImageEntity>() {
		@Override
		public SplashImageEntity createFromParcel(Parcel in) {
			return new SplashImageEntity(in);
		}

		@Override
		public SplashImageEntity[] newArray(int size) {
			return new SplashImageEntity[size];
		}
	};

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String getLocalFilePath() {
		return localFilePath;
	}

	@Override
	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public int getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(int isUsed) {
		this.isUsed = isUsed;
	}

	public int getIsInterviewRoom() {
		return isInterviewRoom;
	}

	public void setIsInterviewRoom(int isInterviewRoom) {
		this.isInterviewRoom = isInterviewRoom;
	}

	public int getClickable() {
		return clickable;
	}

	public void setClickable(int clickable) {
		this.clickable = clickable;
	}

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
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

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public long getConcertId() {
		return concertId;
	}

	public void setConcertId(long concertId) {
		this.concertId = concertId;
	}

	public int getConcertType() {
		return concertType;
	}

	public void setConcertType(int concertType) {
		this.concertType = concertType;
	}

	public long getKugouId() {
		return kugouId;
	}

	public void setKugouId(long kugouId) {
		this.kugouId = kugouId;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	/**
	 * On a screen taller than 16:9 this returns imgPathIphonex when it is non-empty and imgPath
	 * otherwise; on other screens it always returns imgPath.
	 */
	public String getImgPathIphonex() {
		if(mIsSpecialSrceen){
			return TextUtils.isEmpty(imgPathIphonex)?getImgPath():imgPathIphonex;
		}else {
			return getImgPath();
		}
	}

	public void setImgPathIphonex(String imgPathIphonex) {
		this.imgPathIphonex = imgPathIphonex;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public boolean isAllowFullScreen() {
		// True only for streamType 2 with liveMode 0, which the field defaults give; any other
		// quality or layout turns it off.
		return (streamType == 2 && liveMode == 0);
	}

	public boolean isLiveRoomType() {
		// Types 2 and 5 count as live rooms; 4, 6, 7 and 14 are not included.
		return (type == 2 || type == 5);
	}

	public int getOfficialChoiceId() {
		return officialChoiceId;
	}

	public void setOfficialChoiceId(int officialChoiceId) {
		this.officialChoiceId = officialChoiceId;
	}

	@Override
	public String getImageURL() {
		// The splash image is the screen-dependent path from getImgPathIphonex, not always
		// imgPath.
		return getImgPathIphonex();
	}

	@Override
	public long getSplashId() {
		return getId();
	}

	@Override
	public boolean isClickable() {
		// Any non-zero clickable value counts as clickable, not just 1.
		return getClickable() != 0;
	}

	@Override
	public long getShowTime() {
		// Fixed at 3000 for every item, independent of startTime and endTime.
		return 3000;
	}

	@Override
	public void handleSplashClickEvent(Context context) {
		// The condition reduces to "login not required, or user logged in". When ConfigSwitch
		// requires login and no user is signed in, the tap opens nothing and reports no event.
		if (!checkLoginRestriction() || (checkLoginRestriction() && UserHelper.isLoggedIn())) {
			AppContextHolder.openSplashTarget(context, this);
			// The click event carries the splash id and room id as strings, the same shape as the
			// show and skip events.
			com.zaltatro.fanxing.allinone.common.statistics.EventReporter.onEvent(
					context, "fx_mobile_splash_click", "", getSplashId() + "", getRoomId() + "");
		}
	}

	private boolean checkLoginRestriction() {
		// Read from ConfigSwitch on every call, so a change takes effect on the next tap.
		return ConfigSwitch.isSplashLoginRequired();
	}

	@Override
	public void onSplashViewShow(Context context) {
		// Reports the show event with the same id fields, without checking clickable or login.
		com.zaltatro.fanxing.allinone.common.statistics.EventReporter.onEvent(
				context, "fx_mobile_splash_show", "", getSplashId() + "", getRoomId() + "");
	}

	@Override
	public void onSplashSkip(Context context) {
		com.zaltatro.fanxing.allinone.common.statistics.EventReporter.onEvent(
				context, "fx_mobile_splash_skip", "", getSplashId() + "", getRoomId() + "");
	}
}
