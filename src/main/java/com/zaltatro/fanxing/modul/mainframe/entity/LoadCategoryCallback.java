/*
 * Defines the three results a category load reports, plus an adapter that turns network callbacks
 * into them. The adapter's network methods are final, so subclasses supply only the notify
 * methods.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import java.util.List;

public interface LoadCategoryCallback<T> {
	void notifyFail(LoadCategoryFailEntity loadCategoryFailEntity);

	void notifyError(String errorType);

	void notifySuccess(List<T> dataList, LoadCategorySuccessEntity loadCategorySuccessEntity);

	abstract class AbstractLoadCategoryCallback<T extends BaseResponse> extends NetworkCallbacks.ListResponseCallback<T> implements LoadCategoryCallback<T> {
		private LoadCategoryBO loadBO;
		private CategoryListLoader listHolder;

		public AbstractLoadCategoryCallback(LoadCategoryBO loadBO) {
			this.loadBO = loadBO;
		}

		@Override
		public final void onFail(Integer errorCode, String errorMessage) {
			// The failure keeps the request's loadBO along with the cache flag and error type from
			// the base callback, so the listener can tell which page failed.
			LoadCategoryFailEntity loadCategoryFailEntity = new LoadCategoryFailEntity(loadBO, errorCode, errorMessage);
			loadCategoryFailEntity.setFromCache(isFromCache());
			loadCategoryFailEntity.setErrorType(getErrorType());
			notifyFail(loadCategoryFailEntity);
		}

		@Override
		public final void onNetworkError() {
			notifyError(getErrorType());
		}

		@Override
		public final void onDataLoaded(boolean hasNextPage, List<T> list) {
			if (list == null) {
				// A null list stops here without calling notifySuccess, so the listener hears
				// nothing for that response.
				return;
			}

			if (listHolder != null) {
				// Merging comes first, so a listener that reads the loader's list inside
				// notifySuccess already sees this page.
				listHolder.updateList(loadBO, list);
			}

			LoadCategorySuccessEntity loadCategorySuccessEntity = new LoadCategorySuccessEntity(loadBO);
			loadCategorySuccessEntity.setFromCache(isFromCache());
			loadCategorySuccessEntity.setLastUpdateTime(this.lastUpdateTime);
			loadCategorySuccessEntity.setHasNextPage(hasNextPage);

			notifySuccess(list, loadCategorySuccessEntity);
		}

		void bindListHolder(CategoryListLoader listHolder) {
			this.listHolder = listHolder;
		}
	}
}
