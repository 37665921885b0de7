package com.zaltatro.fanxing.allinone.adapter.host;

import android.view.View;

/**
 * The loading header of a pull-to-refresh list, told each stage of the pull and the refresh.
 */
public interface LoadingViewContract {

    View getView();

    void setLoadingMode(int mode);

    /** offset is how far the list is pulled, 0 to 1 for a pull up to the refresh point. */
    void onPullProgress(float offset);

    void onRefreshPrepare();

    void onRefreshBegin();

    void onRefreshComplete();

    void onRefreshResult(boolean isRefreshData);

    void onReset();
}
