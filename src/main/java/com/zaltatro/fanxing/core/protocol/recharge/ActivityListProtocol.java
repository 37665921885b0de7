/*
 * Fetches the recharge activity list by sending a request with no JSON body to a fixed path; the
 * inherited request method passes the reply to the JsonCallback.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.NetCallbacks.JsonCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONObject;

public class ActivityListProtocol extends BaseProtocol {
    public ActivityListProtocol(Context context) {
        super(context);
    }

    public void queryActivityList(JsonCallback callback) {
        super.request("/logic/recharge/activity_list_v2", (JSONObject) null, callback);
    }
}
