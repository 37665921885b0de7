/*
 * Carries out HTTP requests raised by the FAElv engine, given the engine's request id, the request
 * model and the engine's NetworkCallback.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

import com.zaltatro.fanxing.allinone.base.faelv.network.FAElvHttpRequestModel;
import com.zaltatro.fanxing.allinone.base.faelv.network.NetworkCallback;

public interface HttpRequestProvider {

    void request(long requestId, FAElvHttpRequestModel httpRequestModel, NetworkCallback networkCallback);
}
