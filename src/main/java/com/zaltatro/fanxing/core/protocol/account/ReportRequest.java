/*
 * Sends a report about another user. requestReport puts the reporter ID, content, the qq contact
 * string and the target ID into a JSON body. It sends this to a relative path through
 * sendApiRequest.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.BaseCoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报请求
 */
public class ReportRequest extends BaseCoreProtocol {


	public ReportRequest(Context context) {
		super(context);
	}

	public void requestReport(long userId, String content, String qq, long toUserId, final NetworkCallbacks.RequestCallback2 callback) {

		JSONObject jo = new JSONObject();
		try {
			jo.put("userId", userId);
			// JSONObject.put with a null value removes the key, so a null content or qq is left
			// out of the body rather than sent as null.
			jo.put("content", content);
			jo.put("qq", qq);
			jo.put("toUserId", toUserId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = "/user/report";
		sendApiRequest(url, jo, callback);
	}
}
