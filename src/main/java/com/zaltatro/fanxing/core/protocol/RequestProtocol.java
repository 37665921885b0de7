package com.zaltatro.fanxing.core.protocol;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

/**
 * The callbacks that these protocols' callers hand in; both are request callbacks of the network
 * layer, which answers on the main thread with the body read as T.
 */
public final class RequestProtocol {

    private RequestProtocol() {
    }

    /** Takes the result, or a failure with its code; no answer at all is the failure -1. */
    public abstract static class ResponseCallback<T> extends RequestCallback<T> {
        private boolean callbackOnUiThread = true;

        /** A caller that needs nothing from the result keeps this. */
        @Override
        public void onSuccess(T data) {
        }

        /** A caller that needs nothing from a failure keeps this. */
        public void onFail(int errorCode, String message) {
        }

        @Override
        public void onFail(Integer errorCode, String errorMessage) {
            onFail(errorCode != null ? errorCode : -1, errorMessage);
        }

        @Override
        public void onNetworkError() {
            onFail(-1, null);
        }

        public void setCallbackOnUiThread(boolean onUiThread) {
            this.callbackOnUiThread = onUiThread;
        }
    }

    /** Takes the result; with rawResult the body is taken as it came. */
    public abstract static class ProtocolCallback<T> extends RequestCallback<T> {
        private boolean rawResult;

        public void setRawResult(boolean rawResult) {
            this.rawResult = rawResult;
        }
    }
}
