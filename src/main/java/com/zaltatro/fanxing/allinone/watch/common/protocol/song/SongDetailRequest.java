/*
 * Fetches a song's details by GET with the star's kugou id and the song hash. The callback given
 * to requestGet is typed for SongDetailEntity, and each of its three outcomes is passed unchanged
 * to the caller's raw RequestCallback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.song;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.song.entity.SongDetailEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A song's details in a star's room, handed to the callback as a {@link SongDetailEntity}.
 */
public class SongDetailRequest extends BaseRequestProtocol {
    public SongDetailRequest(Context context) {
        super(context);
    }

    /**
     * The caller's callback is raw, so handing the entity to its onSuccess is an unchecked call.
     */
    @SuppressWarnings("unchecked")
    public void request(long starKugouId, String hash, final RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("starKugouId", starKugouId);
            params.put("hash", hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Wrapping in NetworkCallback<SongDetailEntity> gives requestGet the entity type; the
        // caller's callback only ever gets what this wrapper forwards.
        super.requestGet("/mfx/song/detail", params, new NetworkCallback<SongDetailEntity>() {
            @Override
            public void onSuccess(SongDetailEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
