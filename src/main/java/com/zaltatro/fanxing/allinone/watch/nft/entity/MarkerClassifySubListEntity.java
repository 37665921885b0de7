/*
 * Holds one page of product records for a subcategory and whether another page follows.
 */
package com.zaltatro.fanxing.allinone.watch.nft.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MarkerClassifySubListEntity implements BaseResponse {
    public boolean hasNextPage;
    public List<CollectionPreSellRecordEntity> list = new ArrayList<>(0);
}
