/*
 * Holds one room card's data as public fields and moves it between components through a Parcel via
 * CREATOR. Both constructors start from the same defaults: room id 0, empty strings, an empty tag
 * list and signType -1. The parcel constructor then overwrites every field in the order
 * writeToParcel wrote them.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;

import java.util.ArrayList;
import java.util.List;

public class BigCardLiveRoom implements Parcelable, BaseEntity {
    public static final Parcelable.Creator<BigCardLiveRoom> CREATOR = new Parcelable.Creator<BigCardLiveRoom>() {
        @Override
        public BigCardLiveRoom createFromParcel(Parcel parcel) {
            return new BigCardLiveRoom(parcel);
        }

        @Override
        public BigCardLiveRoom[] newArray(int i) {
            return new BigCardLiveRoom[i];
        }
    };
    public String cid;
    public int hourlyRank;
    public String imgPath;
    public long kugouId;
    public String nickName;
    public long roomId;
    /**
     * -1 is the default when no sign type has been set.
     */
    public int signType;
    public List<FAMusicTagEntity> tags;
    public long userId;
    public String userLogo;

    public BigCardLiveRoom() {
        this.roomId = 0L;
        this.nickName = "";
        this.cid = "";
        this.imgPath = "";
        this.userLogo = "";
        this.tags = new ArrayList(0);
        this.signType = -1;
    }

    /**
     * Defaults are assigned first and then replaced by the values read, so a string written as
     * null comes back as null rather than "", and a null tag list comes back as null.
     */
    protected BigCardLiveRoom(Parcel parcel) {
        this.roomId = 0L;
        this.nickName = "";
        this.cid = "";
        this.imgPath = "";
        this.userLogo = "";
        this.tags = new ArrayList(0);
        this.signType = -1;
        this.roomId = parcel.readLong();
        this.nickName = parcel.readString();
        this.kugouId = parcel.readLong();
        this.userId = parcel.readLong();
        this.cid = parcel.readString();
        this.imgPath = parcel.readString();
        this.userLogo = parcel.readString();
        // Tags are rebuilt through FAMusicTagEntity.CREATOR, matching writeTypedList below, which
        // writes each tag with its own writeToParcel.
        this.tags = parcel.createTypedArrayList(FAMusicTagEntity.CREATOR);
        this.hourlyRank = parcel.readInt();
        this.signType = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here must match the reads in the parcel constructor exactly: roomId,
        // nickName, kugouId, userId, cid, imgPath, userLogo, tags, hourlyRank, signType. Any
        // mismatch shifts every later read.
        parcel.writeLong(this.roomId);
        parcel.writeString(this.nickName);
        parcel.writeLong(this.kugouId);
        parcel.writeLong(this.userId);
        parcel.writeString(this.cid);
        parcel.writeString(this.imgPath);
        parcel.writeString(this.userLogo);
        parcel.writeTypedList(this.tags);
        parcel.writeInt(this.hourlyRank);
        parcel.writeInt(this.signType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{roomId=").append(this.roomId);
        sb.append(",nickName=").append(this.nickName);
        sb.append(",kugouId=").append(this.kugouId);
        sb.append(",userId=").append(this.userId);
        sb.append(",cid=").append(this.cid);
        sb.append(",imgPath=").append(this.imgPath);
        sb.append(",userLogo=").append(this.userLogo);
        sb.append(",tags=").append(this.tags);
        sb.append(",hourlyRank=").append(this.hourlyRank);
        sb.append("}");
        return sb.toString();
    }
}
