/*
 * Declares what a dynamics page view must offer a controller: paging and refresh callbacks,
 * loading indicators, adding, removing and updating items, and getters for its user id, page type
 * and source type.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public interface DynamicPageView {

	void setPageIndex(int pageIndex);

	void updateDynamicsState(long dynamicsId, int dynamicsState, int likeStatus);

	void addDynamicsItem(DynamicsDetailEntity.DynamicsItem dynamicsItem);

	void removeDynamicsItem(DynamicsDetailEntity.DynamicsItem item);

	void setRefreshing(boolean refreshing);

	void onLoadComplete();

	void onRefresh();

	void onLoadMore();

	void showLoading();

	void hideLoading();

	void onResumeView();

	long getUserId();

	int getPageType();

	int getSourceType();
}
