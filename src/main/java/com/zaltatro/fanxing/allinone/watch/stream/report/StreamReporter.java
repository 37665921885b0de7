/*
 * Turns stream playback events, each delivered as a StreamReportInfo, into APM rate records and,
 * in one case, a statistics event. Every report method except reportEnsureQuicInit first asks the
 * injected room-info fetcher for the room's tab string and client type. Inside that callback, most
 * methods open a record on an ApmDataEnum constant with startRate(isOk), attach fields from the
 * entity, LiveRoomConfig and the user session, and close it with end(). The enter-room, exit-room
 * and fail-enter events each feed two counters, ENTER_ROOM_COUNT and NEW_ENTER_ROOM_COUNT, with
 * nearly identical field sets. The fetcher is the only instance state, and each callback opens and
 * closes its own records.
 */
package com.zaltatro.fanxing.allinone.watch.stream.report;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.entity.report.StreamReportInfo;
import com.zaltatro.fanxing.allinone.base.fastream.service.report.listener.StreamReportListener;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.util.ApmTabUtil;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.stream.apm.StreamRoomInfoFetcher;

/**
 * Acts as the stream service's report listener. Each callback takes one StreamReportInfo and does
 * one of three things: forwards it to APM, sends a statistics event, or only writes a debug line.
 */
public class StreamReporter implements StreamReportListener {
    /**
     * Supplies the tab string and client type for a room id. Every report except the QUIC one does
     * its real work inside this fetcher's callback, so if the fetcher never answers for a room,
     * nothing is recorded for that event.
     */
    private StreamRoomInfoFetcher streamManager;

    /**
     * Stores the fetcher as given, with no null check. A null here would only surface as an
     * exception on the first report that calls fetch.
     */
    public StreamReporter(StreamRoomInfoFetcher streamManager) {
        this.streamManager = streamManager;
    }

    /**
     * Records the success rate of a new stream pull. The entity may be rewritten before recording
     * by the channel-room check. The callback holds the same object the caller passed in, so any
     * rewrite of isOk or para is visible to the caller afterwards. Failed pulls also get an error
     * entry whose numeric code is parsed from entity.para.
     */
    @Override
    public void reportNewStreamFailedRate(final StreamReportInfo entity) {
        // All recording happens inside the callback, so entity fields are read when the fetch
        // answers, not when this method was called. A change the caller makes in between would be
        // picked up.
        this.streamManager.fetch(entity.roomId, new StreamRoomInfoFetcher.RoomInfoCallback() {
            // tab and clientType are the fetcher's answer for entity.roomId. tab is sent as the
            // "tab" field, and clientType is turned into text for "m_type".
            @Override
            public void onResult(String tab, int clientType) {
                // Debug output only. It prints the name of the thread running the callback, which
                // shows whether the fetcher answers on the calling thread or on another one.
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " \u8fdb\u623f\u62c9\u6d41\u5931\u8d25\u7387 typeid=80074 isOK=" + entity.isOk + ", fs=" + entity.para + ", time=" + entity.dateTime + ",roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType + "decodeType=" + entity.sbr);
                // A failed channel-room pull with no stream for the current room is reported as a success with code 99
                if (AppConstants.isChannelRoomReportEnabled() && !TextUtils.isEmpty(tab) && tab.startsWith("3") && !entity.isOk && LiveRoomConfig.getCurrentRoomId() > 0 && StreamAgent.getInstance().getStreamService() != null && StreamAgent.getInstance().getStreamService().findRoomStream((long) LiveRoomConfig.getCurrentRoomId()) == null) {
                    // Reached only when all of these hold: the channel-room switch is on; tab is
                    // non-empty and starts with "3"; the pull failed; the current room id is above
                    // zero; the stream service exists; and it finds no stream for that room id.
                    // For example, tab "31" with isOk false and no stream found lands here, while
                    // tab "12" never does.
                    FaLogger.debug("FAStreamReporter", "reportNewStreamFailedRate inner \u9891\u9053\u623f");
                    // Flipping isOk here changes the outcome passed to startRate below. It also
                    // skips the error block, because that block tests isOk again.
                    entity.isOk = true;
                    // para becomes "99". It is still sent as the "para" field, but since isOk is
                    // now true it is never parsed into an error code.
                    entity.para = "99";
                }
                // Opens the record with the outcome as it stands after any override. Every
                // addParams and addError below belongs to this record until end().
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.startRate(entity.isOk);
                // tab comes from the fetcher for entity.roomId, not from LiveRoomConfig.
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("tab", tab);
                // sid is read from LiveRoomConfig when the callback runs, not from the entity.
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("para1", entity.para1);
                // getUserId returns 0 for a logged-out user, so uid is then the text "0".
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("uid", StreamReporter.this.getUserId() + "");
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("m_type", String.valueOf(LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.PK ? 2 : 1));
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("sty", entity.sty);
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addParams("sbr", entity.sbr);
                // Only pulls that are still failed at this point carry an error. A pull turned
                // into a success by the channel-room rewrite does not.
                if (!entity.isOk) {
                    // The default code 0 stays in place whenever para is not a plain decimal
                    // integer.
                    int codeValue = 0;
                    try {
                        // A para of "1003" gives 1003. null, "", "abc" or a value outside int
                        // range all throw, the empty catch swallows the exception, and the code
                        // stays 0.
                        codeValue = Integer.parseInt(entity.para);
                    } catch (Exception e) {
                    }
                    // The error uses the fixed pair "E4" and "01" with the parsed code. For para
                    // "1003" the call is ("E4", "01", 1003).
                    ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.addError("E4", "01", codeValue);
                }
                // Closes the record after the optional addError, so any error entry is part of
                // this record.
                ApmDataEnum.APM_VIDEO_CORE_STREAM_RATE_NEW.end();
            }
        });
    }

