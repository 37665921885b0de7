package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

/** The HTTP protocol base under the name these requests use. */
public class AbsHttpRequest extends BaseHttpProtocol {
    public AbsHttpRequest(Context context) {
        super(context);
    }
}
