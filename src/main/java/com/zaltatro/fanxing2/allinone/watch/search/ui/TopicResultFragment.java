/*
 * Shows the topic tab of search results on top of SearchResultDelegate. It supplies a
 * TopicSearchPresenter and marks the adapter as tab type 2. Each result page updates hasMore and
 * passes the topic list to the adapter. Page 1 also reports the count to the tab listener and the
 * adapter, but unlike the star tab it logs no statistics event.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing2.allinone.watch.search.SearchContract;
import com.zaltatro.fanxing2.allinone.watch.search.TopicSearchPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchTopicResult;

public class TopicResultFragment extends SearchResultDelegate {

    public TopicResultFragment(Activity activity, int source, int flag) {
        super(activity, source, flag);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        adapter.setTabType(2);
    }

    @Override
    protected SearchContract.Presenter createPresenter() {
        return new TopicSearchPresenter(this);
    }

    @Override
    public void showResult(int page, Object data, String keyword) {
        // Data of any other type is ignored, so the list stays as it was.
        if (!(data instanceof SearchTopicResult)) {
            return;
        }
        SearchTopicResult result = (SearchTopicResult) data;
        // The count is taken only from page 1, and only when a tab listener is set.
        if (page == 1 && searchListener != null) {
            searchListener.onTabSelected(result.count);
            adapter.setTotalCount(result.count);
        }

        recyclerView.setVisibility(View.VISIBLE);
        // hasMore follows the result's hasNext flag.
        hasMore = result.hasNext;
        adapter.setTopics(result.list, page);
    }
}