    /**
     * Records one enter-room event into two counters: first ENTER_ROOM_COUNT, then
     * NEW_ENTER_ROOM_COUNT. Unlike the other two-counter reports, the second record's tab is
     * recomputed by ApmTabUtil from the room id rather than taken from the fetcher. No fs field is
     * sent here.
     */
    @Override
    public void reportEnterRoomCount(final StreamReportInfo entity) {
        // The fetch is needed for the first record's tab and for the clientType both records send
        // as m_type.
        this.streamManager.fetch(entity.roomId, new StreamRoomInfoFetcher.RoomInfoCallback() {
            @Override
            public void onResult(String tab, int clientType) {
                // Two debug lines, one for each type id named in the text. They print the same
                // values.
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " reportEnterRoomCount typeid=80070 isOk=" + entity.isOk + ",roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType);
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " reportEnterRoomCount typeid=81070 isOk=" + entity.isOk + ",roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType);
                // The first record is opened and ended before the second is opened, so the two
                // records never overlap in this method.
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.startRate(entity.isOk);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("tab", tab);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("uid", StreamReporter.this.getUserId() + "");
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("sty", entity.sty);
                // Closing here means no field added below can reach the ENTER_ROOM_COUNT record.
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.end();
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.startRate(entity.isOk);
                // The NEW counter's tab comes from ApmTabUtil.getTabName(roomId). The two records
                // can therefore carry different tab values for the same event, and the callback's
                // tab is not used for this record.
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("tab", ApmTabUtil.getTabName(entity.roomId));
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("uid", StreamReporter.this.getUserId() + "");
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("sty", entity.sty);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.end();
            }
        });
    }

