/*
 * Carries chorus state: the two singers' ids, lyric and song identifiers, a status code, and the
 * server times for the start of singing and for now.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 合唱信息实体类
 */
public class PKChorusInfoEntity implements BaseResponse {

    /**
     * 演唱中
     */
    public static final int STATUS_CHORUS_ING = 4;
    /**
     * 合唱结束
     */
    public static final int STATUS_CHORUS_FINISH = 5;
    /**
     * 等待超时
     */
    public static final int STATUS_CHORUS_TIMEOUT = 6;

    public int chrousId;
    public long firstSingKugouId;
    public long secondSingKugouId;
    public String krcId = ""; //krc歌词id
    public String songHash = ""; //歌曲hash
    /**
     * Compared against the STATUS_ constants above, which range from 4 to 6.
     */
    public int status; //合唱状态
    /**
     * Both times are server times, so elapsed singing time can be taken as currentServerTime minus
     * startSingSeverTime without relying on the device clock.
     */
    public long startSingSeverTime; //开始唱的服务端时间
    public long currentServerTime; //当前系统时间
    public String endTips = "";
    public int show;
    public boolean fromReq;

}
