package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.me.entity.DownloadParamVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the download parameters of a bought song of a star. The answer is {"status":1,
 * "data":{"songName","hashValue",...}}, or a refusal with "errorcode" and "msg".
 */
public class DownloadParamProtocol extends CoreProtocol {

    public DownloadParamProtocol(Context context) {
        super(context, false, true);
    }

    /** auth: the purchase's authorisation; duration: the song's length in seconds. */
    public void request(long starKugouId, String auth, final String hash, int duration, final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("starKugouId", starKugouId);
            params.put("auth", auth);
            params.put("hash", hash);
            params.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(true, false, "/mfx/song/star/download/param", params, callback, data -> {
            DownloadParamVo vo = parseData(data, DownloadParamVo.class);
            if (TextUtils.isEmpty(vo.hashValue)) {
                vo.hashValue = hash;
            }
            callback.onSuccess(vo);
        });
    }
}
