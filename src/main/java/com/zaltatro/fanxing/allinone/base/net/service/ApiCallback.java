package com.zaltatro.fanxing.allinone.base.net.service;

import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;

/**
 * Told of a request's answer on the main thread: onSuccess for a 2xx status whose body was read
 * as T, onFailure for anything else.
 */
public interface ApiCallback<T> {

    void onSuccess(FxNetResponse<T> response);

    void onFailure(FxNetResponse<T> response);
}
