package com.zaltatro.fanxing2.allinone.watch.search.contract;

import java.util.List;

/**
 * Contract between a rank list page of the search page and the presenter that loads its list.
 */
public interface RankContract {

    interface View2 {
        void showResults(List<?> result);

        /** The list came back empty. */
        void showError();

        void showLoading();

        /** The request failed. */
        void hideLoading();
    }

    interface Presenter {
        void loadData();

        void destroy();
    }
}
