package com.zaltatro.fanxing.allinone.common.network.http.callback;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;

/**
 * Callback that takes the answer's body as text, and the failure code as an int.
 */
public abstract class ResponseCallback extends BaseHttpProtocol.ResponseCallback {

    @Override
    public void onFail(Integer errorCode, String errorMessage) {
        onFail(errorCode != null ? errorCode : 0, errorMessage);
    }

    public void onFail(int errorCode, String errorMessage) {
    }
}
