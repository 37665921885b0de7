/*
 * Loads topic items through a path-based request under the TOPIC_ITEMS key, optionally continuing
 * after a given id.
 */
package com.zaltatro.fanxing.shortvideo.topic.b;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONObject;

public class TopicItemsProtocol extends BaseProtocol {
    public TopicItemsProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ConfigKeys.TOPIC_ITEMS;
    }

    public void requestItems(boolean refresh, int lastId, NetworkCallbacks.RequestCallback2 callback) {
        JSONObject params = null;
        // A lastId of zero or less sends null params, as on a first load. A positive lastId, for
        // example 42, is sent as {"audioId":42}.
        if (lastId > 0) {
            params = new JSONObject();
            try {
                params.putOpt("audioId", lastId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The first argument is the inverse of refresh, so a refresh passes false and any other
        // load passes true.
        super.requestByPath(!refresh, "/topic/items", params, callback);
    }


}
