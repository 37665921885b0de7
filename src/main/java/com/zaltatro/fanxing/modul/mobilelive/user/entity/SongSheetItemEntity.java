/*
 * One song in a song list. Its strings default to empty, and canPlay decides playback from
 * privilege.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.PrivilegeChecker;

public class SongSheetItemEntity implements BaseEntity, Playable{
    public String name = "";//歌名
    public String singerName = "";//歌手名字
    public String hash = "";//hash
    public int size;
    public long mixSongId;
    public int timelen;
    public int privilege;
    public short bitrate;
    public long albumId;

    /**
     * Maps privilege through PrivilegeChecker and treats types 0 and 3 as not playable; every
     * other type returns true.
     */
    @Override
    public boolean canPlay() {
        int type = PrivilegeChecker.getPrivilegeType(privilege);
        return type != 0 && type != 3;
    }
}
