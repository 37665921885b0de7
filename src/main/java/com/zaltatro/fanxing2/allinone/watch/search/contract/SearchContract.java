/*
 * Declares what a search view must show: a result list, loading, an error or an empty state.
 */
package com.zaltatro.fanxing2.allinone.watch.search.contract;

import java.util.List;

public interface SearchContract {
    interface View2 {
        void showResults(List<?> items);
        void showLoading();
        void showError();
        void showEmpty();
    }

}
