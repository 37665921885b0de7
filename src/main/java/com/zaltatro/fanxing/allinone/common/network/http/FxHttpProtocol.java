package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

/** The HTTP protocol base under the name these requests use. */
public class FxHttpProtocol extends BaseHttpProtocol {
    public FxHttpProtocol(Context context) {
        super(context);
    }
}
