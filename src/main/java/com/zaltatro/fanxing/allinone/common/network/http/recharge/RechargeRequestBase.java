/*
 * Base for recharge requests where each subclass supplies only its pay type id through getPayType.
 * The shared code builds the parameters, picks the endpoint and turns HTTP results into
 * RechargeCallback calls. requestPayUrl checks connectivity, layers fixed and app-level fields
 * onto the caller's parameters, and POSTs to the URL configured for that pay type.
 * requestWithParams instead sends a GET to the recharge URL with the given map as the query
 * string. Both send responses through RechargeResponseHandler, which maps transport errors and the
 * JSON status field to onSuccess2 with parsed order info or to onError with a numeric code.
 */
package com.zaltatro.fanxing.allinone.common.network.http.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParamsCompat;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseCallback;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequest;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.json.JsonUtils;
import com.zaltatro.fanxing.allinone.sdk.recharge.entity.RechargeOrderInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONObject;

public abstract class RechargeRequestBase {
	protected static final String TAG = RechargeRequestBase.class.getSimpleName();
	protected final Context context;

	public RechargeRequestBase(Context context) {
		this.context = context;
	}
	
	/**
	 * 发起各种充值方式的请求
	 * 
	 * @param userId
	 *            用户id
	 * @param actions
	 *            支付动作
	 * @param amount
	 *            套餐价格
	 */
	public final void requestPayUrl(String userId, String actions, String amount, Map<String, String> protocolParams, RechargeCallback callback) { 
		// With no network nothing is sent, and the callback gets status 0 with code 100000. That
		// is the same code used for unclassified transport failures.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			if (callback != null) {
				String detailMsg = "当前没有网络,请检查网络设置";
				callback.onError(0, 100000, "", detailMsg);
			}
			return;
		}

		// A null map is replaced by an empty one so buildParams always has a map to add its fields
		// to.
		Map<String, String> paramsMap = protocolParams;
		if (paramsMap == null) {
			paramsMap = new HashMap<String, String>();
		}
		RequestParams params = buildParams(userId, actions, amount, paramsMap);
		String url = null;
		// Only the ids 40, 30 and 35 have a URL here. Any other id leaves url null when it is
		// passed to post.
		switch (getPayType()) {
		case "40":
			url = HttpConfigManager.getInstance().getUrl(HttpParams2.mobilePayUrlType40);
			break;
		case "30":
			url = HttpConfigManager.getInstance().getUrl(HttpParams2.mobilePayUrlType30);
			break;
		case "35":
			url = HttpConfigManager.getInstance().getUrl(HttpParams2.mobilePayUrlType35);
			break;
		}
		HttpRequest.post(url, params, new RechargeResponseHandler(callback));
	}
	
	/**
	 * 发起各种充值方式的请求
	 * 
	 * @param contentMap
	 *            请求参数map
	 */
	public final void requestWithParams(Map<String, String> contentMap, RechargeCallback callback){
		// Unlike requestPayUrl, this path makes no connectivity check and selects no pay-type URL.
		// The query string comes entirely from contentMap.
		RequestParamsCompat paramsCompat = new RequestParamsCompat(contentMap);
		String requestUrl = FanxingConfig.getRechargeUrl() + "?" + paramsCompat.getParamString().trim();
		HttpRequest.get(requestUrl, new RechargeResponseHandler(callback));
	}
	
	/**
	 * Fields are added after the caller's map is passed in. The unguarded ones are set on every
	 * call, while the later guarded ones are added only when the key is still absent, so caller
	 * values for channel and version are kept.
	 */
	private RequestParams buildParams(String userId, String actions, String amount, Map<String, String> paramsMap) {
		RequestParams params = new RequestParams(paramsMap);
		params.put("action", "getMobilePayUrl");
		String payType = getPayType();
		params.put("payType", payType);
		params.put("alipayBankId", "undefined");
		params.put("bankId", "undefined");
		params.put("agentUserId", "0");
		params.put("", System.currentTimeMillis());

		params.put("userId", userId);
		params.put("", actions);
		params.put("amount", amount);
		params.put("union_ver", "2");
		params.put("pid", AppConstants.PID);
		// A channel id of 0 means there is none, so the channelId key is left out.
		int channel = AppActivities.getChannelId();
		if (channel != 0)params.put("channelId", channel);
		if (params.get("") == null) {
			params.put("", String.valueOf(AppContext.getVersionCode()));
		}
		if (params.get("") == null) {
			params.put("", AppContext.getVersionName());
		}
		if (params.get("") == null) {
			params.put("", AppContext.getDeviceId());
		}
		if (params.get("") == null) {
			long uId = LoginUser.getUserId();
			if (uId > 0) {
				params.put("", String.valueOf(uId));
			}
		}
		if (params.get("") == null) {
			long roomId = LiveRoomConfig.getRoomId();
			if (roomId > 0) {
				params.put("", String.valueOf(roomId));
			}
		}
		if (params.get("") == null) {
			params.put("", AppContext.getKugouId());
		}
		// Example: a caller map with channel=7 keeps 7, while a map without it gets
		// AppContext.getChannel() as a string.
		if (params.get("channel") == null) {
			params.put("channel", String.valueOf(AppContext.getChannel()));
		}
		if (params.get("appid") != null) {
			params.put("appid", AppContext.getAppId());
		}
		if (params.get("version") == null) {
			params.put("version", String.valueOf(AppContext.getVersion()));
		}

		return params;
	}

	/**
	 * @return 当前充值方式的支付类型id
	 */
	protected abstract String getPayType();
	
	/**
     * 从返回的json中解析订单信息
     */
    private static RechargeOrderInfo parseOrderInfo(JSONObject json){
        // Returns null when the response has no orderInfo key, so onSuccess2 can receive a null
        // order.
        RechargeOrderInfo orderInfo = null;
        if (json != null && json.has("orderInfo")) {
            orderInfo = JsonUtils.fromJson(json.optString("orderInfo"), RechargeOrderInfo.class);
        }
        return orderInfo;
    }
    
	/**
	 * Static, so it holds no reference to the outer request, only to the callback it reports to.
	 */
	protected static class RechargeResponseHandler extends ResponseCallback {
		private RechargeCallback callback;

		public RechargeResponseHandler(RechargeCallback callback){
			this.callback = callback;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
			String detailMsg = "";
			String msg = "";
			// The code defaults to 100000. Timeouts give 100001, unknown hosts 100002 and failed
			// host connections 100003, while HTTP error responses pass their status code through.
			// The status passed to onError on this path is always -1.
			int code = 100000;
			if (error != null) {
				if (error instanceof ConnectTimeoutException || error instanceof SocketTimeoutException) {
					code = 100001;

				} else if (error instanceof HttpResponseException) {
					code = statusCode;
					msg = "";
					detailMsg = "";

				} else if (error instanceof HttpHostConnectException) {
					code = 100003;
				} else if (error instanceof UnknownHostException) {
					code = 100002;
				}
			}
			if (this.callback != null) {
				this.callback.onError(-1, code, msg, detailMsg);
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String response) {
			// With no callback, the response is dropped without being parsed.
			if (this.callback == null) {
				return;
			}

			// An empty body is reported as code 200000 with status -1.
			if (TextUtils.isEmpty(response)) {
				this.callback.onError(-1, 200000, "", "");
				return;
			}

			try {
				JSONObject json = new JSONObject(response);
				// A missing status parses as 0 and counts as failure; only exactly 1 counts as
				// success.
				int status = json.optInt("status");
				// Example: {"status":0,"error":"x"} has no code, so onError receives status 0,
				// code 200000 and detail "x".
				int code = json.optInt("code", 200000);
				if (status == 1) {
                    RechargeOrderInfo orderInfo = parseOrderInfo(json);
					this.callback.onSuccess2(json, orderInfo );
				} else {
					String errorMessage = json.optString("error");
					this.callback.onError(status, code, "", errorMessage);
				}
			} catch (Exception e) {
				// This catch covers both malformed JSON and exceptions thrown by onSuccess2, and
				// reports either as code 200001. In the second case the callback sees a success
				// followed by an error.
				e.printStackTrace();
				this.callback.onError(-1, 200001, "", "");
			}
		}

	}
	
	/**
	 * The status argument of onError is 0 when offline and -1 for transport, empty-body and parse
	 * failures. Otherwise it is the status field sent by the server.
	 */
	public interface RechargeCallback {
		/**
		 * 请求成功时，回调方法
		 * @param json 返回的json对象
		 */
		void onSuccess2(JSONObject json, RechargeOrderInfo orderInfo);
		
		/**
		 * 请求失败时，回调方法
		 * @param code 错误码
		 * @param msg 错误信息
		 * @param detailMsg 详细错误信息
		 */
		void onError (Integer status, Integer code, String msg, String detailMsg);
	}
}
