package com.zaltatro.fanxing.shortvideo.opus.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.shortvideo.opus.request.OpusDeleteRequest;

/**
 * The name under which the opus tab deletes its videos through {@link OpusDeleteRequest}.
 */
public class OpusDeleteProtocol extends OpusDeleteRequest {

    public OpusDeleteProtocol(Context context) {
        super(context);
    }

    /** json is the list of the opus ids to delete. */
    public void delete(String json, RequestCallback<String> callback) {
        deleteOpus(json, callback);
    }
}
