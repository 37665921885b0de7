package com.zaltatro.fanxing.allinone.base.net.agent;

import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

/**
 * A request of the app's network layer as its builders hand it on: its parameters, the key of its
 * configured address, the page it belongs to, and the calls that send it.
 * {@link RequestAgent} is the request that the builders make.
 */
public interface NetRequest {

    NetRequest addParam(String key, Object value);

    NetRequest addParamValue(String key, Object value);

    NetRequest setUrlKey(Object configKey);

    NetRequest setActivityClass(Object activityClass);

    <T> NetRequestHandle<T> execute(RequestCallback<T> callback);

    <T> NetRequestHandle<T> send(RequestCallback<T> callback);

    <T> NetRequestHandle<T> fetch(RequestCallback<T> callback);
}
