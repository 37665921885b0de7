package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.view.View;

/**
 * The topic tab of the search results.
 */
public abstract class BaseTopicResultView extends BaseSearchResultView {

    /** Told how many results a search found, and when a result is tapped: its kind, its id and its position. */
    public interface OnLiveClickListener {
        void onResultCount(int count);

        void onItemClick(View view, String type, String id, int position);
    }

    public BaseTopicResultView(Activity context, int searchSource, int keywordFrom) {
        super(context, searchSource, keywordFrom, null);
    }
}
