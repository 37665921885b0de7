/*
 * Describes one voice call link and the user at its other end, and lets both cross process or
 * Bundle boundaries as Parcelables. The outer entity writes its five scalar fields and then nests
 * UserInfo through writeParcelable. UserInfo writes its id, name, logo and image list in turn.
 * Each class's reading constructor must follow its own write order exactly, or values shift into
 * the wrong fields.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One voice call link: its id and type, the paid and coupon time left, the room that gifts go to,
 * and the user at the other end.
 */
public class VoiceCallUserInfoEntity implements BaseEntity, Parcelable {
    public long connectId;
    public int type;
    public long remainTime;
    public long couponRemainTime;
    public int giftRoomId;
    public UserInfo userInfo;

    /** The user at the other end of the call. */
    public static class UserInfo implements BaseEntity, Parcelable {
        public long userId;
        public String name;
        public String logo;
        public List<String> imgList;

        public UserInfo() {
        }

        /**
         * Reads in writeToParcel's order. Because the writer never writes a null list,
         * createStringArrayList returns a list here and not null.
         */
        protected UserInfo(Parcel in) {
            userId = in.readLong();
            name = in.readString();
            logo = in.readString();
            imgList = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(userId);
            dest.writeString(name);
            dest.writeString(logo);
            // A null imgList is written as an empty list, so after a round trip imgList is empty
            // rather than null.
            dest.writeStringList(imgList != null ? imgList : new ArrayList<String>());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this Creator to rebuild a UserInfo from a Parcel through the protected
         * constructor.
         */
        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel in) {
                return new UserInfo(in);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };
    }

    public VoiceCallUserInfoEntity() {
    }

    /**
     * The order must match writeToParcel exactly: long, int, long, long, int, and then the nested
     * userInfo.
     */
    protected VoiceCallUserInfoEntity(Parcel in) {
        connectId = in.readLong();
        type = in.readInt();
        remainTime = in.readLong();
        couponRemainTime = in.readLong();
        giftRoomId = in.readInt();
        // UserInfo's class loader is passed so readParcelable can find its CREATOR. A null
        // userInfo that was written by writeParcelable reads back as null.
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(connectId);
        dest.writeInt(type);
        dest.writeLong(remainTime);
        dest.writeLong(couponRemainTime);
        dest.writeInt(giftRoomId);
        // Passes flags through to the writeToParcel of UserInfo.
        dest.writeParcelable(userInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VoiceCallUserInfoEntity> CREATOR = new Creator<VoiceCallUserInfoEntity>() {
        @Override
        public VoiceCallUserInfoEntity createFromParcel(Parcel in) {
            return new VoiceCallUserInfoEntity(in);
        }

        @Override
        public VoiceCallUserInfoEntity[] newArray(int size) {
            return new VoiceCallUserInfoEntity[size];
        }
    };
}
