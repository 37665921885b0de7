/*
 * Sends a gift inside a mini program. sendGift posts the recipient, gift id and count together
 * with client and device fields to the gift send endpoint. Every instance sets the inherited
 * ignoreCache flag in its constructor, and getConfigKey withholds the config key in one app type.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.browser.helper.UserAgentHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 送礼
 */
public class GiftSendProtocol extends MpBaseProtocol {

	private final String giftSendPath = "/fxservice/miniprogram/sdk/gift/send";

	public GiftSendProtocol() {
		// Set once per instance, before any sendGift call can run.
		ignoreCache = true;
	}

	public void sendGift(String miniAppId, long toId, long giftId, int giftNum, RequestCallback callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("toId", toId);
			params.put("fxAppId", AppFacade.getFxAppId());
			params.put("giftNum", giftNum);
			params.put("giftId", giftId);
			// Uses UserAgentHelper.userAgent when it is non-empty. Otherwise it builds one from
			// the SDK level and the app's suffix; for example, SDK 30 gives "30 " followed by the
			// suffix.
			params.put("userAgent", !TextUtils.isEmpty(UserAgentHelper.userAgent) ? UserAgentHelper.userAgent : Build.VERSION.SDK_INT + " " + AppFacade.getUserAgentSuffix());
			params.put("std_plat", AppFacade.getClientType());
			params.put("std_dev", AppFacade.getDeviceId());
			params.put("std_kid", UserSession.getKugouId());
			params.put("std_rid", RoomStateHelper.getOnlineCount());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(miniAppId, getBaseUrl() + giftSendPath, params, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		// Returns null when AdapterBase.isAppTypeOne() is true, so in that app type no FxConfigKey
		// is supplied for this endpoint.
		if (AdapterBase.isAppTypeOne()) {
			return null;
		}
		return ApiPaths.MP_SDK_GIFT_SEND;
	}
}
