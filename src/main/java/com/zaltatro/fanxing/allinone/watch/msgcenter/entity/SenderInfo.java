/*
 * Sender profile for a message that can be passed between Android components as a Parcelable and
 * compared by value. writeToParcel and the CREATOR's reader must handle the six fields in the same
 * order, and equals and hashCode use the same six fields so equal objects hash alike.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 消息发送者信息
 */
public class SenderInfo implements Parcelable, BaseEntity {

    public long kugouId; // 发送者用户id
    public int richLevel; // 发送者富豪等级
    public int arliveLevel; // 艺人等级
    public int starLevel;
    public String nickName = ""; // 发送者的昵称
    public String userLogo = ""; // 发送者的logo

    public SenderInfo() {
        // no op
    }

    /**
     * arliveLevel is not a parameter, so it stays 0 for objects built here.
     */
    public SenderInfo(long kugouId, int richLevel, int starLevel, String nickName, String userLogo) {
        this.kugouId = kugouId;
        this.richLevel = richLevel;
        this.starLevel = starLevel;
        this.nickName = nickName;
        this.userLogo = userLogo;
    }

    /**********************************************************************************************/
    /*********************************** Parcelable business start ********************************/
    /**********************************************************************************************/

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is long, int, int, int, string, string; changing it without changing readSenderInfo
     * shifts every later field when read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(kugouId);
        dest.writeInt(richLevel);
        dest.writeInt(arliveLevel);
        dest.writeInt(starLevel);
        dest.writeString(nickName);
        dest.writeString(userLogo);
    }

    /**
     * createFromParcel and newArray simply forward to the two helper methods inside this anonymous
     * class.
     */
    public static final Parcelable.Creator<SenderInfo> CREATOR = new Creator<SenderInfo>() {

        public SenderInfo[] newSenderInfoArray(int size) {
            return new SenderInfo[size];
        }

        // Starts from the no-arg constructor, so the read strings replace the empty-string
        // defaults; a null written string comes back as null.
        public SenderInfo readSenderInfo(Parcel source) {
            SenderInfo senderInfo = new SenderInfo();
            senderInfo.kugouId = source.readLong();
            senderInfo.richLevel = source.readInt();
            senderInfo.arliveLevel = source.readInt();
            senderInfo.starLevel = source.readInt();
            senderInfo.nickName = source.readString();
            senderInfo.userLogo = source.readString();
            return senderInfo;
        }

        @Override
        public SenderInfo createFromParcel(Parcel source) {
            return readSenderInfo(source);
        }

        @Override
        public SenderInfo[] newArray(int size) {
            return newSenderInfoArray(size);
        }
    };

    /**********************************************************************************************/
    /*********************************** Parcelable business end **********************************/
    /**********************************************************************************************/

    @Override
    public String toString() {
        return "SenderInfo{" +
                "kugouId=" + kugouId +
                ", richLevel=" + richLevel +
                ", arliveLevel=" + arliveLevel +
                ", starLevel=" + starLevel +
                ", nickName='" + nickName + '\'' +
                ", userLogo='" + userLogo + '\'' +
                '}';
    }

    /**
     * Rejects subclasses by comparing exact classes, and treats two null nicknames or logos as
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SenderInfo senderInfo = (SenderInfo) obj;
        return kugouId == senderInfo.kugouId
                && richLevel == senderInfo.richLevel
                && arliveLevel == senderInfo.arliveLevel
                && starLevel == senderInfo.starLevel
                && (nickName == null ? senderInfo.nickName == null : nickName.equals(senderInfo.nickName))
                && (userLogo == null ? senderInfo.userLogo == null : userLogo.equals(senderInfo.userLogo));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its halves, e.g. 4294967297 (2^32 + 1) gives
        // 1 ^ 1 = 0 in the low word, the same as id 0; the other fields are then mixed in with the
        // usual factor 31.
        int result = (int) (kugouId ^ (kugouId >>> 32));
        result = 31 * result + richLevel;
        result = 31 * result + arliveLevel;
        result = 31 * result + starLevel;
        result = 31 * result + (nickName != null ? nickName.hashCode() : 0);
        result = 31 * result + (userLogo != null ? userLogo.hashCode() : 0);
        return result;
    }
}
