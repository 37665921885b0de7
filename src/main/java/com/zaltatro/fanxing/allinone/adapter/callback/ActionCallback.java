/*
 * Declares a completion callback whose result type declares no methods.
 */
package com.zaltatro.fanxing.allinone.adapter.callback;

public interface ActionCallback {
    void onComplete(Result result);

    interface Result {
    }
}
