/*
 * Plain mutable holder of one lyric-progress update, with public fields and no checks on their
 * values.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.lyricsync;

/**
 * 主播端同步给观众的歌词进度：状态（0、1 播放中，2 暂停，3 停止）、歌曲与播放位置（毫秒）
 */
public class LyricSyncInfo {
    public int status;
    public String songHash;
    public String songName;
    public String singerName;
    public long songLength;
    public long position;
}
