package com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.RequestCallbacks;

/**
 * A text answer with the time (ms) it came, or the failure: RequestCallbacks.ResultCallback under
 * the name that the dynamic pages use.
 */
public interface RequestCallback extends RequestCallbacks.ResultCallback {
}
