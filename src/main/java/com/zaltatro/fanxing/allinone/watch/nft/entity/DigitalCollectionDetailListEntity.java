/*
 * Holds one page of collection details with a total work count and a has-more flag; isEmpty treats
 * a null list as empty.
 */
package com.zaltatro.fanxing.allinone.watch.nft.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

public class DigitalCollectionDetailListEntity implements BaseResponse {
    public List<DigitalCollectionDetailEntity> list;
    /**
     * 所有作品总数
     */
    public int total;
    /**
     * 是否有更多
     */
    public boolean hasNext;

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }
}
