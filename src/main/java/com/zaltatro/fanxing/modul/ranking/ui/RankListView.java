package com.zaltatro.fanxing.modul.ranking.ui;

/**
 * 榜单页面：RankListPresenter 加载结果的显示。
 */
public interface RankListView {

    void setRefreshing(boolean refreshing);

    void setHasData(boolean hasData);

    /**
     * @param status 1 网络错误，2 请求失败，3 有数据，4 无数据
     */
    void showStatus(int status);

    void onRefreshComplete();

    void onLoadSuccess();
}
