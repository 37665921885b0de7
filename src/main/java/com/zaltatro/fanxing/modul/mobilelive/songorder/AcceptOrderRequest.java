/*
 * Posts a request that accepts a song order. The JSON body carries the user id, app id and session
 * token, plus the room id, order id and the isFirst value passed by the caller. The post goes
 * through BaseProtocol, and its outcome goes to the given NetworkCallback.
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
 * @description: 接受点歌订单
 */
public class AcceptOrderRequest extends BaseProtocol {

	public AcceptOrderRequest(Context context) {
		super(context);
		setEnabled(false);
	}

	public void acceptOrder(int isFirst,long starKugouId, String orderId, NetworkCallback subscriber) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("pid", LoginUser.getUserId());
			jsonObject.put("appid", AppConstants.APP_ID);
			jsonObject.put("token", UserSession.getToken());

			// The value passed as starKugouId is sent under the roomId key.
			jsonObject.put("roomId", starKugouId);
			jsonObject.put("orderId", orderId);
			jsonObject.put("isFirst", isFirst);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post("https://live.service.example/vodcenter/songorder/acceptOrder/v2", jsonObject, subscriber);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return FxUrlKeys.songOrderAcceptV2;
	}

}
