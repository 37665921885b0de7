/*
 * Wraps LoadCategoryProtocol for callers that want a plain RequestCallback of
 * HomeListProtocolEntity. request adapts that callback to a ResponseCallback and runs execute, so
 * the page comes from the category's page item as in LoadCategoryProtocol.
 */
package com.zaltatro.fanxing.core.protocol.home;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.category.LoadCategoryProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;

/**
 * One page of a home list under the names that the home list model uses (see
 * {@link LoadCategoryProtocol}).
 */
public class HomeListProtocol extends LoadCategoryProtocol {

    /** Gets the page parsed into a HomeListProtocolEntity. */
    public abstract static class Callback extends RequestCallback<HomeListProtocolEntity> {
    }

    public HomeListProtocol(LoadCategoryBO categoryBO) {
        super(categoryBO);
    }

    public LoadCategoryBO getLoadCategoryBO() {
        return getCategoryBO();
    }

    public void request(final Callback callback) {
        // No activity class is passed, and only success, failure and network error are relayed to
        // the caller's Callback.
        execute(new ResponseCallback() {
            @Override
            public void onResponse(HomeListProtocolEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        }, null);
    }
}
