package com.zaltatro.fanxing.allinone.common.network.http;

import java.util.Map;

/** Request parameters that are read back as a URL-encoded query (see RequestParams). */
public class RequestParamsCompat extends RequestParams {

    public RequestParamsCompat() {
    }

    public RequestParamsCompat(Map<String, ?> params) {
        super(params);
    }

    public String getParamString() {
        return toString();
    }
}
