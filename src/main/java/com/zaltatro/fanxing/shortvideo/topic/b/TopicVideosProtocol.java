/*
 * Requests a page of videos for one topic under the TOPIC_DETAIL_VIDEOS key, sending the topic id
 * and page number as JSON to a fixed endpoint.
 */
package com.zaltatro.fanxing.shortvideo.topic.b;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONObject;

public class TopicVideosProtocol extends BaseProtocol {
    public TopicVideosProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ConfigKeys.TOPIC_DETAIL_VIDEOS;
    }

    /**
     * This method does not call setCacheEnabled, so whatever cache setting the instance already
     * holds applies.
     */
    public void requestVideos(String id, int page, NetworkCallbacks.RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            // A null id is left out by putOpt, while the page number is always included.
            params.putOpt("id", id);
            params.putOpt("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.requestByUrl("http://api.example/mfx-shortvideo/topic/detail/videos", params, callback);
    }
}
