package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.protocol.callback;

/**
 * The answer of an art PK request: its entity, or an error code with a message; onFinish after either.
 */
public interface ArtPkBoxNoticeCallback<T> {
    void onSuccess(T entity);

    void onFail(int errorCode, String message);

    void onFinish();
}
