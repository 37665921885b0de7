package com.zaltatro.fanxing.allinone.network.callback;

/**
 * Callback of a request whose answer nobody needs, such as a report.
 */
public class EmptyCallback extends RequestCallback<Object> {

    @Override
    public void onSuccess(Object data) {
    }
}
