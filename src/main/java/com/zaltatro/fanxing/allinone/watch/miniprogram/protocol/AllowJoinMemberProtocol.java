/*
 * Tells the server whether the platform may add members to a mini program game.
 * allowPlatformJoinMember posts the mini app id and the allow flag as JSON through the inherited
 * post, with the config key from getConfigKey.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 允许平台加入成员
 */
public class AllowJoinMemberProtocol extends MpBaseProtocol {

	private final String allowPlatformJoinMemberPath = "/fxservice/miniprogram/sdk/game/allowPlatformJoinMember";

	public void allowPlatformJoinMember(String miniAppId, boolean allow, NetworkCallbacks.RequestCallback callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("miniAppId", miniAppId);
			// allow is stored as a JSON boolean, true or false, not as 1 or 0.
			params.put("allow", allow);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(miniAppId, getBaseUrl() + allowPlatformJoinMemberPath, params, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_SDK_GAME_ALLOW_JOIN_MEMBER;
	}
}
