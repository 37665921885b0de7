/*
 * Holds one promotion history record as plain public fields, with a toString that lists every
 * field for logging.
 */
package com.zaltatro.fanxing.modul.promote.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PromoteHistoryEntity implements BaseEntity{
    public long orderId;
    public long starKugouId;
    public long starUserId;
    public long buyerKugouId;
    public long buyerUserId;
    /**
     * Starts as an empty string rather than null.
     */
    public String buyerNickName="";
    public long startTime;//开始时间，秒级时间戳
    /**
     * Length in seconds, as formatDuration in the history adapter reads it into hours and minutes.
     */
    public long duration;
    public int completeViewerNum;
    public int followViewerNum;
    public int chatViewerNum;
    public int status;



    @Override
    public String toString() {
        return "PromoteHistoryEntity{" +
                "orderId=" + orderId +
                ", starKugouId=" + starKugouId +
                ", starUserId=" + starUserId +
                ", buyerKugouId=" + buyerKugouId +
                ", buyerUserId=" + buyerUserId +
                ", buyerNickName='" + buyerNickName + '\'' +
                ", startTime=" + startTime +
                ", duration=" + duration +
                ", completeViewerNum=" + completeViewerNum +
                ", followViewerNum=" + followViewerNum +
                ", chatViewerNum=" + chatViewerNum +
                ", status=" + status +
                '}';
    }
}
