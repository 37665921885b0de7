package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.view.View;

/**
 * A music cell of the result grid (front or back column) whose page tells its statistics as the
 * search result adapter keeps them: source type, the page the search came from, and the session.
 */
public abstract class BaseStarHolder extends MusicItemHolder {

    public BaseStarHolder(View itemView, boolean isFront) {
        super(itemView, isFront);
    }

    protected abstract int getSourceType();

    protected abstract int getFromPage();

    protected abstract String getSessionId();

    @Override
    protected int getSearchSource() {
        return getSourceType();
    }

    @Override
    protected int getKeywordFrom() {
        return getFromPage();
    }

    @Override
    protected String getSourceTag() {
        return getSessionId();
    }
}
