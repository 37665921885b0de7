/*
 * Holds the clan PK quick vote as public fields. Getters cover the star, the window times, the
 * server time and the vote. propertion and appointVote have no getter and are read from the fields
 * directly. toString prints every field.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The clan PK's quick vote (room socket 302607): the star, the appointed window (seconds), the
 * server's time and the votes.
 */
public class ClanPkQuickMsg implements BaseEntity {
    public long starKugouId;
    public long appointStartTime;
    public long appointEndTime;
    public long nowTime;
    /**
     * Kept under this name as it stands. Outside toString, it is read only through the field.
     */
    public int propertion;
    public long appointVote;
    public long vote;

    public long getStarKugouId() {
        return starKugouId;
    }

    public long getAppointStartTime() {
        return appointStartTime;
    }

    public long getAppointEndTime() {
        return appointEndTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public long getVote() {
        return vote;
    }

    /**
     * Lists all seven fields in declaration order, which is useful when logging a received
     * message.
     */
    @Override
    public String toString() {
        return "ClanPkQuickMsg{starKugouId=" + starKugouId + ", appointStartTime=" + appointStartTime
                + ", appointEndTime=" + appointEndTime + ", nowTime=" + nowTime + ", propertion="
                + propertion + ", appointVote=" + appointVote + ", vote=" + vote + '}';
    }
}
