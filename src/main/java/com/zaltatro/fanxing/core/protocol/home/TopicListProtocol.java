/*
 * Loads one page of a general topic collection by building a JSON body and passing it, together
 * with the caller's RequestCallback2, to the inherited request.
 */
package com.zaltatro.fanxing.core.protocol.home;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.ApiConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题Protocol
 */
public class TopicListProtocol extends BaseProtocol {

    public TopicListProtocol(Context context) {
        super(context);
        setRequestFlag(false);
    }

    @Override
    protected FxConfigKey getRequestConfigKey() {
        return ApiConfigKeys.GENERAL_TOPIC_LIST;
    }

    /**
     * loadCache is inverted into the base request's ignoreCache flag, so true allows a cached
     * response. A JSONException while building params is only printed, and the request still goes
     * out.
     */
    public void loadTopicList(boolean loadCache, int collectionId, String gaodeCode, int page, int pageSize, NetworkCallbacks.RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("collectionId", collectionId);
            params.put("page", page);
            params.put("pageSize", pageSize);
            // The region code is optional and is omitted when it is null or empty.
            if (!TextUtils.isEmpty(gaodeCode)) {
                params.put("gaodeCode", gaodeCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean ignoreCache = !loadCache;
        request(ignoreCache, "http://pre.show.example/show7/json/v2/cdn/index/live/getGeneralTopicList", params, callback);
    }

}
