package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

/** The HTTP protocol base under the name these requests use. */
public class BaseFxRequest extends BaseHttpProtocol {
    public BaseFxRequest(Context context) {
        super(context);
    }
}
