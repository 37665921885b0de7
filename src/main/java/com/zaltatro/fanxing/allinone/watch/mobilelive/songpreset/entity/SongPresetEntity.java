package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A song that a user asked the star to sing (Gson): the song, its singer, who asked for it, the
 * order it belongs to, and the star's answer (isAccepted: 0 or 3 waiting, 1 accepted, 2 refused).
 */
public class SongPresetEntity implements BaseEntity {
    public String songName = "";
    public String singerName = "";
    public String requestNickName = "";
    public String orderId = "";
    public int isAccepted;
}
