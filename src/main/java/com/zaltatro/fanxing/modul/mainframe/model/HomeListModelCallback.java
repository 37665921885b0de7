package com.zaltatro.fanxing.modul.mainframe.model;

/**
 * What a home list model reports back to its presenter.
 */
public interface HomeListModelCallback {
    /** A part of the page's header (1 to 6) was refreshed. */
    void onFuncDataRefresh(int partId);

    void onListDataRefresh(int size, boolean needToast, boolean isAutomatic);

    void onListDataLoadMore(int size, boolean needToast, boolean isAutomatic, int type);

    void onNetworkError();

    void onRequestFail(Integer errorCode, String errorMsg);
}
