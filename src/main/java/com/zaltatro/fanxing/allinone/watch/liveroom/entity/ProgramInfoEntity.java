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

    public long getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isBooked() {
        return bookStatus == 1;
    }

    public void setBookStatus(int bookStatus) {
        this.bookStatus = bookStatus;
    }
}
