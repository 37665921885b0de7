package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelRoomInfo;

/**
 * The star's official channel (OC) performance on the anchor side: the channel room, its status
 * (1 scheduled, 2 about to go on, 3 performing, 4 ended, 5 ended with a message), the times the
 * server gave and the channel's stream once fetched.
 */
public class StarOcHelper {

    private static long channelRoomId;
    private static int status;
    private static long serverTime;
    private static int remindTime;
    private static long remindSetAt;
    private static int ruleTime;
    private static String liveSessionId;
    private static long streamFetchTime;
    private static OfficialChannelRoomInfo roomInfo;
    /** The channel's begin-live answer (its stream) for the performance, once fetched. */
    private static BeginLiveEntity beginLiveEntity;

    private StarOcHelper() {
    }

    /** The star has an official channel performance in hand. */
    public static boolean isOcMode() {
        return channelRoomId != 0 && status > 0 && status < 4;
    }

    /** The star's live has moved to the channel: its stream has been fetched for the performance. */
    public static boolean isInOfficialChannel() {
        return isOcMode() && streamFetchTime > 0;
    }

    /** The socket's status values are those of the play status request; others count as none. */
    public static int convertStatus(int serverStatus) {
        return serverStatus >= 1 && serverStatus <= 5 ? serverStatus : 0;
    }

    public static void clear() {
        channelRoomId = 0;
        status = 0;
        serverTime = 0;
        remindTime = 0;
        remindSetAt = 0;
        ruleTime = 0;
        liveSessionId = null;
        streamFetchTime = 0;
        roomInfo = null;
        beginLiveEntity = null;
    }

    public static void setBeginLiveEntity(BeginLiveEntity entity) {
        beginLiveEntity = entity;
    }

    /** The channel's stream has been fetched (its begin-live answer is in hand). */
    public static boolean hasStreamAddrs() {
        return beginLiveEntity != null;
    }

    public static long getChannelRoomId() {
        return channelRoomId;
    }

    public static void setChannelRoomId(long id) {
        channelRoomId = id;
    }

    public static int getStatus() {
        return status;
    }

    public static void setStatus(int value) {
        status = value;
    }

    public static long getServerTime() {
        return serverTime;
    }

    public static void setServerTime(long time) {
        serverTime = time;
    }

    /** Seconds left until the next step, as the server gave them. */
    public static void setRemindTime(int seconds) {
        remindTime = seconds;
        remindSetAt = SystemClock.elapsedRealtime();
    }

    public static void setRuleTime(int seconds) {
        ruleTime = seconds;
    }

    /** Seconds left of the server's remind time, counted down since it was set. */
    public static int getRemainTime() {
        long passed = (SystemClock.elapsedRealtime() - remindSetAt) / 1000;
        return (int) Math.max(0, remindTime - passed);
    }

    public static boolean needCountdown() {
        return (status == 2 || status == 3) && getRemainTime() > 0;
    }

    public static String getLiveSessionId() {
        return liveSessionId;
    }

    public static void setLiveSessionId(String id) {
        liveSessionId = id;
    }

    public static void setStreamFetchTime(long time) {
        streamFetchTime = time;
    }

    public static OfficialChannelRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public static void setRoomInfo(OfficialChannelRoomInfo info) {
        roomInfo = info;
    }
}
