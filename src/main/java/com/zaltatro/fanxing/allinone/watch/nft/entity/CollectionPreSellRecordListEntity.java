/*
 * Wraps one page of product records with a flag for whether another page follows; list defaults to
 * an immutable empty list.
 */
package com.zaltatro.fanxing.allinone.watch.nft.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.Collections;
import java.util.List;

public class CollectionPreSellRecordListEntity implements BaseResponse {
    /**
     * 数字藏品列表
     */
    public List<CollectionPreSellRecordEntity> list = Collections.emptyList();
    /**
     * 是否有下一页
     */
    public boolean hasNextPage;
}
