/*
 * One page of SongOrderEntity requests with the count of unaccepted ones; list may be null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class SongOrderList implements BaseEntity {
    public int unAcceptTotal;//点歌单数量
    public List<SongOrderEntity> list;
}
