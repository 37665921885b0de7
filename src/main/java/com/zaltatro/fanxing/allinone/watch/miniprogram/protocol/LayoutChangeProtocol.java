/*
 * Tells the server that the front-end UI layout of a mini program has changed. It does so with a
 * parameterless GET to the layout change endpoint, where the mini app id goes only as the first
 * argument of the inherited get.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

/**
 * MP 游戏小程序 接口
 * 用来告诉后台前端UI布局已更新
 */
public class LayoutChangeProtocol extends MpBaseProtocol {

	private final String layoutChangePath = "/fxservice/miniprogram/sdk/layout/change";

	public void changeLayout(String miniAppId, NetworkCallbacks.RequestCallback callback) {
		get(miniAppId, getBaseUrl() + layoutChangePath, null, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_SDK_LAYOUT_CHANGE;
	}
}
