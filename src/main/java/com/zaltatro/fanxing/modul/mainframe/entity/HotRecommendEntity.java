/*
 * Holds one page of recommended anchors with a total, a next-page flag and extra data, plus
 * whether the page came from cache.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.RecExtEntity;

import java.util.List;

public class HotRecommendEntity implements BaseResponse {
    public int total;
    public int hasNextPage;
    public List<CategoryAnchorItem> list;
    /**
     * Starts as a new RecExtEntity, so it is non-null unless something reassigns it.
     */
    public RecExtEntity ext = new RecExtEntity();

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(int hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public List<CategoryAnchorItem> getList() {
		return list;
	}

	public void setList(List<CategoryAnchorItem> list) {
		this.list = list;
	}

	public boolean isFromCache() {
		return isFromCache;
	}

	public void setFromCache(boolean fromCache) {
		isFromCache = fromCache;
	}

	/**
	 * This field is public and also sits behind isFromCache and setFromCache, so both paths read
	 * and write the same value.
	 */
	public boolean isFromCache;
}
