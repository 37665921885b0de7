package com.zaltatro.fanxing.allinone.base.fastream.entity.report;

/**
 * What the stream layer reports about one play of a room's stream: whether it went well, the
 * stream and room, and the reason fields that the report events carry.
 */
public class StreamReportInfo {

    public boolean isOk;
    public long roomId;
    public long streamId;
    public long dateTime;
    public String para;
    public String para1;
    public String para2;
    public String fs;
    public String sbr;
    public int adInd;
    public String state1;
    public String state2;
    public String sty;
    public int bufCount;
    public long bufTime;
    public String transaction;
    public String dnsInfo;
    public String dnsExtra;
    public long reTimestamp;
    public String sap;
    public String format;
}
