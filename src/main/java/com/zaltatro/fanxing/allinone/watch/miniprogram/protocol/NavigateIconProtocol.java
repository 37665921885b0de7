/*
 * Fetches the navigation icon configuration with a GET under the fixed id "defaultAppId", so no
 * caller's mini app id is involved. getConfigKey returns null in one app type.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONObject;

/**
 * MP 游戏小程序 接口
 */
public class NavigateIconProtocol extends MpBaseProtocol {

	private final String navigateIconPath = "/fxservice/miniprogram/inner/interact/navigateIcon";

	public void queryNavigateIcon(NetworkCallbacks.RequestCallback callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("appId", "defaultAppId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		get("defaultAppId", getBaseUrl() + navigateIconPath, null, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		// When AdapterBase.isAppTypeOne() is true, no FxConfigKey is supplied for this endpoint.
		if (AdapterBase.isAppTypeOne()) {
			return null;
		}
		return ApiPaths.MP_INTERACT_NAVIGATE_ICON;
	}
}
