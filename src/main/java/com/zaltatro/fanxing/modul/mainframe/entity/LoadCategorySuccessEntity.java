/*
 * Reports a finished page load: the flags set by the callback, plus read-through access to the
 * load parameters it was built with.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;

public class LoadCategorySuccessEntity implements BaseResponse {
	private boolean hasNextPage;
	private boolean fromCache;
	private long lastUpdateTime;
	private LoadCategoryBO loadCategoryBO;
	/**
	 * onDataLoaded does not set this, so on that path it stays 0 unless a caller sets it.
	 */
	private int pageSize;

	public LoadCategorySuccessEntity(LoadCategoryBO loadCategoryBO) {
		this.loadCategoryBO = loadCategoryBO;
	}

	public LoadCategoryBO getLoadCategoryBO() {
		return loadCategoryBO;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public boolean isFromCache() {
		return fromCache;
	}

	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public BasePageDelegate.ListRequest getPageItem() {
		// These getters read through loadCategoryBO, so it must be non-null. They also reflect any
		// later changes to that object.
		return loadCategoryBO.getPageItem();
	}

	public boolean isAutoRefresh() {
		return loadCategoryBO.isAutoRefresh();
	}

	public int getLastStayPageIndex() {
		return loadCategoryBO.getLastStayPageIndex();
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
