package com.zaltatro.fanxing.shortvideo.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.network.http.NetworkResult;

/**
 * Asks for the token to upload a file under the given name (type 1: video or audio, 2: picture);
 * the result's body is the token.
 */
public class AuthProtocol extends SyncPostProtocol {
    static final String URL = "http://api.videoapp.example/mfx-shortvideo/upload/auth";

    public AuthProtocol(Context context) {
    }

    public NetworkResult request(String fileName, int type) {
        RequestParams params = new RequestParams();
        params.put("filename", fileName);
        params.put("type", type);
        return post(URL, params);
    }
}
