package com.zaltatro.fanxing2.allinone.watch.search.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The banner that a search with no result recommends instead. redirectType: 1 a room (value is
 * its id), 2 a page (value is its url), 3 a category (value is its id), 4 a classify tab (value
 * is its id), 5 a collection's classify tab (collectionCid, value is the partition id). id 0 means
 * no banner.
 */
public class SearchBannerEntity implements BaseEntity {
    public long id;
    public String img;
    public String title;
    public String detail;
    public int redirectType;
    public String value;
    public int collectionCid;
    public int collectionEntranceType;
}
