/*
 * Asks by GET, with only the account fields, for the versions of the user's cloud lists and maps
 * the answer's data object onto CloudMusicVersionData for the callback; failures go to onError.
 */
package com.zaltatro.fanxing.allinone.watch.cloudlist;

import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.cloudlist.entity.CloudMusicVersionData;

import org.json.JSONObject;

/**
 * The current versions of the user's cloud lists.
 */
public class CloudVersionRequest {

    public interface CloudVersionCallback {
        void onSuccess(CloudMusicVersionData data);

        void onError();
    }

    public void request(final CloudVersionCallback callback) {
        CloudRequest.send(false, "/cloudlist/v1/list/version", CloudRequest.params(), new CloudRequest.Answer() {
            @Override
            public void onData(JSONObject data) {
                // Whatever JsonHelper returns for the data is passed on unchecked.
                callback.onSuccess(JsonHelper.fromJson(data.toString(), CloudMusicVersionData.class));
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }
}
