package com.zaltatro.fanxing.modul.mobilelive.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The musician's concert schedule (Gson): whether the room is a concert room, the concert's start
 * and end (seconds) and the server time of the answer. appTime is the device time (seconds) when
 * the answer was taken in.
 */
public class MusicianConcertInfo implements BaseEntity {
    public boolean concertRoom;
    public long serviceTime;
    public transient long appTime;
    public Concert concert;

    public static class Concert implements BaseEntity {
        public long startTime;
        public long endTime;

        /** A concert without a start, or ending before it starts, cannot be scheduled. */
        public boolean isDataInvalid() {
            return startTime <= 0 || endTime < startTime;
        }
    }
}
