/*
 * Posts a request that clears the unread count of a room's order list. It sends a JSON body with
 * the room id, plus identity fields when a session is logged in, through BaseProtocol to the given
 * callback.
 */
package com.zaltatro.fanxing.modul.mobilelive.songorder;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 清除点歌列表未读数
 */
public class StarListClearUnreadRequest extends BaseProtocol {

	public StarListClearUnreadRequest(Context context) {
		super(context);
		setEnabled(false);
	}
	
	public void clearStarListUnread(int kugouId, NetworkCallback mCallback){
		JSONObject jsonObject = new JSONObject();
		try {
			// Identity fields are added only for a logged-in session; otherwise the body carries
			// only roomId.
			if (UserSession.isLogin()) {
				jsonObject.put("pid", UserSession.getUserId());
				jsonObject.put("appid", AppConstants.APP_ID);
				jsonObject.put("token", UserSession.getToken());
			}
			// The kugouId argument is sent under the roomId key.
			jsonObject.put("roomId", kugouId);
		} catch (JSONException e) {
		}
		post("https://live.service.example/vodcenter/songorder/starListClearUnread", jsonObject, mCallback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return FxUrlKeys.songOrderStarListClearUnread;
	}

}
