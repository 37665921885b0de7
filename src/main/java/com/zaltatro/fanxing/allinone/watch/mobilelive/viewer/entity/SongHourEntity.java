/*
 * One singer entry in the hourly singing ranking: nickname, avatar, room, score, likes, live flag,
 * rank index, certification flag, id and extended singer info.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;

public class SongHourEntity implements BaseEntity {
    public String nickName = "";
    public String userLogo = "";
    public long roomId;
    public int score;
    public int likeTotal;
    public int isLive;
    public int index;
    public int certSinger;
    public long fxId;
    public SingerExtEntity singerExt;

    /**
     * Prints every field except singerExt, so log output shows nothing of the extended singer
     * info.
     */
    @Override
    public String toString() {
        return "SongHourEntity{" +
                "nickName='" + nickName + '\'' +
                ", userLogo='" + userLogo + '\'' +
                ", roomId=" + roomId +
                ", score=" + score +
                ", likeTotal=" + likeTotal +
                ", isLive=" + isLive +
                ", index=" + index +
                ", certSinger=" + certSinger +
                ", fxId=" + fxId +
                '}';
    }
}
