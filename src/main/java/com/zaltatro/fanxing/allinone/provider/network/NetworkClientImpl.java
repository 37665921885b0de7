package com.zaltatro.fanxing.allinone.provider.network;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.network.NetworkClient;
import com.zaltatro.fanxing.allinone.common.network.http.BusinessDispatcher;

/**
 * The app's network client for the live module's requests: where their answers are dispatched,
 * whether requests are logged and whether the DNS cache is bypassed.
 */
public class NetworkClientImpl implements NetworkClient {

    private final Context context;
    private final BusinessDispatcher dispatcher;
    private final boolean logEnabled;
    private final boolean dnsDisabled;

    public NetworkClientImpl(Context context, BusinessDispatcher dispatcher, boolean logEnabled, boolean dnsDisabled) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.logEnabled = logEnabled;
        this.dnsDisabled = dnsDisabled;
    }
}
