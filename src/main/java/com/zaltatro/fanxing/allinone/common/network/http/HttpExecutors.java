/*
 * Gives the network layer's background executor a second name; the reference is copied once when
 * this class loads.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import java.util.concurrent.Executor;

/**
 * 网络层的后台执行器，同 {@link BaseHttpProtocol#sCacheExecutor}
 */
public final class HttpExecutors {

    /** 依次执行缓存读写等后台工作 */
    public static final Executor sCacheExecutor = BaseHttpProtocol.sCacheExecutor;

    private HttpExecutors() {
    }
}
