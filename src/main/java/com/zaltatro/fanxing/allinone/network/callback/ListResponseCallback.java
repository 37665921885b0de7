package com.zaltatro.fanxing.allinone.network.callback;

import java.util.List;

/**
 * Callback that takes a list; onSuccess hands it on to onListSuccess.
 */
public abstract class ListResponseCallback<T> extends RequestCallback<List<T>> {

    @Override
    public void onSuccess(List<T> list) {
        onListSuccess(list);
    }

    public void onListSuccess(List<T> list) {
    }
}
