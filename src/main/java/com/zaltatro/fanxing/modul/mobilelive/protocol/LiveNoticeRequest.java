/*
 * Asks the server for the notices to show as a live starts, sending only the current star's
 * kugouId by GET through BaseHttpProtocol.
 */
package com.zaltatro.fanxing.modul.mobilelive.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.RequestProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notices shown to a star as the live starts: a JSON array of {title, content}.
 */
public class LiveNoticeRequest extends BaseHttpProtocol {

    public LiveNoticeRequest(Context context) {
        super(context);
    }

    public void request(RequestProtocol.ProtocolCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
        } catch (JSONException e) {
            // If the put fails, the request still goes out, only without kugouId.
            e.printStackTrace();
        }
        requestGet("/mfx/star/live/notice/list", params, callback);
    }
}
