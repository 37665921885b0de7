package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

/** Base of the request protocols under this name (see BaseHttpProtocol). */
public class BaseHttpRequest extends BaseHttpProtocol {

    public BaseHttpRequest(Context context) {
        super(context);
    }
}
