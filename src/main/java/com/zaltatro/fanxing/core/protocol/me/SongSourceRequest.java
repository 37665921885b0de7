/*
 * requestSongSource puts the song's hash, name, pay type, owner, audit status and source into one
 * parameter object. It hands them to the inherited requestData with a handler that parses the data
 * into SongSourceEntity and fills in the hash. The entity thus carries a hash even when the server
 * leaves it out.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.me.entity.SongSourceEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the listening address of a star's song. The answer is {"status":1,"data":{"playUrl",
 * "songHash","timeLength","fileSize","quality"}}, or a refusal with "errorcode" and "msg".
 */
public class SongSourceRequest extends CoreProtocol {

    public SongSourceRequest(Context context) {
        super(context, false, true);
    }

    public void requestSongSource(final String hash, String songName, int payType, long kugouId, int auditStatus,
                                  int source, final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("hash", hash);
            params.put("songName", songName);
            params.put("payType", payType);
            params.put("kugouId", kugouId);
            params.put("auditStatus", auditStatus);
            params.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(true, false, "/mfx/song/star/source", params, callback, data -> {
            SongSourceEntity entity = parseData(data, SongSourceEntity.class);
            // An empty or missing songHash is replaced by the requested hash, so with hash "abc"
            // and no songHash in the answer the caller still sees "abc".
            if (TextUtils.isEmpty(entity.songHash)) {
                entity.songHash = hash;
            }
            callback.onSuccess(entity);
        });
    }
}
