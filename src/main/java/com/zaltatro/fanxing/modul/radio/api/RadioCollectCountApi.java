/*
 * Requests subscriber counts for a batch of radio ids in one call, joining them with commas into
 * objIds. CoreProtocol.readAnswer splits the reply: a refusal reports onFail, and an accepted
 * answer has its data's list parsed by Gson into RadioCollectCountEntity objects. HTTP failures
 * and network errors end in the same onFail, so callers cannot tell the causes apart.
 */
package com.zaltatro.fanxing.modul.radio.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioCollectCountEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscriber counts of radios (their ids, comma separated). The answer is
 * {"status":1,"data":{"list":[{"obj_id":..,"count":..}]}}.
 */
public class RadioCollectCountApi {

    private static final String URL = "https://api.service.example/mfx/radio/collect/count";

    public interface CollectCountCallback {
        void onSuccess(List<RadioCollectCountEntity> collectCountEntities);

        void onFail();
    }

    /**
     * callback is used with no null check on any path, so it must be non-null.
     */
    public void request(List<Long> radioIds, final CollectCountCallback callback) {
        HttpClientFactory.newRequest().url(URL)
                .param("objIds", TextUtils.join(",", radioIds))
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String text) {
                        CoreProtocol.readAnswer(text, (code, message) -> callback.onFail(), data -> {
                            // A missing data object or a missing list gives onSuccess an empty
                            // list rather than a failure.
                            JSONArray list = data != null ? data.optJSONArray("list") : null;
                            List<RadioCollectCountEntity> counts = list == null ? new ArrayList<RadioCollectCountEntity>()
                                    : new Gson().<List<RadioCollectCountEntity>>fromJson(list.toString(),
                                    new TypeToken<List<RadioCollectCountEntity>>() {
                                    }.getType());
                            callback.onSuccess(counts);
                        });
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail();
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onFail();
                    }
                });
    }
}
