/*
 * Requests one page of the topic list by sending the page number to a fixed endpoint with caching
 * off. It keeps the base protocol's config key because it does not override getConfigKey.
 */
package com.zaltatro.fanxing.shortvideo.topic.b;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicPageProtocol extends BaseProtocol {
    public TopicPageProtocol(Context context) {
        super(context);
    }

    public void requestListPage(int page, int pageCount, NetworkCallbacks.RequestCallback2 callback) {
        setCacheEnabled(false);
        JSONObject params = new JSONObject();
        try {
            // The page number is the only value placed in the JSON body; put with a non-null name
            // and an int does not throw here.
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.requestByUrl("http://api.example/mfx-shortvideo/topic/list/page", params, callback);
    }
}
