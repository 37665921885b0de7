/*
 * Carries the body of a publish request: lvid, mixsongid and hash, plus an ordered list of
 * SMLvItem entries, each holding a clip's video_id, seq and seq_duration. LvPublishRequest turns
 * it into JSON. Both classes also implement Parcelable so the body can move between Android
 * components, and each reads its fields back in the exact order they were written.
 */
package com.zaltatro.svmontage.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class SMLvVideoBody implements Parcelable, BaseEntity {

    public String lvid;
    public String mixsongid;
    public String hash;
    public List<SMLvItem> items;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lvid);
        dest.writeString(mixsongid);
        dest.writeString(hash);
        // writeTypedList writes a null list as a marker, and createTypedArrayList then returns
        // null, so items can stay null after a round trip.
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SMLvVideoBody> CREATOR = new Creator<SMLvVideoBody>() {
        @Override
        public SMLvVideoBody createFromParcel(Parcel in) {
            return new SMLvVideoBody(in);
        }

        @Override
        public SMLvVideoBody[] newArray(int size) {
            return new SMLvVideoBody[size];
        }
    };

    public SMLvVideoBody() {

    }

    /**
     * Field order here must match writeToParcel above; a mismatch shifts every later read.
     */
    protected SMLvVideoBody(Parcel in) {
        lvid = in.readString();
        mixsongid = in.readString();
        hash = in.readString();
        // Each element is rebuilt through SMLvItem.CREATOR, which calls the protected Parcel
        // constructor.
        items = in.createTypedArrayList(SMLvItem.CREATOR);
    }

    public static class SMLvItem implements Parcelable, BaseEntity {
        public String video_id;//素材的ID
        public int seq;
        public long seq_duration;//片段时长

        public SMLvItem() {

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(video_id);
            dest.writeInt(seq);
            dest.writeLong(seq_duration);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SMLvItem> CREATOR = new Creator<SMLvItem>() {
            @Override
            public SMLvItem createFromParcel(Parcel in) {
                return new SMLvItem(in);
            }

            @Override
            public SMLvItem[] newArray(int size) {
                return new SMLvItem[size];
            }
        };

        /**
         * Reads video_id, seq and seq_duration in the same order writeToParcel writes them.
         */
        protected SMLvItem(Parcel in) {
            video_id = in.readString();
            seq = in.readInt();
            seq_duration = in.readLong();
        }

    }
}
