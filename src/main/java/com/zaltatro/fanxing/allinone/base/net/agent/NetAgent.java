package com.zaltatro.fanxing.allinone.base.net.agent;

import android.content.Context;

/**
 * A request of the network layer, made for a context, with the settings (retries, timeout, the
 * HTTP adapter) that SDKs handed a ready agent set up front.
 */
public class NetAgent extends RequestAgent {

    private Object httpAdapter;

    public static NetAgent with(Context context) {
        return new NetAgent();
    }

    public static NetAgent create(Context context) {
        return new NetAgent();
    }

    @Override
    public NetAgent setTimeout(long timeoutMs) {
        super.setTimeout(timeoutMs);
        return this;
    }

    public NetAgent setRetryCount(int retryCount) {
        retryCount(retryCount);
        return this;
    }

    /**
     * The app's HTTP adapter that the SDK using this agent sends through.
     */
    public NetAgent setHttpAdapter(Object adapter) {
        this.httpAdapter = adapter;
        return this;
    }
}
