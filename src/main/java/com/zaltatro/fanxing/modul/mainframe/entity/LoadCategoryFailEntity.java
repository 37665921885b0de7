package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A failed category list load: the request, the server's error code and message, the kind of
 * error and whether the load was served from the cache.
 */
public class LoadCategoryFailEntity implements BaseResponse {
	private LoadCategoryBO loadCategoryBO;
	private Integer errorCode;
	private String errorMessage;
	private String errorType;
	private boolean fromCache;

	public LoadCategoryFailEntity(LoadCategoryBO loadCategoryBO, Integer errorCode, String errorMessage) {
		this.loadCategoryBO = loadCategoryBO;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public LoadCategoryBO getLoadCategoryBO() {
		return loadCategoryBO;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public boolean isFromCache() {
		return fromCache;
	}

	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}
}
