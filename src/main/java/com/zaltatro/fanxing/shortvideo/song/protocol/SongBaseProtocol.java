package com.zaltatro.fanxing.shortvideo.song.protocol;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * Base of the music service's requests: the JSON body is posted to the given address, uncached,
 * and the answer goes to the callback.
 */
public class SongBaseProtocol extends BaseProtocol {

    public SongBaseProtocol() {
        super(null, false, true);
    }

    protected void executeRequest(String url, JSONObject params, NetworkCallback callback) {
        requestPost(url, params, callback);
    }
}
