/*
 * Fetches the game-square config with a POST that has no body parameters and reports the result to
 * the given NetworkCallback.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareConfigEntity;

/**
 * 微游戏广场配置获取
 */
public class SquareConfigProtocol extends BaseSquareProtocol {
    /**
     * The URL comes from the MP_SQUARE_CONFIG key or, if that is empty, from the base URL plus the
     * path below; no cache mode is set here.
     */
    public void loadConfig(final NetworkCallback<MPSquareConfigEntity> callback) {
        createRequest()
                .post()
                .execute(callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_SQUARE_CONFIG;
    }

    @Override
    public String getPath() {
        return "/fxservice/activity/entrance/game/square/config";
    }
}
