/*
 * A read-only holder of the promoted song: its fields are private, with getters and no setters, so
 * nothing in this class changes them once they are filled.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 直播间推广的主打歌：歌名、歌手、歌曲id，以及点开后打开的网页。
 */
public class TitleSongEntity implements BaseEntity {

    private String songName;
    private String singer;
    /**
     * The song's two ids, albumAudioId and audioId, are kept separately; both stay 0 unless set.
     */
    private long albumAudioId;
    private long audioId;
    private String webUrl;

    public String getSongName() {
        return songName;
    }

    public String getSinger() {
        return singer;
    }

    public long getAlbumAudioId() {
        return albumAudioId;
    }

    public long getAudioId() {
        return audioId;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
