package com.zaltatro.fanxing.allinone.base.net.service;

import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;

/**
 * {@link ApiCallback} with the plain response type.
 */
public interface NetCallback<T> {

    void onSuccess(NetResponse<T> response);

    void onFailure(NetResponse<T> response);
}
