/*
 * Extends ImSquareVideoEntity with an optional nested StarInfo and copies that profile into the
 * inherited flat fields. setStarInfo is the bridge: it keeps the StarInfo and overwrites inherited
 * values, skipping ids that are 0 and strings that are empty. Parcelling handles the parent's data
 * first and appends starInfo last, in the Parcel constructor, writeToParcel and readFromParcel
 * alike.
 */
package com.zaltatro.fanxing.modul.video.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareVideoEntity;

public class VideoMainEntity extends ImSquareVideoEntity {

    //starinfo
    private StarInfo starInfo = null;

    public VideoMainEntity() {
    }

    /**
     * Reads the parent's data first, then starInfo, matching writeToParcel. The field defaults to
     * null, and a null starInfo written there comes back as null.
     */
    protected VideoMainEntity(Parcel p) {
        super(p);
        //读出数据
        starInfo = p.readParcelable(StarInfo.class.getClassLoader());
    }

    /**
     * A null argument is ignored, leaving the previous starInfo and inherited fields unchanged.
     * Ids and strings are copied only when set: with roomId 0 and nickName "", the existing roomId
     * and nickName stay. sex, age, liveStatus and onlineStatus are always overwritten, even with
     * 0. logo is copied into the inherited userLogo field.
     */
    public void setStarInfo(StarInfo starInfo) {
        if (starInfo == null) {
            return;
        }
        this.starInfo = starInfo;
        if (starInfo.kugouId != 0) {
            kugouId = starInfo.kugouId;
        }
        sex = starInfo.sex;
        age = starInfo.age;
        if (!TextUtils.isEmpty(starInfo.nickName)) {
            nickName = starInfo.nickName;
        }
        if (starInfo.roomId != 0) {
            roomId = starInfo.roomId;
        }
        if (!TextUtils.isEmpty(starInfo.logo)) {
            userLogo = starInfo.logo;
        }
        if (!TextUtils.isEmpty(starInfo.distance)) {
            distance = starInfo.distance;
        }
        if (!TextUtils.isEmpty(starInfo.lastActive)) {
            lastActive = starInfo.lastActive;
        }
        if (!TextUtils.isEmpty(starInfo.cityName)) {
            cityName = starInfo.cityName;
        }
        liveStatus = starInfo.liveStatus;
        onlineStatus = starInfo.onlineStatus;
    }

    public StarInfo getStarInfo() {
        return starInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(starInfo, flags);
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor: parent data first,
     * then starInfo.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        //读出数据
        starInfo = source.readParcelable(StarInfo.class.getClassLoader());
    }

    /**
     * Flat star profile without user id, tags or views. Its parcel layout is kugouId, sex, age,
     * nickName, roomId, then the other strings and the two status ints.
     */
    public static class StarInfo implements Parcelable, BaseResponse {
        public long kugouId;
        public String nickName = "";
        public long roomId;
        public String logo = "";
        public String distance = "";
        public String lastActive = "";
        public String cityName = "";
        public int sex;
        public int age;
        public int liveStatus;
        public int onlineStatus;

        public StarInfo() {
        }

        protected StarInfo(Parcel p) {
            //读出数据
            kugouId = p.readLong();
            sex = p.readInt();
            age = p.readInt();
            nickName = p.readString();
            roomId = p.readLong();
            logo = p.readString();
            distance = p.readString();
            lastActive = p.readString();
            cityName = p.readString();
            liveStatus = p.readInt();
            onlineStatus = p.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(kugouId);
            dest.writeInt(sex);
            dest.writeInt(age);
            dest.writeString(nickName);
            dest.writeLong(roomId);
            dest.writeString(logo);
            dest.writeString(distance);
            dest.writeString(lastActive);
            dest.writeString(cityName);
            dest.writeInt(liveStatus);
            dest.writeInt(onlineStatus);
        }

        /**
         * Refills this instance in the same order as the Parcel constructor, so either one can
         * read what writeToParcel wrote.
         */
        public void readFromParcel(Parcel source) {
            //读出数据
            kugouId = source.readLong();
            sex = source.readInt();
            age = source.readInt();
            nickName = source.readString();
            roomId = source.readLong();
            logo = source.readString();
            distance = source.readString();
            lastActive = source.readString();
            cityName = source.readString();
            liveStatus = source.readInt();
            onlineStatus = source.readInt();
        }

        public static final Creator<StarInfo> CREATOR = new Creator<StarInfo>() {
            public StarInfo parseStarInfo(Parcel source) {
                return new StarInfo(source);
            }

            @Override
            public StarInfo createFromParcel(Parcel source) {
                return parseStarInfo(source);
            }

            public StarInfo[] newStarInfoArray(int size) {
                return new StarInfo[size];
            }

            @Override
            public StarInfo[] newArray(int size) {
                return newStarInfoArray(size);
            }
        };
    }

    public static final Creator<VideoMainEntity> CREATOR = new Creator<VideoMainEntity>() {
        public VideoMainEntity parseVideoMainEntity(Parcel source) {
            return new VideoMainEntity(source);
        }

        @Override
        public VideoMainEntity createFromParcel(Parcel source) {
            return parseVideoMainEntity(source);
        }

        public VideoMainEntity[] newVideoMainEntityArray(int size) {
            return new VideoMainEntity[size];
        }

        @Override
        public VideoMainEntity[] newArray(int size) {
            return newVideoMainEntityArray(size);
        }
    };
}
