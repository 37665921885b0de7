package com.zaltatro.fanxing.core.modul.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the voice-signature recorder hands back: the new recording's length, or that the signature
 * was deleted.
 */
public class VoiceSignUpdateResult implements Parcelable {
    public boolean isDeleted;
    public int mVoiceDuration;

    public VoiceSignUpdateResult() {
    }

    protected VoiceSignUpdateResult(Parcel in) {
        isDeleted = in.readByte() != 0;
        mVoiceDuration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeInt(mVoiceDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VoiceSignUpdateResult> CREATOR = new Creator<VoiceSignUpdateResult>() {
        @Override
        public VoiceSignUpdateResult createFromParcel(Parcel in) {
            return new VoiceSignUpdateResult(in);
        }

        @Override
        public VoiceSignUpdateResult[] newArray(int size) {
            return new VoiceSignUpdateResult[size];
        }
    };
}
