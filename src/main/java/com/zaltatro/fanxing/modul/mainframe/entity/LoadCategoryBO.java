/*
 * Bundles the parameters of one category list load: the page being requested, refresh flags, ui
 * mode, category ids and filters, and location data. The loader, the callback and the success and
 * fail results all receive this same object, so they all read the page item and flags set here.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;

public class LoadCategoryBO implements BaseResponse {
	/**
	 * Null until a setter runs. CategoryListLoader.updateList calls isFirstPage on it, so it must
	 * be set before a page arrives.
	 */
	private BasePageDelegate.ListRequest pageItem;
	/**
	 * LoadCategorySuccessEntity.getLastStayPageIndex reads this value back.
	 */
	private int lastStayPageIndex;
	private boolean isPullToRefresh;
	private int uiMode;
	/**
	 * LoadCategorySuccessEntity.isAutoRefresh reads this value back.
	 */
	private boolean autoRefresh;
	private int cId;
	/**
	 * Unlike the location strings below, cKey starts as null.
	 */
	private String cKey;
	private int sex;
	private int roomRow = 2;
	/**
	 * 新主播逻辑
	 */
	private boolean newStar;
	/**
	 * 首推入口
	 */
	private int entranceType = 0;
	private int topRoomId;
	private int arId;
	private int liveTypeFilter;
	private int subId;
	/***
	 * 附近主播标题栏下拉状态
	 */
	private int lbsType;
	/***
	 * 手机定位
	 */
	private double latitude = -99999;
	/**
	 * Both coordinates start at -99999, which is outside any real latitude or longitude, so an
	 * unset value cannot pass for a real position.
	 */
	private double longitude = -99999;
	/*** 经纬度定位成功获取的cityCode*/
	private String cityCode = "";
	/*** 经纬度定位成功获取的provinceCode*/
	private String provinceCode = "";
	/***
	 * 经纬度定位成功获取的provinceName
	 */
	private String provinceName = "";
	/***
	 * 是否有附近主播频道的UI
	 */
	private String findUiType = "";

	public BasePageDelegate.ListRequest getPageItem() {
		return pageItem;
	}

	public void setPageItem(BasePageDelegate.ListRequest pageItem) {
		this.pageItem = pageItem;
	}

	/** A page of a PagingDelegate, kept as the ListRequest of the same page. */
	public void setPageItem(com.zaltatro.fanxing.allinone.common.paging.PagingDelegate.PagingRequest pageItem) {
		// Null, and values that are already ListRequest, are stored as they are. Any other
		// PagingRequest is copied into a new ListRequest.
		if (pageItem == null || pageItem instanceof BasePageDelegate.ListRequest) {
			this.pageItem = (BasePageDelegate.ListRequest) pageItem;
		} else {
			// Only refresh, page and page size carry over. For example, refresh true, page 1, size
			// 20 becomes new ListRequest(true, 1, 20).
			this.pageItem = new BasePageDelegate.ListRequest(pageItem.isRefresh(), pageItem.getPage(), pageItem.getPageSize());
		}
	}

	public int getUiMode() {
		return uiMode;
	}

	public void setUiMode(int uiMode) {
		this.uiMode = uiMode;
	}

	public boolean isAutoRefresh() {
		return autoRefresh;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	public int getLastStayPageIndex() {
		return lastStayPageIndex;
	}

	public void setLastStayPageIndex(int lastStayPageIndex) {
		this.lastStayPageIndex = lastStayPageIndex;
	}

	public int getcId() {
		return cId;
	}

	public void setcId(int cId) {
		this.cId = cId;
	}

	public String getcKey() {
		return cKey;
	}

	public void setcKey(String cKey) {
		this.cKey = cKey;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getRoomRow() {
		return roomRow;
	}

	public void setRoomRow(int roomRow) {
		this.roomRow = roomRow;
	}

	public boolean isNewStar() {
		return newStar;
	}

	public void setNewStar(boolean newStar) {
		this.newStar = newStar;
	}

	public int getTopRoomId() {
		return topRoomId;
	}

	public void setTopRoomId(int topRoomId) {
		this.topRoomId = topRoomId;
	}

	public int getArId() {
		return arId;
	}

	public void setArId(int arId) {
		this.arId = arId;
	}

	public int getLiveTypeFilter() {
		return liveTypeFilter;
	}

	public void setLiveTypeFilter(int liveTypeFilter) {
		this.liveTypeFilter = liveTypeFilter;
	}

	public int getEntranceType() {
		return entranceType;
	}

	public void setEntranceType(int entranceType) {
		this.entranceType = entranceType;
	}

	public int getSubId() {
		return subId;
	}

	public void setSubId(int subId) {
		this.subId = subId;
	}

	public int getLbsType() {
		return lbsType;
	}

	public void setLbsType(int lbsType) {
		this.lbsType = lbsType;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getFindUiType() {
		return findUiType;
	}

	public void setFindUiType(String findUiType) {
		this.findUiType = findUiType;
	}

	public void setIsPullToRefresh(boolean isPullToRefresh) {
		this.isPullToRefresh = isPullToRefresh;
	}

	public boolean isPullToRefresh() {
		return isPullToRefresh;
	}
}
