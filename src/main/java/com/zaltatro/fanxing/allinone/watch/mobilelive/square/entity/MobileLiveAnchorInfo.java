/*
 * Holds one live-stream host record, with its status, viewer count, names, city, distance, tags
 * and flags, on top of CategoryBaseInfo, which supplies kugouId, roomId and songName. It travels
 * between Android components as a Parcelable: writeToParcel writes a fixed sequence of fields, and
 * the private Parcel constructor must read the same fields in the same order and with the same
 * types. Integer flags are exposed through boolean accessors that treat only the value 1 as true.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.square.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;

public class MobileLiveAnchorInfo extends CategoryBaseInfo implements Parcelable {

    /**
     * 下播
     */
    public static final int STATUS_OFFLINE = 0;
    /**
     * PC直播
     */
    public static final int STATUS_PC_ONLINE = 1;
    /**
     * 手机直播
     */
    public static final int STATUS_MOBILE_ONLINE = 2;

    private long userId;
    /**
     * String fields initialised to "" return non-null from their getters unless a setter or the
     * parcel stores null; labelName, tagsColor, tagsName, title and cornerImg start as null.
     */
    private String imgPath = "";
    /**
     * Compared against the STATUS_ constants above: 0, 1 or 2.
     */
    private int status;
    private int viewerNum;
    private String nickName = "";
    private int isHifi;
    //头像地址
    private String photoPath = "";

    private int cityId;
    private String cityName = "";

    /**
     * 公司名称
     */
    private String companyName = "";

    private String liveTitle = "";
    /**
     * Public, with no accessor; callers read the field directly.
     */
    public String repreSong = "";

    private String cornerImg;
    private double distance;
    private int isVip;
    //热门标签名称
    private String labelName;
    private int isHotLabel;
    private String tagsColor;
    private String tagsName;
    private String title;

    private int liveRecent;
    public String liveTheme = "";
    /**
     * 是否是官方签约歌手，1是
     */
    private int isOfficialSinger;



    public MobileLiveAnchorInfo() {
    }

    /**
     * Must mirror writeToParcel read for read. Swapping the first two readLong calls, for example,
     * would give kugouId and userId each other's values, and a type mismatch shifts every later
     * read. Fields not in the sequence, such as cornerImg, labelName, title, liveRecent, liveTheme
     * and isOfficialSinger, take their declared defaults in the new copy: liveTheme becomes "",
     * cornerImg null, liveRecent 0.
     */
    private MobileLiveAnchorInfo(Parcel in) {
        kugouId = in.readLong();
        userId = in.readLong();
        roomId = in.readInt();
        imgPath = in.readString();
        status = in.readInt();
        viewerNum = in.readInt();
        nickName = in.readString();
        isHifi = in.readInt();
        songName = in.readString();
        photoPath = in.readString();
        cityId = in.readInt();
        cityName = in.readString();
        companyName = in.readString();
        liveTitle = in.readString();
        distance = in.readDouble();
        isVip = in.readInt();
        tagsColor = in.readString();
        tagsName = in.readString();
    }

    public String getLiveTheme() {
        return liveTheme;
    }

    public void setLiveTheme(String liveTheme) {
        this.liveTheme = liveTheme;
    }

    public String getCornerImg() {
        return cornerImg;
    }

    public void setCornerImg(String cornerImg) {
        this.cornerImg = cornerImg;
    }

    /**
     * kugouId is an inherited field, so it is read and written through the superclass state.
     */
    public long getKugouId() {
        return this.kugouId;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getViewerNum() {
        return this.viewerNum;
    }

    public void setViewerNum(int viewerNum) {
        this.viewerNum = viewerNum;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIsHifi() {
        return isHifi;
    }

    public void setIsHifi(int isHifi) {
        this.isHifi = isHifi;
    }

    @Override
    public String getSongName() {
        return songName;
    }

    @Override
    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getLabelName() {
        return labelName;
    }

    /**
     * Only 1 counts as hot; any other value, including 2, returns false.
     */
    public boolean isHotLabel() {
        return isHotLabel == 1;
    }

    public String getTagsColor() {
        return tagsColor;
    }

    public String getTagsName() {
        return tagsName;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the wire layout the Parcel constructor reads; adding a field means
     * adding it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(kugouId);
        dest.writeLong(userId);
        dest.writeInt(roomId);
        dest.writeString(imgPath);
        dest.writeInt(status);
        dest.writeInt(viewerNum);
        dest.writeString(nickName);
        dest.writeInt(isHifi);
        dest.writeString(songName);
        dest.writeString(photoPath);
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeString(companyName);
        dest.writeString(liveTitle);
        dest.writeDouble(distance);
        dest.writeInt(isVip);
        dest.writeString(tagsColor);
        dest.writeString(tagsName);
    }

    /**
     * Android finds this field by its name to rebuild instances from a Parcel.
     */
    public static final Creator<MobileLiveAnchorInfo> CREATOR = new Creator<MobileLiveAnchorInfo>() {
        @Override
        public MobileLiveAnchorInfo createFromParcel(Parcel in) {
            return new MobileLiveAnchorInfo(in);
        }

        @Override
        public MobileLiveAnchorInfo[] newArray(int size) {
            return new MobileLiveAnchorInfo[size];
        }
    };

    /**
     * Only 1 counts as VIP; getIsVip returns the raw value, so 0 and 2 both give false here.
     */
    public boolean isVip() {
        return isVip == 1;
    }

    public String getTitle() {
        return title;
    }

    public int getLiveRecent() {
        return liveRecent;
    }

    public void setLiveRecent(int liveRecent) {
        this.liveRecent = liveRecent;
    }

    /**
     * Only 1 counts as an official singer; any other stored value returns false.
     */
    public boolean isOfficialSinger() {
        return isOfficialSinger == 1;
    }



}
