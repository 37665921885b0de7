/*
 * Fetches the user's cloud lists through CloudRequest.send and maps the answer's data object to
 * CloudMusicLMListData for the callback.
 */
package com.zaltatro.fanxing.allinone.watch.cloudlist;

import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.cloudlist.entity.CloudMusicLMListData;

import org.json.JSONObject;

/**
 * The user's cloud lists (names, types, versions).
 */
public class CloudLMListRequest {

    public interface CloudLMListCallback {
        void onSuccess(CloudMusicLMListData data);

        void onError();
    }

    public void request(final CloudLMListCallback callback) {
        // Only the shared CloudRequest.params() are sent, with no list-specific keys.
        CloudRequest.send(false, "/cloudlist/v1/list/all", CloudRequest.params(), new CloudRequest.Answer() {
            @Override
            public void onData(JSONObject data) {
                // The whole data object is turned back into a string and parsed by JsonHelper, and
                // its result goes straight to onSuccess.
                callback.onSuccess(JsonHelper.fromJson(data.toString(), CloudMusicLMListData.class));
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }
}
