/*
 * Asks whether a mini program may be opened from an anchor's home page. isAllowAccessHome sends
 * the id as appId in the GET parameters.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MP 游戏小程序 接口
 * 是否允许通过主播主页进入小程序
 */
public class AllowAccessHomeProtocol extends MpBaseProtocol {

	private final String isAllowAccessHomePath = "/fxservice/miniprogram/inner/interact/isAllowAccessHome";

	public void isAllowAccessHome(String miniAppId, RequestCallback<?> callback) {
		JSONObject params = new JSONObject();
		try {
			// The GET below passes getAppId() from the base class as its first argument, not
			// miniAppId, so miniAppId reaches the server only through this parameter.
			params.put("appId", miniAppId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		get(getAppId(), getBaseUrl() + isAllowAccessHomePath, params, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_INTERACT_ALLOW_ACCESS_HOME;
	}
}
