/*
 * Fetches the details of one topic. The base protocol gets the TOPIC_DETAIL key, and requestDetail
 * sends the id in a JSON body to a fixed endpoint with caching off, answering through the
 * callback.
 */
package com.zaltatro.fanxing.shortvideo.topic.b;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONObject;

public class TopicDetailProtocol extends BaseProtocol {
    public TopicDetailProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ConfigKeys.TOPIC_DETAIL;
    }

    public void requestDetail(String id, NetworkCallbacks.RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            // A null id is dropped by putOpt, leaving the body empty.
            params.putOpt("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Caching is disabled before every detail request, so the response is requested fresh each
        // time.
        setCacheEnabled(false);
        super.requestByUrl("http://api.example/mfx-shortvideo/topic/detail", params, callback);
    }
}
