package com.zaltatro.fanxing.allinone.network.callback;

/**
 * Callback that takes the answer's body as text.
 */
public abstract class StringCallback extends RequestCallback<String> {

    /** APM error kind of a failure: the text is not parsed here, so it is the server's error (E4). */
    public String getErrorType() {
        return "E4";
    }
}
