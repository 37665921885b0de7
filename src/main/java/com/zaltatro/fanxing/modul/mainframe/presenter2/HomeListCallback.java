package com.zaltatro.fanxing.modul.mainframe.presenter2;

/**
 * What a home list presenter (HomeListPresenter) tells its list. pageState is
 * HomeListPresenter.PAGE_LIMIT while more pages follow, 1 after the last page.
 */
public interface HomeListCallback {
    /**
     * A part changed: 1 the list (followed rooms put in front), 2 the banners, 4 the modules,
     * 5 a background refresh was not applied, 6 the official recommendation.
     */
    void onDataChanged(int code);

    void onLoadFailed(Integer code, String message);

    void onNetworkError();

    /** A further page of count rooms was added, at the front when prepend. */
    void onMoreLoaded(int pageState, boolean fromCache, boolean prepend, int count);

    /** The list was replaced by a first page; silent when a background refresh brought it. */
    void onListLoaded(int pageState, boolean fromCache, boolean silent);
}
