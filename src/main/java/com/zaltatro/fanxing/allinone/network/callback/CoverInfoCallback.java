package com.zaltatro.fanxing.allinone.network.callback;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Callback that takes the parsed cover info entity.
 */
public abstract class CoverInfoCallback extends RequestCallback<BaseResponse> {
}
