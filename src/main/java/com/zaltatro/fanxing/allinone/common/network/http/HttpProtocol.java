package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

/** The HTTP protocol base under the name these requests use. */
public class HttpProtocol extends BaseHttpProtocol {
    /** For subclasses that keep no context: requests are sent without one. */
    public HttpProtocol() {
        super(null);
    }

    public HttpProtocol(Context context) {
        super(context);
    }
}
