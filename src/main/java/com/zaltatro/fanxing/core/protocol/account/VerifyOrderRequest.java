/*
 * Fetches the order to be verified for a user. The constructor turns off special handling in
 * BaseCoreProtocol. requestVerifyOrder sends the user ID and token through sendApiRequest to a
 * fixed absolute address, and getFxConfigKey returns ApiPaths.GET_VERIFY_ORDER.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.BaseCoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取校验订单的请求
 */
public class VerifyOrderRequest extends BaseCoreProtocol {

	public VerifyOrderRequest(Context context) {
		super(context);
		// Set at construction, so it applies to every request this instance sends.
		setSpecialHandling(false);
	}

	/**
	 * 获取校验订单
	 */
	public void requestVerifyOrder(long mUserId, String mToken, final NetworkCallbacks.RequestCallback2 callback) {
		JSONObject jo = new JSONObject();
		try {
			// The same wire keys as OrderVerifyRequest, which also adds a transaction ID.
			jo.put("kugouId", mUserId);
			jo.put("tokenid", mToken);
		} catch (JSONException e) {
		}
		String url = "https://fx1.service.xinghe.example/safe/login/v2/getVerifyOrder";
		sendApiRequest(url, jo, callback);
	}

	@Override
	protected FxConfigKey getFxConfigKey() {
		return ApiPaths.GET_VERIFY_ORDER;
	}
}
