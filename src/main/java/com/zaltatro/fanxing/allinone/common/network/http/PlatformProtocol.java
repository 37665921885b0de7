package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

/** The HTTP protocol base of the platform's account requests, with their result callback. */
public class PlatformProtocol extends BaseHttpProtocol {
    public PlatformProtocol(Context context) {
        super(context);
    }

    /** The text callback under the name these requests give it. */
    public abstract static class ResultCallback extends ResponseCallback {
    }
}
