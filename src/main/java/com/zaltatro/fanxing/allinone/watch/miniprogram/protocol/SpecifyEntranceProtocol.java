/*
 * Queries the specified entrance for the current user. specifyEntrance sends the session user id
 * as starKgId in a GET to the specifyEntrance endpoint and takes no mini app id from the caller.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MP 游戏小程序 接口
 */
public class SpecifyEntranceProtocol extends MpBaseProtocol {

	private final String specifyEntrancePath = "/fxservice/miniprogram/inner/interact/specifyEntrance";

	public void specifyEntrance(NetworkCallbacks.RequestCallback2 callback) {
		JSONObject params = new JSONObject();
		try {
			// The id is read from UserSession at call time. The GET below uses getAppId() from the
			// base class as its first argument.
			params.put("starKgId", UserSession.getKugouId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		get(getAppId(), getBaseUrl() + specifyEntrancePath, params, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_INTERACT_SPECIFY_ENTRANCE;
	}
}
