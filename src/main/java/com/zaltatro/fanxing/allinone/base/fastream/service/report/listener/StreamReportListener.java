/*
 * Declares one callback per reportable play event, each taking the same StreamReportInfo; an
 * implementer must supply all twelve, since none has a default body.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service.report.listener;

import com.zaltatro.fanxing.allinone.base.fastream.entity.report.StreamReportInfo;

/**
 * Told by the stream layer of each event of a room's play that the app reports.
 */
public interface StreamReportListener {

    /**
     * The info's isOk field tells whether the play went well; this interface does not fix which
     * other fields an event fills.
     */
    void reportNewStreamFailedRate(StreamReportInfo entity);

    void reportEnterRoomCount(StreamReportInfo entity);

    void reportDispatchWeightInfo(StreamReportInfo entity);

    void reportEnsureQuicInit(StreamReportInfo entity);

    void reportVideoBlockInfo(StreamReportInfo entity);

    void reportValidEnterRoomCount(StreamReportInfo entity);

    void reportExitRoom(StreamReportInfo entity);

    void reportInvalidExitRoom(StreamReportInfo entity);

    void onFailEnterRoom(StreamReportInfo entity);

    void reportEnterRoomStreamSuccess(StreamReportInfo entity);

    void reportVideoBlock(StreamReportInfo entity);

    void reportStuck(StreamReportInfo entity);
}
