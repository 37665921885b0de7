/*
 * Topic tab of the search results. It plugs a TopicSearchPresenter into BaseTopicResultView and
 * turns each SearchTopicResult page into adapter updates; star lists from the shared callback are
 * ignored.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing2.allinone.watch.search.SearchPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.TopicSearchPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchTopicResult;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;

import java.util.List;

public class SearchTopicResultView extends BaseTopicResultView {

    public SearchTopicResultView(Activity context, int searchSource, int keywordFrom) {
        super(context, searchSource, keywordFrom);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        adapter.setTabType(2);
    }

    @Override
    protected SearchPresenter.ViewCallback createPresenter() {
        return new TopicSearchPresenter(this);
    }

    @Override
    public void onSearchResult(int page, Object result, String keyword) {
        // A result of any other type is dropped and the list stays unchanged.
        if (!(result instanceof SearchTopicResult)) {
            return;
        }
        SearchTopicResult data = (SearchTopicResult) result;
        // Only page 1 reports the total; the adapter's total count is also set only when a count
        // listener is registered.
        if (page == 1 && resultCountListener != null) {
            resultCountListener.onResultCount(data.count);
            //更新topic hits
            adapter.setTotalCount(data.count);
        }
        contentView.setVisibility(View.VISIBLE);
        // hasMore takes the hasNext flag of the latest page.
        hasMore = data.hasNext;
        adapter.setTopics(data.list, page);
    }

    @Override
    public void onStarListLoaded(int page, List<StarEntity> list) {
        //do nothing
    }
}
