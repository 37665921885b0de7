/*
 * Keeps one growing list of parsed items for a paged category and starts its requests. requestList
 * binds this loader to the callback, and the callback's onDataLoaded then calls updateList to
 * merge each page before it notifies listeners.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryListLoader<T extends BaseResponse> {
	private List<T> items = new ArrayList<>();

	public List<T> getList() {
		return items;
	}

	public void clearList() {
		items.clear();
	}

	protected void updateList(LoadCategoryBO loadBO, List<T> list) {
		if (list == null) {
			return;
		}

		// 首页数据到达时先清空已有列表
		if (loadBO.getPageItem().isFirstPage()) {
			// Later pages only append. For example, 20 items plus a next page of 20 gives 40, and
			// a first page of 20 brings the list back to 20.
			items.clear();
		}

		items.addAll(list);
	}

	public void requestList(RequestAgent requestAgent, boolean loadMore, final LoadCategoryCallback.AbstractLoadCategoryCallback<T> callback) {
		// This must run before the request starts so the page result can reach updateList.
		callback.bindListHolder(this);

		NetworkCallbacks.RequestCallback2 requestCallback = new NetworkCallbacks.RequestCallback2() {
			@Override
			public void onSuccess(String result) {
				callback.onSuccess(result);
			}

			@Override
			public void onFail(Integer errorCode, String errorMessage) {
				callback.onFail(errorCode, errorMessage);
			}

			@Override
			public void onNetworkError() {
				if (callback != null) {
					callback.onNetworkError();
				}
			}
		};

		if (loadMore) {
			requestAgent.requestNextPage(requestCallback);
		} else {
			requestAgent.request(requestCallback);
		}
	}
}
