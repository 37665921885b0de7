/*
 * Describes the request for one topic's detail list. The constructor stores the topic id and an
 * optional region code, and putParams writes them into the JSON body that the JsonRequestProtocol
 * base sends to the address from getRequestUrl.
 */
package com.zaltatro.fanxing.core.protocol.home;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.ApiConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.core.protocol.base.JsonRequestProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题Protocol
 */
public class TopicDetailProtocol extends JsonRequestProtocol {

    private int topicId;
    private String gaodeCode;

    public TopicDetailProtocol(Context context, int topicId, String gaodeCode) {
        super(context);
        this.topicId = topicId;
        this.gaodeCode = gaodeCode;
        setRequestFlag(false);
    }

    @Override
    public void putParams(JSONObject params) throws JSONException {
        params.put("topicId", topicId);
        // A null or empty region code is left out of the body rather than sent as an empty value.
        if (!TextUtils.isEmpty(gaodeCode)) {
            params.put("gaodeCode", gaodeCode);
        }
    }

    @Override
    protected FxConfigKey getRequestConfigKey() {
        return ApiConfigKeys.DETAIL_TOPIC_LIST;
    }

    @Override
    public String getRequestUrl() {
        return "http://pre.show.example/show7/json/v2/cdn/index/live/getDetailTopicList";
    }
}
