/*
 * Marks a song order finished. submit posts JSON to the finish-order address holding the logged-in
 * user's id, the app id and the session token together with the room and song ids, and the
 * subscriber receives the result. getConfigKey gives the base protocol the songOrderFinish key.
 */
package com.zaltatro.fanxing.modul.mobilelive.songorder;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交歌曲：tells the server that the song of an order has been sung, finishing the order.
 */
public class SongOrderSubmitter extends BaseProtocol {

	public SongOrderSubmitter(Context context) {
		super(context);
		setEnabled(false);
	}

	public void submit(int roomId, String songId, NetworkCallback subscriber) {
		JSONObject jsonObject = new JSONObject();
		// A put that throws only skips the fields after it; the request is still posted with the
		// fields already set.
		try {
			jsonObject.put("pid", LoginUser.getUserId());
			jsonObject.put("appid", AppConstants.APP_ID);
			jsonObject.put("token", UserSession.getToken());
			jsonObject.put("roomId", roomId);
			jsonObject.put("songId", songId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post("https://live.service.example/vodcenter/songorder/finishOrder", jsonObject, subscriber);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return FxUrlKeys.songOrderFinish;
	}
}
