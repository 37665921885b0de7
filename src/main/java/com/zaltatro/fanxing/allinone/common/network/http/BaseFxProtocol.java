package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

/** The HTTP protocol base under the name these requests use. */
public class BaseFxProtocol extends BaseHttpProtocol {
    public BaseFxProtocol(Context context) {
        super(context);
    }
}
