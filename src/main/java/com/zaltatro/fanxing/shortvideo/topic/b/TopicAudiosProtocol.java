/*
 * Requests the audios of one topic. getConfigKey gives the base protocol the TOPIC_AUDIOS key, and
 * requestAudios sends a JSON body holding the topic id to a fixed endpoint, reporting through the
 * given callback.
 */
package com.zaltatro.fanxing.shortvideo.topic.b;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONObject;

public class TopicAudiosProtocol extends BaseProtocol {
    public TopicAudiosProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ConfigKeys.TOPIC_AUDIOS;
    }

    public void requestAudios(String topicId, NetworkCallbacks.RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            // putOpt skips the pair when topicId is null, so the request then carries an empty
            // object.
            params.putOpt("topic_id", topicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Caching is switched off on this instance before each request.
        setCacheEnabled(false);
        super.requestByUrl("http://api.example/mfx-shortvideo/topic/audios", params, callback);
    }
}
