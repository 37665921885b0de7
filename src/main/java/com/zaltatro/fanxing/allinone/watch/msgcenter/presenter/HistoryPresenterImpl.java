/*
 * Loads chat history through HistoryApi and hands the result or failure to the view on the UI
 * handler. Each request asks for 20 items with the same fixed flags. After detach, a response
 * still in flight is dropped, because each posted runnable re-checks the view.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.presenter;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgHistoryEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.presenter.HistoryContract.HistoryPresenter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.presenter.HistoryContract.HistoryView;
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.HistoryApi;

public class HistoryPresenterImpl implements HistoryPresenter {

    private HistoryView view;
    private Context context;

    public HistoryPresenterImpl(HistoryView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * The fourth parameter is named filterEmpty here and isFriend in the interface; it both nulls
     * empty results and is passed back to showHistory.
     */
    @Override
    public void loadHistory(long userId, String key, long targetId, final boolean filterEmpty) {
        new HistoryApi(context).loadHistory(userId, key, targetId, 20, true, false, new HistoryApi.HistoryCallback() {
            @Override
            public void onSuccess(MsgHistoryEntity entity) {
                super.onSuccess(entity);
                // With filterEmpty set, a null entity, or one whose list is null or empty, is
                // delivered as null; with filterEmpty false, an empty list is delivered as it is.
                postHistory(filterEmpty && (entity == null || entity.list == null || entity.list.isEmpty()) ? null : entity);
            }

            @Override
            public void onFail(Integer integer, String s) {
                postError(integer, s);
            }

            private void postHistory(final MsgHistoryEntity entity) {
                // The view is read when the runnable runs on the UI handler, not when the response
                // arrives, so a detach in between suppresses the call.
                HttpRequestHelper.sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null)
                            view.showHistory(entity, filterEmpty);
                    }
                });
            }

            private void postError(final Integer code, final String msg) {
                HttpRequestHelper.sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showError(code, msg);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void detach() {
        // Clearing context does not cancel a request already started; only the view check in the
        // runnables stops its delivery.
        view = null;
        context = null;

    }
}
