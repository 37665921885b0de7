package com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A song of a star's music list, as the list requests answer it (Gson), plus the list's own
 * editing flags. hashValue names the song to the player; dataSource is its play address once
 * known.
 */
public class FxSong implements BaseEntity {
    public String songName;
    public String singerName;
    public String hashValue;
    public String originHashValue;
    public String audioId;
    public String albumId;
    public String albumCoverPath;
    public long mixSongId;
    public long starKugouId;
    /** 1 when the user has collected the song. */
    public int collect;
    public String dataSource;
    /** Length in milliseconds. */
    public long mediaLength;
    /** The channel the song is played from; the source request takes it back. */
    public int source;
    public int auditStatus;
    /** 0 free, 1 paid download, 2 paid play, 3 member. */
    public int newPayType;
    public String recorder;
    /** Upload time, "yyyy-MM-dd HH:mm:ss". */
    public String songTime;
    public long playAmount;
    public long comment;
    /** 1 for an original song. */
    public int type;
    public boolean fresh;
    public boolean isAdd;
    public boolean isEnableDel;
    public boolean isEditSelected;
}