    /**
     * Records dispatch weight info. The weight payload travels in entity.para, as the debug line
     * shows, and is sent as the "para" field. Unlike the enter-room reports, no datetime, uid or
     * para1 is attached.
     */
    @Override
    public void reportDispatchWeightInfo(final StreamReportInfo entity) {
        // The fetch supplies the tab and the clientType sent as m_type. Nothing else in this
        // report depends on the room lookup.
        this.streamManager.fetch(entity.roomId, new StreamRoomInfoFetcher.RoomInfoCallback() {
            @Override
            public void onResult(String tab, int clientType) {
                // Debug output only. weightInfo in the text is entity.para.
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + "tester_testq ====reportDispatchWeightInfo typeid=81316 isOk=" + entity.isOk + ".roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType + ",weightInfo=" + entity.para);
                ApmDataEnum.APM_DISPATCH_WEIGHT_INFO.startRate(entity.isOk);
                ApmDataEnum.APM_DISPATCH_WEIGHT_INFO.addParams("tab", tab);
                ApmDataEnum.APM_DISPATCH_WEIGHT_INFO.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_DISPATCH_WEIGHT_INFO.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_DISPATCH_WEIGHT_INFO.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_DISPATCH_WEIGHT_INFO.addParams("para2", entity.para2);
                ApmDataEnum.APM_DISPATCH_WEIGHT_INFO.addParams("para", entity.para);
                ApmDataEnum.APM_DISPATCH_WEIGHT_INFO.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_DISPATCH_WEIGHT_INFO.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_DISPATCH_WEIGHT_INFO.addParams("state_1", entity.state1);
                ApmDataEnum.APM_DISPATCH_WEIGHT_INFO.addParams("state_2", entity.state2);
                ApmDataEnum.APM_DISPATCH_WEIGHT_INFO.addParams("sty", entity.sty);
                ApmDataEnum.APM_DISPATCH_WEIGHT_INFO.end();
            }
        });
    }

    /**
     * Uses neither the fetcher nor APM. It issues one statistics event within this call, with
     * entity.para as a value and the constant "1". No room id is needed, and no tab or client type
     * is involved.
     */
    @Override
    public void reportEnsureQuicInit(StreamReportInfo entity) {
        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_quic_ensure_quic_init", entity.para, "1");
    }

    /**
     * Only writes a debug line once the fetch answers. Nothing reaches APM or statistics from this
     * method.
     */
    @Override
    public void reportVideoBlockInfo(final StreamReportInfo entity) {
        // The fetch here serves only to put tab and clientType into the debug text.
        this.streamManager.fetch(entity.roomId, new StreamRoomInfoFetcher.RoomInfoCallback() {
            @Override
            public void onResult(String tab, int clientType) {
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + "tester_testq ====reportVideoBlock typeid=81262 isOk=" + entity.isOk + ".roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType + ",para=" + entity.para);
            }
        });
    }

    /**
     * Records a valid enter-room event on the same two counters as reportEnterRoomCount, but both
     * records are open at once. This lets the failure reason fs be added to each after the common
     * fields and before the pair is ended. Both records take their tab from the fetcher.
     */
    @Override
    public void reportValidEnterRoomCount(final StreamReportInfo entity) {
        this.streamManager.fetch(entity.roomId, new StreamRoomInfoFetcher.RoomInfoCallback() {
            @Override
            public void onResult(String tab, int clientType) {
                // Two debug lines, one per type id in the text, printing identical values.
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " reportValidEnterRoomCount typeid=80070 isOk=" + entity.isOk + ",roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType);
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " reportValidEnterRoomCount typeid=81070 isOk=" + entity.isOk + ",roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.startRate(entity.isOk);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("tab", tab);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("uid", StreamReporter.this.getUserId() + "");
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("sty", entity.sty);
                // The second record is opened while the first is still open. The first receives no
                // more fields until the fs check.
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.startRate(entity.isOk);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("tab", tab);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("uid", StreamReporter.this.getUserId() + "");
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("sty", entity.sty);
                // fs is sent only on failure. When isOk is true, neither record has an fs field.
                if (!entity.isOk) {
                    ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("fs", entity.fs);
                    ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("fs", entity.fs);
                }
                // Both records are ended after the fs check, in the order they were opened, so any
                // fs field is part of both.
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.end();
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.end();
            }
        });
    }

    /**
     * Records an exit-room event on both counters with the same field set as the valid enter-room
     * report, minus fs. The first counter is ended before the second is opened. Both take their
     * tab from the fetcher, unlike reportEnterRoomCount.
     */
    @Override
    public void reportExitRoom(final StreamReportInfo entity) {
        this.streamManager.fetch(entity.roomId, new StreamRoomInfoFetcher.RoomInfoCallback() {
            @Override
            public void onResult(String tab, int clientType) {
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " reportExitRoom typeid=80070 isOk=" + entity.isOk + ",roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType);
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " reportExitRoom typeid=81070 isOk=" + entity.isOk + ",roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType);
                // Outcome comes straight from entity.isOk with no rewrite, unlike the new-stream
                // report.
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.startRate(entity.isOk);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("tab", tab);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("uid", StreamReporter.this.getUserId() + "");
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("sty", entity.sty);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.end();
                // The NEW record is built after the first is closed and carries the same fields in
                // the same order.
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.startRate(entity.isOk);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("tab", tab);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("uid", StreamReporter.this.getUserId() + "");
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("sty", entity.sty);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.end();
            }
        });
    }

