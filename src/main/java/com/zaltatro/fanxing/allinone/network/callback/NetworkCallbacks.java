package com.zaltatro.fanxing.allinone.network.callback;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Callback that takes the parsed entity.
 */
public abstract class NetworkCallbacks extends RequestCallback<BaseResponse> {
}
