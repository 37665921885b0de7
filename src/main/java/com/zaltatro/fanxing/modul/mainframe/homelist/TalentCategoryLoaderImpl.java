/*
 * Sends one request through a ProtocolRequester and turns its three outcomes into ListCallback
 * calls. A usable page replaces the kept list and goes to onLoadSuccess with its paging details. A
 * failure, or an answer with no list, goes to onLoadFail, and a network error goes to onError. The
 * category read from the requester goes into both result entities, so the caller can tell which
 * category answered.
 */
package com.zaltatro.fanxing.modul.mainframe.homelist;

import com.zaltatro.fanxing.core.protocol.category.ProtocolRequester;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces its list with each page that arrives and hands the page on to the callback.
 */
public class TalentCategoryLoaderImpl implements TalentCategoryLoader {
    /**
     * getData returns this live list, so callers that hold it see each replacement.
     */
    private final List<HomeListUiEntity> data = new ArrayList<>();

    @Override
    public List<HomeListUiEntity> getData() {
        return data;
    }

    @Override
    public void clearAll() {
        data.clear();
    }

    @Override
    public void loadFirstPage(ProtocolRequester protocolRequester, final HomeListProvider.ListCallback callback) {
        // The category is read once, before execute, and both result paths use it.
        final LoadCategoryBO categoryBO = protocolRequester.getCategoryBO();
        protocolRequester.execute(new ProtocolRequester.ResponseCallback() {
            @Override
            public void onResponse(HomeListProtocolEntity entity) {
                // A missing entity or list is turned into a failure with code 200002 through
                // onFail. The caller then gets onLoadFail rather than onError.
                if (entity == null || entity.getList() == null) {
                    onFail(200002, "数据异常");
                    return;
                }
                List<HomeListUiEntity> list = entity.getList();
                // The old page is cleared only after a valid answer, so a failed load keeps the
                // previous page.
                clearAll();
                data.addAll(list);
                LoadCategorySuccessEntity successEntity = new LoadCategorySuccessEntity(categoryBO);
                successEntity.setFromCache(isFromCache());
                successEntity.setLastUpdateTime(System.currentTimeMillis());
                successEntity.setHasNextPage(entity.hasNextPage());
                // The page size is the count received: if 18 items come back, it is 18, whatever
                // size was asked.
                successEntity.setPageSize(list.size());
                callback.onLoadSuccess(list, successEntity);
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                LoadCategoryFailEntity failEntity = new LoadCategoryFailEntity(categoryBO, errorCode, message);
                failEntity.setErrorType(getErrorType());
                failEntity.setFromCache(isFromCache());
                callback.onLoadFail(failEntity);
            }

            @Override
            public void onNetworkError() {
                // Only the error type is passed on; no category or code goes with it.
                callback.onError(getErrorType());
            }
        }, null);
    }
}
