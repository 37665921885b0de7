/*
 * Holds the streamer fields shared by ranking entries, with constants for live status, stream
 * quality and screen layout. It also derives small checks from these fields for following, live
 * state, official singer and full-screen playback.
 */
package com.zaltatro.fanxing.allinone.watch.ranking.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;

public class RankInfo implements BaseEntity {
    public static final int STATUS_LIVE_OFFLINE = 0;//未开播
    public static final int STATUS_LIVE_ONLINE = 1;//开播
    public static final int STATUS_MOBILE_LIVE_ONLINE = 2;//移动端开播

    public long userId;//艺人id
    public long kugouId;//艺人kugouId
    public int roomId;//房间id

    public String nickName = "";//艺人昵称
    public String userLogo = "";//艺人头像
    public int level;//艺人等级
    public int status = STATUS_LIVE_OFFLINE;//是否开播
    public boolean isFollow;//是否关注
    public int starvipLevel;//星级
    public int starvipType;
    public String kingName = "";//皇冠

    /**
     * Defaults to -1, meaning no state was given; only 1 counts as followed in isFollow().
     */
    public int followState = -1;//关注状态（直播间返回）
    private int isOfficialSinger; //是否是签约歌手
    private SingerExtEntity singerExt;//官方歌手数据
    private int isPk;//是否正在PK

    public static final int STREAMTYPE_ORDINARY_DEFINITION = 0;//普清直播间
    public static final int STREAMTYPE_HIGH_DEFINITION = 1;//高清直播间
    public static final int STREAMTYPE_SUPER_DEFINITION = 2;//超清直播间

    public static final int LIVEMODE_SINGLE_SCREEN = 0;//单屏模式直播间

    public static final int LIVEMODE_LEFTRIGHT_SCREEN = 1;//双模式（左右分屏）直播间

    public static final int LIVEMODE_BIGSMALL_SCREEN = 2;//双模式（大小分屏）直播间

    private int streamType = STREAMTYPE_SUPER_DEFINITION;//直播间流类型

    private int liveMode = LIVEMODE_SINGLE_SCREEN;//直播间模式

    public int getIsPk() {
        return isPk;
    }

    public void setIsPk(int isPk) {
        this.isPk = isPk;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getLiveMode() {
        return liveMode;
    }

    /**
     * Full screen is allowed only for the super-definition stream in single-screen mode, so the
     * defaults (stream type 2, mode 0) allow it.
     */
    public boolean isAllowFullScreen() {
        return streamType == STREAMTYPE_SUPER_DEFINITION && liveMode ==
                LIVEMODE_SINGLE_SCREEN;
    }

    public boolean isOfficialSinger() {
        return isOfficialSinger == 1;
    }

    public SingerExtEntity getSingerExt() {
        return singerExt;
    }

    public void setSingerExt(SingerExtEntity singerExt) {
        this.singerExt = singerExt;
    }

    /**
     * Either source counts: followState 1, or the isFollow flag; followState -1 or 0 with isFollow
     * false gives false.
     */
    public boolean isFollow() {
        return this.followState == 1 || this.isFollow;
    }

    /**
     * Status 1 (live) and 2 (live from mobile) both count; 0 or any other value does not.
     */
    public boolean isLiving() {
        return status == STATUS_LIVE_ONLINE || status == STATUS_MOBILE_LIVE_ONLINE;
    }
}