    /**
     * Records an invalid exit the same way reportValidEnterRoomCount records a valid enter: both
     * records are open together, and fs is added to each on failure before both are ended.
     */
    @Override
    public void reportInvalidExitRoom(final StreamReportInfo entity) {
        this.streamManager.fetch(entity.roomId, new StreamRoomInfoFetcher.RoomInfoCallback() {
            @Override
            public void onResult(String tab, int clientType) {
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " reportInvalidExitRoom typeid=80070 isOK=" + entity.isOk + ",roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType);
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " reportInvalidExitRoom typeid=81070 isOk=" + entity.isOk + ",roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.startRate(entity.isOk);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("tab", tab);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("uid", StreamReporter.this.getUserId() + "");
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("sty", entity.sty);
                // Opened while ENTER_ROOM_COUNT is still open, so the fs check below can add to
                // both.
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.startRate(entity.isOk);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("tab", tab);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("uid", StreamReporter.this.getUserId() + "");
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("sty", entity.sty);
                // Same rule as the valid enter report: fs appears on both records only when isOk
                // is false.
                if (!entity.isOk) {
                    ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("fs", entity.fs);
                    ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("fs", entity.fs);
                }
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.end();
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.end();
            }
        });
    }

    /**
     * Records a failed enter on both counters, with fs sent unconditionally whatever isOk holds.
     * The ENTER_ROOM_COUNT record here closes without a sty field, while the NEW record includes
     * one.
     */
    @Override
    public void onFailEnterRoom(final StreamReportInfo entity) {
        this.streamManager.fetch(entity.roomId, new StreamRoomInfoFetcher.RoomInfoCallback() {
            @Override
            public void onResult(String tab, int clientType) {
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " onFailEnterRoom typeid=80070 isOk=" + entity.isOk + ",roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType);
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " onFailEnterRoom typeid=81070 isOK=" + entity.isOk + ",roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType);
                // The outcome still comes from entity.isOk, so a caller passing true here records
                // a success despite the method's purpose.
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.startRate(entity.isOk);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("tab", tab);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("uid", StreamReporter.this.getUserId() + "");
                // fs is added with no isOk check, unlike the valid-enter and invalid-exit reports.
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("fs", entity.fs);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("state_2", entity.state2);
                // Ends the first record before the NEW one opens, so the two do not overlap.
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.end();
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.startRate(entity.isOk);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("tab", tab);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("uid", StreamReporter.this.getUserId() + "");
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("fs", entity.fs);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("sty", entity.sty);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.end();
            }
        });
    }

