package com.zaltatro.fanxing.allinone.network.callback;

import java.util.List;

/**
 * Callback that takes a list. The network layer calls onSuccess(total, list) where the answer
 * gives a count, else onSuccess(list); each hands on to the next hook that a caller may override.
 */
public abstract class ListCallback<T> extends RequestCallback<List<T>> {

    private boolean fromCache;
    private long lastUpdateTime;

    /** Where the list about to be handed on came from, and when it was fetched. */
    public void setResultSource(boolean fromCache, long lastUpdateTime) {
        this.fromCache = fromCache;
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /** A list that no one marked as cached was fetched just now. */
    private void markFetched() {
        if (!fromCache && lastUpdateTime == 0) {
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /** APM error kind of a failure: the server's error (E4). */
    public String getErrorType() {
        return "E4";
    }

    @Override
    public void onSuccess(List<T> list) {
        markFetched();
        onListSuccess(list);
    }

    public void onListSuccess(List<T> list) {
        onListLoaded(list);
    }

    public void onListLoaded(List<T> list) {
    }

    public void onSuccess(int total, List<T> list) {
        markFetched();
        onListSuccess(total, list);
    }

    public void onListSuccess(int total, List<T> list) {
        onListResult(total, list);
    }

    public void onListResult(int total, List<T> list) {
        onSuccess(list);
    }

    /** hasNext tells whether another page follows. */
    public void onSuccess(boolean hasNext, List<T> list) {
        onSuccess(list);
    }
}
