/*
 * Only holds LiveStartFlowResult, which reports success or failure as a boolean.
 */
package com.zaltatro.fanxing.liveapi.livestart;

public interface LiveStartFlowListener {

    interface LiveStartFlowResult {
        void onResult(boolean isSuccess);
    }
}
