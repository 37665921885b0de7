package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.AppVersionInfo;

/** Base of the request protocols: the HTTP protocol base under the name these requests use. */
public class BaseRequestProtocol extends BaseHttpProtocol {
    public BaseRequestProtocol(Context context) {
        super(context);
    }

    public BaseRequestProtocol(Context context, boolean useCache, boolean forceRefresh) {
        super(context, useCache, forceRefresh);
    }

    /** The app's version code, as the requests send it. */
    protected int getVersion() {
        return AppVersionInfo.getVersion();
    }
}
