/*
 * Leaves a mini program's interactive room. leaveGameRoom posts the mini app id and the game room
 * id as JSON to the leaveRoom endpoint and hands the result to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 离开小程序互动房间
 */
public class LeaveGameRoomProtocol extends MpBaseProtocol {

	private final String leaveRoomPath = "/fxservice/miniprogram/sdk/game/leaveRoom";

	public void leaveGameRoom(String miniAppId, String gameRoomId, NetworkCallbacks.RequestCallback callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("miniAppId", miniAppId);
			// A null gameRoomId is not checked. JSONObject.put with a null value drops the key, so
			// the post goes out without it.
			params.put("gameRoomId", gameRoomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(miniAppId, getBaseUrl() + leaveRoomPath, params, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_SDK_GAME_LEAVE_ROOM;
	}
}
