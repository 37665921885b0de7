/*
 * Submits a transaction ID for order verification. The constructor turns off special handling in
 * BaseCoreProtocol. requestOrderVerify sends the user ID, token and transaction ID through
 * sendApiRequest to a fixed absolute address, and getFxConfigKey returns ApiPaths.ORDER_VERIFY.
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
 * 提交订单校验的请求
 */
public class OrderVerifyRequest extends BaseCoreProtocol {

	public OrderVerifyRequest(Context context) {
		super(context);
		// Set in the constructor, so it holds for every request this instance sends.
		setSpecialHandling(false);
	}

    /**
     * 提交订单校验
     */
    public void requestOrderVerify(long mUserId, String mToken, String mTransactionId, final NetworkCallbacks.RequestCallback2 callback) {
        JSONObject jo = new JSONObject();
        try {
            // The wire keys are "kugouId" and "tokenid" as written; the m-prefixed parameter names
            // do not appear in the body.
            jo.put("kugouId", mUserId);
            jo.put("tokenid", mToken);
            jo.put("transactionId", mTransactionId);
        } catch (JSONException e) {
        }
        String url = "https://fx1.service.xinghe.example/safe/login/v1/orderVerify";
        sendApiRequest(url, jo, callback);
    }

	@Override
	protected FxConfigKey getFxConfigKey() {
		return ApiPaths.ORDER_VERIFY;
	}
}
