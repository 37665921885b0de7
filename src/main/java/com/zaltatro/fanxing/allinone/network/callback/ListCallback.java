package com.zaltatro.fanxing.allinone.network.callback;

import java.util.List;

/**
 * Callback that takes a list. The network layer calls onSuccess(total, list) where the answer
 * gives a count, else onSuccess(list); each hands on to the next hook that a caller may override.
 */
public abstract class ListCallback<T> extends RequestCallback<List<T>> {

    @Override
    public void onSuccess(List<T> list) {
        onListSuccess(list);
    }

    public void onListSuccess(List<T> list) {
        onListLoaded(list);
    }

    public void onListLoaded(List<T> list) {
    }

    public void onSuccess(int total, List<T> list) {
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
