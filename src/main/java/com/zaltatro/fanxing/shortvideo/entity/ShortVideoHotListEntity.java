/*
 * Holds one page of a hot list: whether more pages follow, the video items, and operate entries
 * kept apart in their own list.
 */
package com.zaltatro.fanxing.shortvideo.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class ShortVideoHotListEntity implements BaseEntity {
    public boolean                  hasNext;
    /**
     * Neither list has a default, so each stays null when the source omits it.
     */
    public List<ShortVideoItemEntity> list;
    public List<ShortVideoOperateEntity> operates;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<ShortVideoItemEntity> getList() {
        return list;
    }

    public void setList(List<ShortVideoItemEntity> list) {
        this.list = list;
    }

    public List<ShortVideoOperateEntity> getOperates() {
        return operates;
    }

    public void setOperates(List<ShortVideoOperateEntity> operates) {
        this.operates = operates;
    }
}
