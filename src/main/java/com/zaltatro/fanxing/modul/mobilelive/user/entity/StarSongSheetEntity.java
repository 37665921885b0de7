/*
 * Data for one song sheet: cover picture, name, collection id, creator details, list id, source,
 * song count and status, plus auto-play, default, download and delete markers.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class StarSongSheetEntity implements BaseEntity {
    /**
     * 歌单图片
     */
    public String pic = "";

    /**
     * 歌单名称
     */
    public String name = "";

    /**
     * 收藏ID
     */
    public String globalCollectionId = "";

    /**
     * 歌单创建者 gid
     */
    public String listCreateGid = "";

    /**
     * 歌单创建者昵称
     */
    public String listCreateUsername = "";

    /**
     * 歌单创建者 id
     */
    public long listCreateUserId;

    /**
     * 歌单id
     */
    public long listId;

    /**
     * 歌单来源
     */
    public int source;

    /**
     * 歌曲数量
     */
    public int count;

    /**
     * 歌单状态
     */
    public int status;

    /**
     * 自动播放
     */
    public boolean auto;

    /**
     * 默认播放
     */
    public int def;

    /**
     * 是否下载
     */
    public int drop;

    /**
     * 是否删除
     */
    public int delete;

    /**
     * canPlay is a plain field set from outside; this class does not implement Playable, so
     * PlayQueue cannot hold it.
     */
    public boolean canPlay;
}
