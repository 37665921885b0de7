/*
 * Asks whether a topic may be created for a given pid, using a GET request to a fixed endpoint. It
 * supplies its config key through the getConfigKey hook of BaseHttpProtocol.
 */
package com.zaltatro.shortvideo.topic.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONObject;

public class TopicCreateAllowedProtocol extends BaseHttpProtocol {
    public TopicCreateAllowedProtocol(Context context) {
        super(context);
    }

    /**
     * Returns FxUrlKeys.shortvideoTopicIsAllowCreate as this protocol's config key.
     */
    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.shortvideoTopicIsAllowCreate;
    }

    /**
     * The pid is boxed to a Long and sent as a number. VideoUploadPrivilegeProtocol, by contrast,
     * sends its pid as a string.
     */
    public void request(long j, NetworkCallback networkCallback) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt("pid", Long.valueOf(j));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setNeedBaseUrl(false) is applied before requestGet, and the full fixed address is passed
        // to it.
        setNeedBaseUrl(false);
        super.requestGet(false, "http://shortvideo-api.example/mfx-shortvideo/topic/is-allow-create", jSONObject, networkCallback);
    }
}
