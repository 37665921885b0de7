/*
 * One song of a star's works list, held as plain data fields filled as they come; only hasOrder
 * adds logic, turning the int haveOrder into a boolean.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.work;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 主播作品（歌曲）列表里的一首歌：歌曲和歌手、封面、唱过的次数、点歌价和点歌单。
 */
public class SongEntity implements BaseEntity {
    public String songName;
    public String singerName;
    public long singerKugouId;
    public String hashValue = "";
    public long audioId;
    public long albumId;
    public String albumCoverUrl = "";
    /** 歌曲时长 */
    public int songLen;
    public int source;
    public int dataSource;
    /** 付费类型：2 繁星付费，3 酷狗付费，其它免费 */
    public int newPayType;
    public int singCount;
    public boolean isOriginal;
    public boolean isNew;
    /** 1 时有人点了这首歌（点歌单 orderId） */
    public int haveOrder;
    public long orderId;
    /** 点歌价；customPrice 为 1 时是主播单独调过的价 */
    public int songPrice;
    public int customPrice;

    /**
     * Only the exact value 1 counts as ordered, so 0, 2 or any other value answers false.
     */
    public boolean hasOrder() {
        return haveOrder == 1;
    }
}
