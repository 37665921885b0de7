package com.zaltatro.fanxing.core.protocol;

/**
 * The protocols' name for the configuration store that the server delivers; getInstance() hands
 * out the one store of the HTTP layer.
 */
public class FxConfigManager extends com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager {
}