    /**
     * Records a successful stream on entering a room, using both counters with the exit report's
     * field set. The NEW counter also gets sbr, which the second debug line prints as info.
     */
    @Override
    public void reportEnterRoomStreamSuccess(final StreamReportInfo entity) {
        this.streamManager.fetch(entity.roomId, new StreamRoomInfoFetcher.RoomInfoCallback() {
            @Override
            public void onResult(String tab, int clientType) {
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " reportEnterRoomStreamSuccess isOK=" + entity.isOk + ".typeid=80070 roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType);
                // info in this text is entity.sbr, the same value sent as the NEW counter's sbr
                // field.
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " reportEnterRoomStreamSuccess isOk=" + entity.isOk + ",typeid=81070 roomId=" + entity.roomId + ",tab=" + tab + ",info=" + entity.sbr + ", streamId=" + entity.streamId + ",clientType=" + clientType);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.startRate(entity.isOk);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("tab", tab);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("uid", StreamReporter.this.getUserId() + "");
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.addParams("sty", entity.sty);
                // ENTER_ROOM_COUNT closes here without sbr.
                ApmDataEnum.APM_VIDEO_CORE_ENTER_ROOM_COUNT.end();
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.startRate(entity.isOk);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("tab", tab);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("uid", StreamReporter.this.getUserId() + "");
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("sty", entity.sty);
                // sbr is sent only on the NEW record.
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.addParams("sbr", entity.sbr);
                ApmDataEnum.APM_VIDEO_CORE_NEW_ENTER_ROOM_COUNT.end();
            }
        });
    }

    /**
     * Records the block rate as a single APM_VIDEO_CORE_BLOCK_RATE record. Alongside the shared
     * room, user and state fields, it carries the buffering count and buffering time from the
     * entity.
     */
    @Override
    public void reportVideoBlock(final StreamReportInfo entity) {
        this.streamManager.fetch(entity.roomId, new StreamRoomInfoFetcher.RoomInfoCallback() {
            @Override
            public void onResult(String tab, int clientType) {
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + " reportVideoBlock typeid=80071 isOk=" + entity.isOk + ".roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",clientType=" + clientType);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.startRate(entity.isOk);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("tab", tab);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("sid", LiveRoomConfig.getSid());
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("uid", StreamReporter.this.getUserId() + "");
                // buf_cnt and buf_time are passed straight from the entity without checks or
                // conversion.
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("buf_cnt", entity.bufCount);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("buf_time", entity.bufTime);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.addParams("sty", entity.sty);
                ApmDataEnum.APM_VIDEO_CORE_BLOCK_RATE.end();
            }
        });
    }

    /**
     * Records the stuck rate as one APM_VIDEO_CORE_STUCK_RATE record, the widest field set in this
     * class. Beyond the shared fields, it adds transaction, the DNS pair, retimestamp, fs, sbr,
     * sap and format.
     */
    @Override
    public void reportStuck(final StreamReportInfo entity) {
        this.streamManager.fetch(entity.roomId, new StreamRoomInfoFetcher.RoomInfoCallback() {
            @Override
            public void onResult(String tab, int clientType) {
                // Debug output only. It prints the same dnsInfo#dnsExtra pair that is sent as
                // userdefined.
                Logger.debug("FAStreamReporter", Thread.currentThread().getName() + "tester_httpdns,reportStuck typeid=81071 info=" + entity.sbr + ",roomId=" + entity.roomId + ",tab=" + tab + ", streamId=" + entity.streamId + ",dns=" + entity.dnsInfo + "#" + entity.dnsExtra);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.startRate(entity.isOk);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("tab", tab);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("sid", LiveRoomConfig.getSid());
                // String.valueOf produces the same text as the +"" used elsewhere, for example "0"
                // when logged out.
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("uid", String.valueOf(StreamReporter.this.getUserId()));
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("room_id", entity.roomId);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("datetime", entity.dateTime);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("buf_cnt", entity.bufCount);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("buf_time", entity.bufTime);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("streamid", entity.streamId);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("para", entity.para);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("para1", entity.para1);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("para2", entity.para2);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("transaction", entity.transaction);
                // userdefined joins dnsInfo and dnsExtra with '#': "a" and "b" give "a#b". String
                // concatenation writes a null part as "null", so both nulls give "null#null".
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("userdefined", entity.dnsInfo + "#" + entity.dnsExtra);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("retimestamp", entity.reTimestamp);
                // fs is sent here regardless of isOk.
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("fs", entity.fs);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("ad_ind", entity.adInd);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("m_type", String.valueOf(clientType));
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("state_1", entity.state1);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("state_2", entity.state2);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("sty", entity.sty);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("sbr", entity.sbr);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("sap", entity.sap);
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.addParams("format", entity.format);
                // Ends the only record this method opens. Every field above is added before this
                // call.
                ApmDataEnum.APM_VIDEO_CORE_STUCK_RATE.end();
            }
        });
    }

    /**
     * Reads the session on each call, returning the session's user id when logged in and 0
     * otherwise. Reports made around login or logout carry whichever state holds when the callback
     * runs, not when the event was raised.
     */
    private long getUserId() {
        return UserSession.isLoggedIn() ? UserSession.getUserId() : 0;
    }
}
