package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

/** Base of the request protocols: the HTTP protocol base under the name these requests use. */
public class BaseRequestProtocol extends BaseHttpProtocol {
    public BaseRequestProtocol(Context context) {
        super(context);
    }
}
