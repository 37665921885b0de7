/*
 * Extends OpusInfo with an opus type and an audit status, and carries both through a Parcel after
 * the fields that OpusInfo writes.
 */
package com.zaltatro.fanxing.shortvideo.opus.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;

public class OpusInfoEntity extends OpusInfo {

    /**
     * 作品类型（type 字段）的取值
     */

    public static final int OPUS_TYPE_VIDEO = 1;


    public static final int OPUS_TYPE_CLIMAX = 2;

    public static final int OPUS_TYPE_MV = 3;

    public static final int OPUS_TYPE_LIVE_MV = 4;

    public static final int OPUS_TYPE_CARD = 5;

    /**
     * Rebuilds an instance through the protected Parcel constructor; newArray returns an array of
     * the requested size with null slots.
     */
    public static final Parcelable.Creator<OpusInfoEntity> CREATOR = new Parcelable.Creator<OpusInfoEntity>() {
        @Override
        public OpusInfoEntity createFromParcel(Parcel in) {
            return new OpusInfoEntity(in);
        }

        @Override
        public OpusInfoEntity[] newArray(int size) {
            return new OpusInfoEntity[size];
        }
    };

    /**
     * Holds the opus type; nothing here limits it to the OPUS_TYPE values, and any int passes
     * through the parcel unchanged.
     */
    public int type;

    /**
     * 审核状态，2 为审核不过
     */
    public int auditStatus;

    /**
     * Leaves type and auditStatus at 0, which matches none of the OPUS_TYPE constants.
     */
    public OpusInfoEntity() {
        super();
    }

    protected OpusInfoEntity(Parcel in) {
        super(in);
        // type and auditStatus are read after super, matching writeToParcel. Changing either
        // order breaks unparceling.
        type = in.readInt();
        auditStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeInt(auditStatus);
    }
}
