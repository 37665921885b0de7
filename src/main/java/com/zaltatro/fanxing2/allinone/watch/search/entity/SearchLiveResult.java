package com.zaltatro.fanxing2.allinone.watch.search.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Common type of one page of a search tab's results; the tab shows its "no result" state when the
 * first page is empty.
 */
public abstract class SearchLiveResult implements BaseEntity {

    public abstract boolean isEmpty();
}
