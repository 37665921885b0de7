/*
 * Receives the start, typed result and error-or-cancel events of a load.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

public interface LoadCallback<Result> {

    void onStart();

    void onResult(Result result);

    void onError(boolean canceled);

    Class<Result> getResultClass();
}
