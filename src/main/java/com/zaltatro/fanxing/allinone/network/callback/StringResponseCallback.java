package com.zaltatro.fanxing.allinone.network.callback;

/**
 * Callback that takes the answer's body as text.
 */
public abstract class StringResponseCallback extends RequestCallback<String> {

    /** A caller that needs the answer's text overrides this. */
    @Override
    public void onSuccess(String data) {
    }
}
