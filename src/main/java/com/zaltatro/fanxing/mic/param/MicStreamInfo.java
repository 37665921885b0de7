/*
 * Names one user's stream. Equality and hash use userID only, so two infos with the same user but
 * a different streamID or userName are equal and collide as keys in hash collections.
 */
package com.zaltatro.fanxing.mic.param;

import androidx.annotation.Nullable;

public class MicStreamInfo implements Cloneable{
    public String userID;
    public String userName;
    public String streamID;

    public MicStreamInfo(String userID, String userName, String streamID) {
        this.userID = userID;
        this.userName = userName;
        this.streamID = streamID;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        MicStreamInfo that = (MicStreamInfo) obj;

        // A null userID makes distinct instances unequal even when both are null; only the same
        // instance still matches itself.
        return userID != null && userID.equals(that.userID);
    }

    @Override
    public int hashCode() {
        return userID == null ? 0 : userID.hashCode();
    }

    @Override
    public MicStreamInfo clone() {
        MicStreamInfo clone = null;
        try {
            clone = (MicStreamInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
