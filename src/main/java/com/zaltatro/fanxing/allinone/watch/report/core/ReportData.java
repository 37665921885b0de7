package com.zaltatro.fanxing.allinone.watch.report.core;

/**
 * What a listening report tells: the song, the recording and the room it was played in.
 */
public class ReportData {
    public String singerName;
    public String songName;
    public String songHash;
    public int songType;
    public String recordingFileId;
    public long roomId;
    public long starUserId;
    public String scoreType;
}
