package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.protocol.TaskPkEntryProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The star answers a pat (its orderId). The answer is {"status":1,"data":{...}}: the callback gets
 * the data as text, a refusal its errorcode and msg.
 */
public class PatClickRequest extends BaseHttpProtocol {

    public PatClickRequest(Context context) {
        super(context);
    }

    public void request(String orderId, final NetworkCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("roomId", MobileLiveStaticCache.getRoomId());
            params.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/mfx/pat/star/back", params, TaskPkEntryProtocol.dataAsText(callback));
    }
}
