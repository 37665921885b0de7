package com.zaltatro.fanxing.core.common.http;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;

/**
 * A request of the app's network layer under the name that some room panels use (see
 * {@link HttpClientFactory}).
 */
public class FxHttpRequest {

    private FxHttpRequest() {
    }

    public static RequestAgent create() {
        return HttpClientFactory.create();
    }
}
