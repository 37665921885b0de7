/*
 * Reports that the user has left a mini program. exitInteract posts the app id and a roomId value
 * from RoomStateHelper to the exit endpoint, choosing between the async and the plain post by
 * thread.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MP 游戏小程序 接口
 * 退出小程序
 */
public class ExitInteractProtocol extends MpBaseProtocol {

	private final String exitPath = "/fxservice/miniprogram/inner/interact/exit";

	public void exitInteract(String miniAppId, RequestCallback<?> callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("appId", miniAppId);
			params.put("roomId", RoomStateHelper.getOnlineCount());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Off the main thread postAsync is used, and on the main thread the plain post. Both use
		// the same URL, parameters and callback.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			postAsync(miniAppId, getBaseUrl() + exitPath, params, callback);
		} else {
			post(miniAppId, getBaseUrl() + exitPath, params, callback);
		}
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_INTERACT_EXIT;
	}
}
