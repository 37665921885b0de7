package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A tip shown in a conversation: its text, its type and the highlight values.
 */
public class MsgTipEntity implements Parcelable {

    public static final int CURRENT_TOP_TYPE = 2;

    public int tipType;
    public String tipContent;

    /**
     * May be null. It survives the Parcel round trip as null.
     */
    public int[] tipHighlight;

    public MsgTipEntity(String tipContent, int tipType, int[] tipHighlight) {
        this.tipContent = tipContent;
        this.tipType = tipType;
        this.tipHighlight = tipHighlight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tipContent);
        dest.writeInt(tipType);
        dest.writeIntArray(tipHighlight);
    }


    public static final Parcelable.Creator<MsgTipEntity> CREATOR = new Parcelable.Creator<MsgTipEntity>() {
        @Override
        public MsgTipEntity createFromParcel(Parcel source) {
            return readTip(source);
        }

        @Override
        public MsgTipEntity[] newArray(int size) {
            return newTipArray(size);
        }

        public MsgTipEntity readTip(Parcel in) {
            return new MsgTipEntity(in);
        }

        public MsgTipEntity[] newTipArray(int size){
            return new MsgTipEntity[size];
        }
    };
    /**
     * Reads content, type, then highlight. This is the same order writeToParcel writes them.
     */
    protected MsgTipEntity(Parcel in) {
        this.tipContent = in.readString();
        this.tipType = in.readInt();
        this.tipHighlight = in.createIntArray();
    }

    /**
     * Gson serializes the instance fields tipType, tipContent and tipHighlight. The static CREATOR
     * and constants are not written.
     */
    public static String toJson(MsgTipEntity tip) {
        return new Gson().toJson(tip, MsgTipEntity.class);
    }
}
