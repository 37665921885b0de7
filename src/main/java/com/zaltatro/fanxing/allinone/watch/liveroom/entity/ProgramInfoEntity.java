/*
 * Describes one program of the schedule: its id, name, time span, picture, tag, link, booking
 * count and booking state. bookStatus is the only field that can change after creation, and
 * isBooked reads it as a flag. The string fields start as empty strings, so their getters return
 * "" rather than null unless a null is set into them.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 节目单信息
 */
public class ProgramInfoEntity implements BaseResponse {
    private long programId;
    private String programName = "";
    private long startTime;
    /** 1 为已预约 */
    private int bookStatus;
    private long endTime;
    private int bookNum;
    private String programPic = "";
    private String programTag = "";
    private String skipUrl = "";

    public long getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public long getStartTime() {
        return startTime;
    }

    /** The program's name, as the star's chat row titles it. */
    public String getProgramTitle() {
        // Returns the same field as getProgramName, so the two getters always agree.
        return programName;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    public int getBookNum() {
        return bookNum;
    }

    public String getProgramPic() {
        return programPic;
    }

    public String getProgramTag() {
        return programTag;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public boolean isBooked() {
        // Only 1 counts as booked; the default 0 and any other value give false.
        return bookStatus == 1;
    }

    /**
     * Lets the booking state change locally: for example, setBookStatus(1) makes isBooked() return
     * true.
     */
    public void setBookStatus(int bookStatus) {
        this.bookStatus = bookStatus;
    }
}
