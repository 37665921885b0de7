package com.zaltatro.fanxing.allinone.common.network.http;

/** Config key of the watch history delete request. */
public interface RequestConfigs {
    FxConfigKey DELETE_HISTORY = new FxConfigKey("api.fx.delete_history");
}
