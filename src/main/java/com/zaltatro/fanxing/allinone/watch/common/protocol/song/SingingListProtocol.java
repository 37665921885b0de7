/*
 * Asks by GET for one page of a star's waiting orders: request puts starKugouId, page and pageSize
 * into the JSON parameters and hands them to requestGet, whose String callback gets the answer
 * unparsed here.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.song;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the star's orders waiting to be sung.
 */
public class SingingListProtocol extends BaseRequestProtocol {
    public SingingListProtocol(Context context) {
        super(context);
    }

    public void request(long starKugouId, int page, int pageSize, RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("starKugouId", starKugouId);
            // page and pageSize go out as given, with no default or range check.
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestGet("/mfx/song/singing/list", params, callback);
    }
}
