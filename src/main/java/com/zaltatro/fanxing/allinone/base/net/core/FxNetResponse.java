package com.zaltatro.fanxing.allinone.base.net.core;

import com.zaltatro.common.network.retry.RetryRecord;

import java.util.List;

/**
 * The answer of the app's network layer as its request callbacks take it.
 */
public class FxNetResponse<T> extends NetResponse<T> {
    /** The body was read back from the request's cache because no answer came. */
    public boolean fromCache;
    /** Each try that the request took, in order. */
    public List<RetryRecord> retryDetails;
}
