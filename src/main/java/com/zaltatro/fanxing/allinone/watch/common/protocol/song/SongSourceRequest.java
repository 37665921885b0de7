package com.zaltatro.fanxing.allinone.watch.common.protocol.song;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.modul.me.entity.SongSourceEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listening address of a song that the room's music bar plays (the same answer as the star
 * song page's source request, {@link SongSourceEntity}), asked with the position to start from
 * and where the song is played (source). The callback gets the entity, or the server's refusal.
 */
public class SongSourceRequest extends BaseRequestProtocol {

    public SongSourceRequest(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public void request(final String hash, String songName, int payType, long startTime, int auditStatus, int source,
                        final RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("hash", hash);
            params.put("songName", songName);
            params.put("payType", payType);
            params.put("startTime", startTime);
            params.put("auditStatus", auditStatus);
            params.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestPost("/mfx/song/star/source", params, new NetworkCallback<SongSourceEntity>() {
            @Override
            public void onSuccess(SongSourceEntity entity) {
                if (entity == null) {
                    entity = new SongSourceEntity();
                }
                if (TextUtils.isEmpty(entity.songHash)) {
                    entity.songHash = hash;
                }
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
