/*
 * Holds one page of market categories, each with its IDs, second-level name and product records,
 * plus a flag for whether another page follows.
 */
package com.zaltatro.fanxing.allinone.watch.nft.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MarkerClassifyListEntity implements BaseResponse {
    public boolean hasNextPage;
    public List<ClassifyInfo> list = new ArrayList<>();

    public static class ClassifyInfo implements BaseResponse {
        public int categoryId;
        public int secondCategoryId;
        public String secondCategoryName = "";
        /**
         * Each category's own product list starts empty and can be added to.
         */
        public List<CollectionPreSellRecordEntity> list = new ArrayList<>(0);
        public int index = 1;
        public int page = 2;
    }
}
