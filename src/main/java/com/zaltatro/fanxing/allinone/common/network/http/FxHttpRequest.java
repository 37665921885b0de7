package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;

/** Base of the request protocols under this name (see BaseHttpProtocol), and a request builder. */
public class FxHttpRequest extends BaseHttpProtocol {

    public FxHttpRequest(Context context) {
        super(context);
    }

    /** A new request of the app's network layer, built call by call. */
    public static RequestAgent create() {
        return new RequestAgent();
    }
}
