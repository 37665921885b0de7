/*
 * Saves a topic's title and mark with a POST request to a fixed endpoint. An id is included only
 * when one is given, so the same call serves both new and existing topics.
 * CreateTopicActivity.requestSave is the caller shown here.
 */
package com.zaltatro.shortvideo.topic.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONObject;

public class TopicSaveProtocol extends BaseHttpProtocol {
    public TopicSaveProtocol(Context context) {
        super(context);
    }

    /**
     * Returns FxUrlKeys.shortvideoTopicSave as this protocol's config key.
     */
    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.shortvideoTopicSave;
    }

    /**
     * str is the id, str2 the title and str3 the mark. TextUtils.isEmpty treats null and "" alike,
     * so CreateTopicActivity's null id for a new topic leaves out the id key entirely. Title and
     * mark go through putOpt, which skips null values.
     */
    public void request(String str, String str2, String str3, RequestCallback networkCallback) {
        JSONObject jSONObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(str)) {
                jSONObject.putOpt("id", str);
            }
            jSONObject.putOpt("title", str2);
            jSONObject.putOpt("mark", str3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setNeedBaseUrl(false);
        // The callback is typed as RequestCallback; CreateTopicActivity passes a JsonHttpCallback
        // here.
        super.requestPost(false, "http://shortvideo-api.example/mfx-shortvideo/topic/save", jSONObject, networkCallback);
    }
}
