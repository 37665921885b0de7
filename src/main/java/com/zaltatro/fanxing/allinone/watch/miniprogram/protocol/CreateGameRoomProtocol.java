/*
 * Creates a dedicated interactive room for a mini program by posting the maximum member count and
 * the extra room info as JSON to the createRoom endpoint.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 创建小程序专属互动房间
 */
public class CreateGameRoomProtocol extends MpBaseProtocol {

	private final String createRoomPath = "/fxservice/miniprogram/sdk/game/createRoom";

	public void createGameRoom(String miniAppId, int maxMemberNum, String extraRoomInfo, NetworkCallbacks.RequestCallback2 callback) {
		JSONObject params = new JSONObject();
		try {
			// Neither value is checked here. A zero or negative maxMemberNum is passed on as
			// given, and a null extraRoomInfo makes JSONObject.put drop that key.
			params.put("maxMemberNum", maxMemberNum);
			params.put("extraRoomInfo", extraRoomInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(miniAppId, getBaseUrl() + createRoomPath, params, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_SDK_GAME_CREATE_ROOM;
	}
}
