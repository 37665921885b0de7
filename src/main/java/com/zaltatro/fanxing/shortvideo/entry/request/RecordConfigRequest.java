package com.zaltatro.fanxing.shortvideo.entry.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpRequest;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;

import org.json.JSONObject;

/**
 * Fetches the recording entrance config (switches, link, protocol and the guide dialog texts).
 */
public class RecordConfigRequest extends BaseHttpRequest {

    public RecordConfigRequest(Context context) {
        super(context);
    }

    public void request(JsonCallback callback) {
        JSONObject params = getLoginParams();
        super.requestGet("/shortvideo/record/config", params != null ? params : new JSONObject(), callback);
    }
}
