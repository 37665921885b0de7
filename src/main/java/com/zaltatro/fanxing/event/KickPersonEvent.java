package com.zaltatro.fanxing.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Posted when the current user is kicked out of a room. A super kick also carries the kicker, the
 * room to go to, and how long the kick lasts; ispass marks that the user may enter that room. The
 * router hands it to the next room as a pass.
 */
public class KickPersonEvent implements Parcelable {
    public String reason;
    public String fromnickname;
    public int newRoomId;
    public int fromrichlevel;
    public boolean ispass;
    public String time;

    public KickPersonEvent(String reason) {
        this.reason = reason;
    }

    protected KickPersonEvent(Parcel in) {
        reason = in.readString();
        fromnickname = in.readString();
        newRoomId = in.readInt();
        fromrichlevel = in.readInt();
        ispass = in.readByte() != 0;
        time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reason);
        dest.writeString(fromnickname);
        dest.writeInt(newRoomId);
        dest.writeInt(fromrichlevel);
        dest.writeByte((byte) (ispass ? 1 : 0));
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KickPersonEvent> CREATOR = new Creator<KickPersonEvent>() {
        @Override
        public KickPersonEvent createFromParcel(Parcel in) {
            return new KickPersonEvent(in);
        }

        @Override
        public KickPersonEvent[] newArray(int size) {
            return new KickPersonEvent[size];
        }
    };
}
